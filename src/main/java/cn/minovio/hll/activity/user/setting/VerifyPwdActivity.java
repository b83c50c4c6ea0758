/*
 * Asks the user to re-enter their password before the phone number can be changed. onCreate shows
 * the masked number passed in as PhoneNo and wires up back, submit and a text watcher. The watcher
 * restyles submit as text is typed. On submit, a non-empty password is sent with the stored mobile
 * to the check endpoint. A successful reply opens NewInputPhoneNoActivity and finishes this
 * screen; a failure only shows the server's message.
 */
package cn.minovio.hll.activity.user.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.newuserlogin.NewInputPhoneNoActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc：
 * 验证密码
 */
public class VerifyPwdActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.layoutBack)
    LinearLayout layoutBack;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifypwd);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            String phoneNo = getIntent().getStringExtra("PhoneNo");
            // Masks only numbers of at least seven characters: 12345678901 is shown as
            // 123****8901. A shorter value, or a null extra, is shown unchanged.
            if (phoneNo != null && phoneNo.length() >= 7) {
                phone.setText(phoneNo.substring(0, 3) + "****" + phoneNo.substring(7));
            } else {
                phone.setText(phoneNo);
            }
        }

        layoutBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Only afterTextChanged does any work, so submit is restyled once after every edit,
        // deletions included.
        password.addTextChangedListener(new TextWatcher() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBack:
                finish();
                break;
            case R.id.tvSubmit:
                // Not trimmed, so a password made only of spaces passes the empty check, unlike
                // the feedback text.
                String pwd = password.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    CustomToast.showText("请输入密码");
                } else {
                    //向服务器验证密码是否正确
                    Map<String, String> params = new HashMap<>();
                    // The mobile comes from the stored user, not from the PhoneNo extra. The
                    // password is sent through CommonValue.Sha1Md5Password rather than as typed.
                    params.put("mobile", User.getUser().getMobile());
                    params.put("password", CommonValue.Sha1Md5Password(pwd));
                    checkUserPwd("https://www.app.example/api/user/check_pw", params);
                }
                break;

        }
    }

    /******************************editText监听器*********************************/
    private void setSubmit() {
        if (isPasswordEntered()) {
            tvSubmit.setTextColor(getResources().getColor(R.color.white));
            tvSubmit.setBackgroundResource(R.drawable.btn_black_send);
        } else {
            tvSubmit.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
            tvSubmit.setBackgroundResource(R.drawable.btn_gray_unselect);
        }
    }

    /**
     * 密码输入框是否有内容
     */
    private boolean isPasswordEntered() {
        // Any non-empty text counts, including spaces, matching the check in onClick.
        boolean tag = false;
        String pwdText = password.getText().toString();
        if (!TextUtils.isEmpty(pwdText)) {
            tag = true;
        }
        return tag;
    }

    /**
     * desc:验证用户密码是否正确
     */
    private void checkUserPwd(String url, Map<String, String> params) {
        // The loading indicator shown here is hidden in both callbacks, so it stays up until the
        // server replies.
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = params;
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                Bundle bundle = new Bundle();
                // The next screen receives fromType 3 and the plain typed password. This screen
                // then finishes, so going back from there skips it.
                bundle.putInt("fromType", 3);
                bundle.putString("UserPwd", password.getText().toString());
                IntentUtil.go2Activity(VerifyPwdActivity.this, NewInputPhoneNoActivity.class, bundle, false);
                finish();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // Failure leaves the screen and the typed password in place for another try.
                CustomToast.showText(responseTip);
                hiddenLoading();
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, url, null);
    }
}
