package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * 表情文字处理
 */
public class EaseSmileUtils {

    /**
     * The app's chat input has no emoticon panel, so messages carry no emoticon codes to turn into
     * images: the text comes back as a Spannable that can take spans.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
