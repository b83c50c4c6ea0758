/*
 * Lets a user change the account password through three text inputs: old, new and new repeated.
 * onCreate binds the views, then attaches a watcher to each input that re-runs setSubmit after
 * every edit, so the commit button's look and clickability track whether all three are filled.
 * changePassword checks the inputs in a fixed order and shows one toast for the first rule that
 * fails. Only when all checks pass does it send both passwords, hashed by
 * CommonValue.Sha1Md5Password, through API.changePassword, with a loading indicator shown around
 * the request.
 */
package cn.minovio.hll.activity.user.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.widget.CustomToast;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_left_image)
    ImageView titleLeftImage;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.old_psd)
    EditText oldPsd;
    @Bind(R.id.new_psd)
    EditText newPsd;
    @Bind(R.id.new_psd_again)
    EditText newPsdAgain;
    @Bind(R.id.commit)
    TextView commit;
    /**
     * Inclusive length bounds for the new password: 6 and 16 characters pass, 5 or 17 are
     * rejected.
     */
    private final int MIN_PWD = 6;
    private final int MAX_PWD = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must follow setContentView, since the fields are looked up in the inflated
        // layout; every listener below relies on them being non-null.
        ButterKnife.bind(this);
        titleLeftImage.setOnClickListener(this);
        titleCenter.setText("修改账号密码");
        ShowKeyboard.showKeyBoard(oldPsd, this);
        oldPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to any of the three inputs re-evaluates the button state from all
                // three, not just from this one.
                setSubmit();

            }
        });
        newPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmit();


            }
        });
        newPsdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmit();


            }
        });
    }

    private boolean isPasswordEntered() {
        String old_psd = oldPsd.getText().toString();
        String new_psd = newPsd.getText().toString();
        String new_psd_2 = newPsdAgain.getText().toString();
        boolean tag;
        // True only when none of the three inputs is empty; no length or match check happens here.
        if (!TextUtils.isEmpty(old_psd) && !TextUtils.isEmpty(new_psd) && !TextUtils.isEmpty(new_psd_2)) {
            tag = true;
        } else {
            tag = false;
        }

        return tag;
    }


    /**
     * Enables the commit button with white text and the black background when every field has
     * text, otherwise greys it out and makes it unclickable.
     */
    private void setSubmit() {
        if (isPasswordEntered()) {
            commit.setClickable(true);
            commit.setTextColor(getResources().getColor(R.color.white));
            commit.setBackgroundResource(R.drawable.btn_black_send);
        } else {
            commit.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
            commit.setBackgroundResource(R.drawable.btn_gray_unselect);
            commit.setClickable(false);

        }

    }

    private void changePassword() {
        String old_psd = oldPsd.getText().toString();
        String new_psd = newPsd.getText().toString();
        String new_psd_2 = newPsdAgain.getText().toString();
        if (old_psd.equals("")) {
            CustomToast.showText("旧密码不能为空");
        } else if (new_psd.equals("")) {
            CustomToast.showText("新密码不能为空");
        } else if (new_psd_2.equals("")) {
            CustomToast.showText("请再次输入新密码");
        } else if (!new_psd.equals(new_psd_2)) {
            CustomToast.showText("两次密码不一致");
        } else if (new_psd.length() < MIN_PWD || new_psd.length() > MAX_PWD || new_psd_2.length() < MIN_PWD || new_psd_2.length() > MAX_PWD) {
            CustomToast.showText("密码长度应为6至16位");
        } else {
            // The hashed new password is the first argument and the hashed old one the second.
            API.changePassword(CommonValue.Sha1Md5Password(new_psd), CommonValue.Sha1Md5Password(old_psd), new CallBack<ResultBase>() {
                @Override
                public void prepare(String url) {
                    showLoading();
                }

                @Override
                public void success(ResultBase resultBase) {
                    // Only an OK status shows the success toast and closes the screen; any other
                    // status leaves the user on the form with no message.
                    if (resultBase.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                        CustomToast.showText("修改密码成功");
                        finish();

                    }
                }

                @Override
                public void failure(int code, String description) {
                    CustomToast.showText(description);

                }


                @Override
                public void end() {
                    hiddenLoading();
                }
            });

        }
    }

    /**
     * commit is wired by its layout (android:onClick).
     */
    @Override
    public void onClick(View v) {
        // titleLeftImage is registered with this listener in onCreate; its click closes the screen
        // without changing anything.
        switch (v.getId()) {
            case R.id.commit:
                changePassword();
                break;
            case R.id.title_left_image:
                finish();
                break;
            default:
                break;

        }
    }
}
