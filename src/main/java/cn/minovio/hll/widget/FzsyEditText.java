package cn.minovio.hll.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.minovio.hll.app.AppContext;

/**
 * 方正宋一字体的输入框（字体由 AppContext 启动时从 fonts/FZSongYi_GBK.TTF 加载）。
 */
public class FzsyEditText extends EditText {

    public FzsyEditText(Context context) {
        super(context);
        init();
    }

    public FzsyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps the style (e.g. bold) that the layout gave the text.
        Typeface current = getTypeface();
        setTypeface(AppContext.fontFaceSongYi, current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
