/*
 * Single-button message dialog built from a fixed layout and a themed style. The constructor
 * inflates the layout and caches the message, button and divider-like view, so every setter can be
 * called right after construction.
 */
package cn.minovio.hll.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.R;

public class CustomIosOneDialog extends Dialog {
    private TextView message;
    private TextView yes;
    private View view;

    public CustomIosOneDialog(Context context) {
        super(context, R.style.DialogTheme);
        init();
    }

    private void init() {
        setContentView(R.layout.layout_dialogiosone);
        message = ((TextView) findViewById(R.id.message));
        yes = (TextView) findViewById(R.id.yes);
        view = findViewById(R.id.view);
    }

    public void setMessage(CharSequence msg) {
        message.setText(msg);
    }

    public void setMessage(int msg) {
        message.setText(msg);
    }

    /**
     * Makes the button visible and passes clicks to the listener, with this dialog and the
     * button's view id as the "which" argument. The dialog is not dismissed here, so the listener
     * must dismiss it if needed. A null listener makes the button do nothing.
     */
    public void setYesButton(String text, final DialogInterface.OnClickListener onYesClickListener) {
        yes.setText(text);
        yes.setVisibility(View.VISIBLE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onYesClickListener != null) {
                    onYesClickListener.onClick(CustomIosOneDialog.this, yes.getId());
                }
            }
        });
    }

    /**
     * Despite its name, this hides the view with id "view", not the yes button.
     */
    public void hideNoButton() {
        view.setVisibility(View.GONE);
    }

    public TextView getMessage() {
        return message;
    }
}
