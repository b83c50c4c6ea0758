/*
 * Adds a Builder that stores the title, the message, and the text and listener of both buttons,
 * then hands them to a new dialog of the parent class in create(). Each setter returns the builder
 * for chaining. No dialog exists until create() runs, so the setters can be called in any order.
 */
package cn.minovio.hll.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The same confirm dialog as cn.minovio.hll.widget.CustomDialog, built through a Builder:
 * title, message, a negative and a positive button.
 */
public class CustomDialog extends cn.minovio.hll.widget.CustomDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Parts left unset keep the dialog's defaults ("提示" as title, no message, "确定"/"取消").
         */
        public CustomDialog create() {
            // Every call builds a fresh dialog from the stored values, so one Builder can produce
            // several dialogs.
            CustomDialog dialog = new CustomDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // Unlike the title and message, both buttons are always passed on, with null text or a
            // null listener when the matching setter was never called.
            dialog.setYesButton(positiveText, positiveListener);
            dialog.setNoButton(negativeText, negativeListener);
            return dialog;
        }
    }
}
