/*
 * Builds a loading dialog with no title, a transparent background and the loading layout, which
 * does not close on outside taps; callers show and dismiss it.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.minovio.hll.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {

        super(context, R.style.LoadingDialogStyle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.layout_loading);//loading的xml文件

        setCanceledOnTouchOutside(false);//点击屏幕不消失

    }
}
