package cn.minovio.hll.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.minovio.hll.app.AppContext;

/**
 * 方正宋一字体的文字（字体由 AppContext 启动时从 fonts/FZSongYi_GBK.TTF 加载）。
 */
public class FzsyTextView extends TextView {

    public FzsyTextView(Context context) {
        super(context);
        init();
    }

    public FzsyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps the style (e.g. bold) that the layout gave the text.
        Typeface current = getTypeface();
        setTypeface(AppContext.fontFaceSongYi, current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
