/*
 * Adds no behaviour to the gesture-views image view; it only supplies the code constructor and the
 * XML-inflation constructor.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放、拖动、双击放大的图片（大图浏览），基于 gesture-views 的 GestureImageView。
 */
public class GestureImageView extends com.alexvasilkov.gestures.views.GestureImageView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
