/*
 * Dialog that only applies the messgaDialog style to the given context, with no content view or
 * listeners.
 */
package cn.minovio.hll.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import cn.minovio.hll.R;

public class PublishGourdDiscountDialog extends Dialog {

    private Context mContext;

    public PublishGourdDiscountDialog(Context context) {
        super(context, R.style.messgaDialog);
        mContext = context;
    }
}
