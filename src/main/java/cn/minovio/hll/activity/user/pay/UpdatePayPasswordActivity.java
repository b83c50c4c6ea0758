/*
 * Changes the payment password using the old password and a new one entered twice. Tapping any of
 * the three fields opens one shared PasswordDialog, prompted with that field's hint, and the
 * dialog writes the entered value back into the tapped field. update then validates the three
 * values in a fixed order and sends both the new and the old password, each hashed by
 * CommonValue.Sha1Md5Password. On success the screen shows the server's tips and closes.
 */
package cn.minovio.hll.activity.user.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.PasswordDialog;

/**
 * 修改支付密码
 */
public class UpdatePayPasswordActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.old_pw)
    TextView oldPw;
    @Bind(R.id.pw1)
    TextView pw1;
    @Bind(R.id.pw2)
    TextView pw2;

    /**
     * Created once in onCreate and reused for all three fields; each show call passes its own
     * listener, which decides which field receives the result.
     */
    PasswordDialog passwordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pay_password);
        titleCenter.setText("修改支付密码");
        passwordDialog = new PasswordDialog(context);
    }

    /**
     * The checks run in order, and only the first failure is reported: empty old password, empty
     * new password, empty confirmation, then mismatch. Unlike SetPayPasswordActivity, this method
     * does not check the length.
     */
    public void update(View v) {
        String oldPwStr = oldPw.getText().toString().trim();
        String pw1Str = pw1.getText().toString().trim();
        String pw2Str = pw2.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwStr)) {
            // The field's hint doubles as the error text, so each field needs a hint in the
            // layout; getHint() returns null when there is none.
            CustomToast.showText(oldPw.getHint().toString());
        } else if (TextUtils.isEmpty(pw1Str)) {
            CustomToast.showText(pw1.getHint().toString());
        } else if (TextUtils.isEmpty(pw2Str)) {
            CustomToast.showText(pw2.getHint().toString());
        } else if (!pw1Str.equals(pw2Str)) {
            CustomToast.showText("两次输入的新支付密码不一致");
        } else {
            // The hashed new password is passed first and the hashed old password second.
            API.update_paypassword(CommonValue.Sha1Md5Password(pw1Str), CommonValue.Sha1Md5Password(oldPwStr), new CallBack<ResultBase>() {
                @Override
                public void prepare(String url) {
                    showLoading();
                }

                @Override
                public void success(ResultBase resultBase) {
                    CustomToast.showText(resultBase.getTips());
                    // The activity closes only on success; after a failure it stays open with the
                    // values still filled in.
                    finish();
                }

                @Override
                public void failure(int errorNo, String strMsg) {
                    CustomToast.showText(strMsg);
                }

                @Override
                public void end() {
                    hiddenLoading();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.old_pw:
                // The hint is reused as the dialog's prompt, and the value entered in the dialog
                // replaces whatever the field held before.
                passwordDialog.show(oldPw.getHint().toString(), new PasswordDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String password) {
                        oldPw.setText(password);
                    }
                });
                break;
            case R.id.pw1:
                passwordDialog.show(pw1.getHint().toString(), new PasswordDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String password) {
                        pw1.setText(password);
                    }
                });
                break;
            case R.id.pw2:
                passwordDialog.show(pw2.getHint().toString(), new PasswordDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String password) {
                        pw2.setText(password);
                    }
                });
                break;
            default:
                break;
        }
    }
}
