package cn.minovio.hll.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.minovio.hll.app.AppContext;

/**
 * 方正新书宋字体的输入框（字体由 AppContext 启动时从 fonts/FZNewShuSong.ttf 加载）。
 */
public class FznssEditText extends EditText {

    public FznssEditText(Context context) {
        super(context);
        init();
    }

    public FznssEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps the style (e.g. bold) that the layout gave the text.
        Typeface current = getTypeface();
        setTypeface(AppContext.fontFaceNewShuSong, current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
