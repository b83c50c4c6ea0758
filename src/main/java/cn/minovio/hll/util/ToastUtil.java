/*
 * Shows a short-duration toast with the given text in the given context.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

}
