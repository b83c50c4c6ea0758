/*
 * Dialog showing a user's hulu number and a nickname label from the given User, with a close icon
 * that dismisses it. All views are filled once in the constructor, so later changes to the User
 * object are not shown.
 */
package cn.minovio.hll.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;

public class HuluNumDialog extends Dialog {

    private TextView num,name;
    private ImageView close;
    private Context context;
    private User user;

    public HuluNumDialog(Context context, User user) {
        super(context, R.style.QRCodeDialogTheme);
        this.context = context;
        this.user = user;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.hulu_num_dialog, null);
        num = (TextView)view.findViewById(R.id.num);
        // Concatenating with the empty string turns the number into its text form.
        num.setText(""+user.getHulu_num());
        name = (TextView)view.findViewById(R.id.name);
        // A null or empty nickname leaves the label blank; otherwise the nickname is shown with a
        // fixed suffix.
        name.setText(TextUtils.isEmpty(user.getNickname())?"":(user.getNickname()+"的葫芦号"));
        close = (ImageView)view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuluNumDialog.this.dismiss();
            }
        });
        // The view was inflated with a null parent, so the XML root's layout_ attributes are
        // ignored when it becomes the content view.
        setContentView(view);
    }

}
