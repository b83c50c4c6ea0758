/*
 * Shows a phone-number form that registers a new account, or that binds a phone number and
 * password when the fragment is built with isBind true. Requesting a code takes two steps: a first
 * request returns a key, which is salted, MD5-hashed and stored in the key field, and only then is
 * the SMS request sent with that key. The register button checks the password length and then
 * calls either sendRegisterData or bindPhone. Both hash the password with
 * CommonValue.Sha1Md5Password, save the returned user and finish the host activity on success.
 * Most network callbacks return early when getActivity() is null, because a response can arrive
 * after the fragment has left its activity.
 */
package cn.minovio.hll.activity.fragment.user;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.userinfo.IdentityActivity;
import cn.minovio.hll.activity.web.MyLoadWebActivity;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultUserInfo;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.CheckUtil;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.IEditTextChangeListener;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.MD5;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.widget.CodeButton;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends Fragment implements View.OnClickListener, IEditTextChangeListener {

    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.clean_phone)
    ImageView cleanPhone;
    @Bind(R.id.get_code)
    CodeButton getCode;
    @Bind(R.id.code)
    EditText code;
    @Bind(R.id.clean_code)
    ImageView cleanCode;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.clean_password)
    ImageView cleanPassword;
    @Bind(R.id.register)
    TextView register;
    @Bind(R.id.user_agreement)
    TextView userAgreement;
    @Bind(R.id.login)
    TextView login;

    /**
     * Holds the hashed SMS key produced by initSendSmsKey. It stays null until the first key
     * request succeeds, and sendCode sends whatever value it holds.
     */
    private String key = null;

    private LinearLayout ll_et_code;
    private LinearLayout ll_et_phone;
    private LinearLayout ll_et_password;

    /**
     * True when the fragment binds a phone to an account instead of registering one. It changes
     * the hints, the button text, the agreement wording and which request the button sends.
     */
    private boolean isBind;

    public RegisterFragment() {
    }

    /**
     * Stores the flag in the arguments Bundle as well as in the field, so the value is still there
     * after the framework recreates the fragment through the no-argument constructor.
     */
    public RegisterFragment(boolean isBind) {
        this.isBind = isBind;
        Bundle args = new Bundle();
        args.putBoolean("isBind", isBind);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads isBind back from the arguments rather than relying on the field, which is false on
        // a recreated instance.
        isBind = getArguments().getBoolean("isBind");
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Fills the @Bind fields, which stay valid until onDestroyView calls ButterKnife.unbind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before initListener, because the focus listeners and the initial
        // divider use the ll_et_* layouts that initView looks up.
        initView(view);
        initAgreementText();
        initListener(view);
        if (isBind) {
            phone.setHint("输入需要绑定的手机号");
            password.setHint("输入密码");
            register.setText("确认");
            login.setVisibility(View.GONE);
        } else {
            login.setOnClickListener(this);
        }
        ShowKeyboard.showKeyBoard(phone, getActivity());
    }

    private void initView(View view) {
        ll_et_code = (LinearLayout) view.findViewById(R.id.ll_et_code);
        ll_et_phone = (LinearLayout) view.findViewById(R.id.ll_et_phone);
        ll_et_password = (LinearLayout) view.findViewById(R.id.ll_et_password);
    }

    /**
     * 初始化服务协议的文本
     */
    private void initAgreementText() {
        String s = getString(R.string.register_worn);
        if (isBind) {
            // Replaces "register" with "confirm". Both words are two characters long, so the
            // string keeps its length and the span start of 12 still falls on the same text.
            s = s.replace("注册", "确认");
        }
        SpannableString spStr = new SpannableString(s);
        // The span runs from index 12 to the end of the string. With a 20-character string,
        // characters 12 to 19 become the link. A string shorter than 12 characters would make
        // setSpan throw.
        spStr.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the hint colour with an underline instead of the default link
                // style.
                ds.setColor(getResources().getColor(R.color.hint_colors));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Records a behaviour entry, then opens the agreement page in MyLoadWebActivity,
                // which receives its title and address through the WEB_TITLE and WEB_URL extras.
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("返回", "服务协议");
                Intent intent = new Intent(getActivity(), MyLoadWebActivity.class);
                intent.putExtra("WEB_TITLE", getActivity().getResources().getString(
                        R.string.user_agreement));//设置标题栏的标题
                intent.putExtra("WEB_URL", "http://www.shop.example/app/article_service_agreement.html");
                startActivity(intent);
            }
        }, 12, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreement.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        userAgreement.setText(spStr);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    private void initListener(View view) {
        final LinearLayout linearLayoutRoot = (LinearLayout) view.findViewById(R.id.layoutRoot);
        view.findViewById(R.id.login).setOnClickListener(this);
        view.findViewById(R.id.user_agreement).setOnClickListener(this);
        view.findViewById(R.id.register).setOnClickListener(this);
        view.findViewById(R.id.get_code).setOnClickListener(this);
        // Taps on the background root reach onClick, which hides the keyboard.
        view.findViewById(R.id.layoutRoot).setOnClickListener(this);

        // Registers this fragment with CheckUtil as the IEditTextChangeListener whose textChange
        // recolours the register button.
        CheckUtil.setChangeListener(this);
        CheckUtil.textChangeListener textChangeListener1 = new CheckUtil.
                textChangeListener((TextView) view.findViewById(R.id.register));
        textChangeListener1.addAllEditText(phone, code, password);
        textChangeListener1.setEditTextTag(view.findViewById(R.id.clean_phone)
                , view.findViewById(R.id.clean_code), view.findViewById(R.id.clean_password));
        new CheckUtil.checkCode(code, getCode);

        //这句代码使输入焦点重新回到头部
        phone.setFocusableInTouchMode(true);
        phone.setFocusable(true);
        phone.requestFocus();

        // requestFocus has already run before the focus listener below is attached, so the focused
        // divider for the phone row is set here by hand.
        ll_et_phone.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg_focus));
        // Each input swaps its row's divider between the focused and the plain drawable as focus
        // enters and leaves.
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ll_et_phone.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg_focus));
                } else {
                    ll_et_phone.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg));
                }
            }
        });

        code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ll_et_code.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg_focus));
                } else {
                    ll_et_code.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg));
                }
            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ll_et_password.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg_focus));
                    // Lifts the form while the password field is focused by giving the root a
                    // bottom margin of a third of the screen width, for example 360 px on a screen
                    // 1080 px wide. The cast requires the root's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayoutRoot.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, DeviceUtils.screenWidth(getActivity()) / 3);
                    linearLayoutRoot.setLayoutParams(layoutParams);
                } else {
                    ll_et_password.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayoutRoot.getLayoutParams();
                    // Setting the margin back to zero on focus loss restores the original
                    // position.
                    layoutParams.setMargins(0, 0, 0, 0);
                    linearLayoutRoot.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutRoot:
                // Hides the keyboard for each of the three inputs, since any one of them may own
                // it.
                ShowKeyboard.hideKeyBoard(phone, getActivity());
                ShowKeyboard.hideKeyBoard(code, getActivity());
                ShowKeyboard.hideKeyBoard(password, getActivity());
                break;
            case R.id.get_code://获取key
                // Only fetches the key here; sendCode is started from the success callback of that
                // request.
                initSendSmsKey();
                break;
            case R.id.login:
                // Returns to the fragment below this one on the back stack.
                getFragmentManager().popBackStack();
                break;
            case R.id.register://注册
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击注册", "注册");
                // The length check uses the trimmed text. For example, "12345" (5 characters) is
                // rejected, 6 to 12 characters pass, and 13 characters are rejected. Each failing
                // check shows a message and stops the click with break.
                String password_text = password.getText().toString().trim();
                if (TextUtils.isEmpty(password_text)) {
                    CustomToast.showText("密码不能为空，请输入");
                    break;
                } else if (password_text.length() < 6 || password_text.length() > 12) {
                    CustomToast.showText("密码长度应为6至12位");
                    break;
                }
                if (isBind) {
                    bindPhone();
                } else {
                    ((BaseActivity) getActivity()).showLoading();
                    sendRegisterData();
                }
                break;
        }
    }

    /**
     * 获取key
     */
    private void initSendSmsKey() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                // The fragment may have been detached while the request ran, and the code below
                // needs an activity.
                if (getActivity() == null) {
                    return;
                }
                LogUtil.d("获取 发送短信的Key" + response);
                String key_text;
                MD5 md5 = new MD5();
                try {
                    JSONObject object = new JSONObject(response);
                    // If the key is missing or a JSON null, nothing is sent and no message
                    // appears. A malformed body is only printed.
                    if (object.has("key") && !object.isNull("key")) {
                        // Appends a fixed suffix to the server key and MD5-hashes the result. The
                        // hash stays in the key field for sendCode.
                        key_text = object.getString("key") + "_SMS_KEY_SALT";
                        LogUtil.d("加密前：key");
                        key = md5.GetMD5Code(key_text);
                        LogUtil.d("加密后：key");
                        // Runs only after key has been set, because the SMS request carries it.
                        sendCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD, httpEntity,
                "https://www.shop.example/api/user/get_send_sms_key", null);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = getActivity();
        httpEntity.params = new HashMap<>();
        // Appending an empty string turns the Editable into a String. The action value is
        // "register" in bind mode too.
        httpEntity.params.put("mobile", phone.getText() + "");
        httpEntity.params.put("key", key);      //关键加密
        httpEntity.params.put("action", "register");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                LogUtil.d("注册获取验证码：" + response);
                Toast.makeText(getActivity(), getString(R.string.send_code_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                if (getActivity() == null) {
                    return;
                }
                // After a failed send, resets the code button with restart() and then shows the
                // server's tip.
                getCode.restart();
                Toast.makeText(getActivity(), responseTip, Toast.LENGTH_SHORT).show();
            }
        };
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD, httpEntity,
                "https://www.shop.example/api/user/sendsms", null);
    }

    /**
     * 进行注册
     */
    private void sendRegisterData() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("mobile", phone.getText() + "");
        // Only the hashed form of the password is sent. The phone number and the verification code
        // are sent as typed.
        httpEntity.params.put("password", CommonValue.Sha1Md5Password(password.getText() + ""));
        httpEntity.params.put("verify", code.getText() + "");

        httpEntity.params.put("minovio_client_system", "android");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hiddenLoading();
                Toast.makeText(getActivity(), getString(R.string.register_success), Toast.LENGTH_SHORT).show();

                // fastjson maps the response body onto User, which is saved before user_id is read
                // for the push channel report.
                User user = JSON.parseObject(response, User.class);
                User.saveUser(user);

                //保存百度推送的channelid
                String baiduChannelId = SharedPreferencesUtil.getString(AppContext.context,
                        "baidu_channel_id", "");

                // A push channel id saved earlier in SharedPreferences is reported together with
                // the new user_id. An empty value skips the call. Every callback is empty, so the
                // result is never awaited or checked.
                if (!baiduChannelId.isEmpty()){
                    AjaxParams ajaxParams = new AjaxParams();
                    ajaxParams.put("channelId", baiduChannelId);
                    ajaxParams.put("user_id", user.user_id);

                    API.updateBaiduChannelId(ajaxParams, new CallBack<ResultBase>() {
                        @Override
                        public void prepare(String url) {
                        }

                        @Override
                        public void success(ResultBase resultBase) {
                        }

                        @Override
                        public void failure(int code, String description) {
                        }

                        @Override
                        public void end() {
                        }
                    });
                }

                //注册成功后进入身份页面
                Intent intent = new Intent(getActivity(), IdentityActivity.class);
                // Opens IdentityActivity with identify=true and finishes the host activity, so
                // pressing back does not return to this form.
                intent.putExtra("identify", true);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hiddenLoading();
                Toast.makeText(getActivity(), responseTip, Toast.LENGTH_SHORT).show();
            }
        };
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD, httpEntity,
                "https://www.shop.example/api/user/register", "user_data");
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // Sends the trimmed phone, code and password, with the password hashed the same way as for
        // registration.
        String mobile_text = phone.getText().toString().trim();
        String verify_text = code.getText().toString().trim();
        String password_text = password.getText().toString().trim();
        API.bindMobile(mobile_text, verify_text, CommonValue.Sha1Md5Password(password_text), new CallBack<ResultUserInfo>() {
            // prepare shows the loading view, and end hides it again when the activity still
            // exists, so this callback handles loading on its own.
            @Override
            public void prepare(String url) {
                ((BaseActivity)getActivity()).showLoading();
            }

            @Override
            public void success(ResultUserInfo result) {
                // Saves the user object nested in RESPONSE_INFO, shows the server's tip and closes
                // the host activity.
                User.saveUser(result.getRESPONSE_INFO().getUser_data());
                CustomToast.showText(result.getTips());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                if (getActivity() != null) {
                    ((BaseActivity)getActivity()).hiddenLoading();
                }
            }
        });
    }

    @Override
    public void textChange(boolean isEnable) {
        // Called through CheckUtil: the button text is black when isEnable is true and uses the
        // white_50apl colour otherwise. Only the colour changes here.
        if (isEnable) {
            register.setTextColor(Color.BLACK);
        } else {
            register.setTextColor(getResources().getColor(R.color.white_50apl));
        }
    }

    @Override
    public void workSize(boolean isWorkSize) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every @Bind field is null, so code that runs later must not use those
        // fields.
        ButterKnife.unbind(this);
    }
}
