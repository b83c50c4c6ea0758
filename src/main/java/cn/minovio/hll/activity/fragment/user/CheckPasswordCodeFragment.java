/*
 * Handles the first step of a password reset: the user enters a phone number, requests an SMS code
 * and has it checked before moving on to ForgetPasswordFragment. Tapping get_code runs two chained
 * requests. initSendSmsKey fetches a key and stores its MD5 hash, and only then getCode posts the
 * phone, that hash and the action reset_password. Tapping forget_password, which acts as the
 * confirm button, posts the phone and code to be checked; on success the container switches to
 * ForgetPasswordFragment with both values. Focus listeners recolour the input dividers, and
 * CheckUtil together with textChange keeps the confirm text's colour in step with whether both
 * fields are filled.
 */
package cn.minovio.hll.activity.fragment.user;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.CheckUtil;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.IEditTextChangeListener;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.MD5;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.widget.CodeButton;
import cn.minovio.hll.widget.CustomToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证密保手机号
 */

public class CheckPasswordCodeFragment extends Fragment implements View.OnClickListener, IEditTextChangeListener {
    private EditText phone, code;
    private CodeButton getCode;
    private TextView mForget_password;
    private LinearLayout layoutParent, newPasswordLayout, againLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container so layout params apply, but not attached, because the
        // fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_check_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run first, because initListener uses phone, code, getCode and
        // layoutParent, which initView assigns.
        initView(view);
        initListener(view);

    }

    private void initView(View view) {
        layoutParent = (LinearLayout) view.findViewById(R.id.layout_parent);
        againLayout = (LinearLayout) view.findViewById(R.id.new_password_again_layout);
        newPasswordLayout = (LinearLayout) view.findViewById(R.id.new_password_layout);
        phone = (EditText) view.findViewById(R.id.phone);
        code = (EditText) view.findViewById(R.id.code);
        getCode = (CodeButton) view.findViewById(R.id.get_code);

        phone.setFocusableInTouchMode(true);
        phone.setFocusable(true);
        phone.requestFocus();
        // The focus listener is registered after requestFocus, so it does not fire for this first
        // focus; the focused divider is set here by hand instead.
        newPasswordLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg_focus));
        // The phone row's divider belongs to newPasswordLayout and the code row's divider to
        // againLayout, as assigned in this method.
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newPasswordLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg_focus));
                } else {
                    newPasswordLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg));
                }
            }
        });
        code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    againLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg_focus));
                    // Raises the form while the code field has focus by adding a bottom margin of
                    // one third of the screen width, e.g. 1080 px wide gives 360 px; losing focus
                    // sets it back to 0. The cast requires layoutParent's parent to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParent.getLayoutParams();
                    params.setMargins(0, 0, 0, DeviceUtils.screenWidth(getActivity()) / 3);
                    layoutParent.setLayoutParams(params);
                } else {
                    againLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParent.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    layoutParent.setLayoutParams(params);
                }
            }
        });
        ShowKeyboard.showKeyBoard(phone, getActivity());
    }

    private void initListener(View view) {
        mForget_password = (TextView) view.findViewById(R.id.forget_password);
        view.findViewById(R.id.get_code).setOnClickListener(this);
        view.findViewById(R.id.forget_password).setOnClickListener(this);
        view.findViewById(R.id.go_login).setOnClickListener(this);
        // The instance is not kept; it is created only for what its constructor links between the
        // code field and the button.
        new CheckUtil.checkCode(code, getCode);
        CheckUtil.textChangeListener listener = new CheckUtil.textChangeListener(mForget_password);
        listener.addAllEditText(phone, code);
        // The clear-button views are passed in the same order as the fields given to
        // addAllEditText: phone first, then code.
        listener.setEditTextTag(view.findViewById(R.id.clean_phone), view.findViewById(R.id.clean_code));
        layoutParent.setOnClickListener(this);
        // Makes CheckUtil report the fill state to this fragment through textChange.
        CheckUtil.setChangeListener(this);
        phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the button's text colour follows whether the trimmed phone is empty; the
                // button can still be clicked with an empty field.
                if (!TextUtils.isEmpty(phone.getText().toString().trim())) {
                    getCode.setTextColor(getResources().getColor(R.color.white_50apl));
                } else {
                    getCode.setTextColor(getResources().getColor(R.color.hint_colors));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                initSendSmsKey();
                break;
            case R.id.layout_parent:
                ShowKeyboard.hideKeyBoard(phone, getActivity());
                ShowKeyboard.hideKeyBoard(code, getActivity());
                break;
            case R.id.forget_password:
                // Loading shown here is hidden again in both callbacks of sendData.
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("确认", "忘记密码");
                ((BaseActivity) getActivity()).showLoading();
                sendData();
                break;
            case R.id.go_login:
                // Returns to whatever screen is below this one on the back stack.
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * Holds the MD5 hash made in initSendSmsKey. It is null until a key request succeeds, and
     * getCode sends whatever value it holds at the time.
     */
    private String key = null;

    private void initSendSmsKey() {
        HttpEntity entity = new HttpEntity();
        // Unlike the other two requests, which pass the activity, this one passes the fragment as
        // who.
        entity.who = this;
        entity.params = new HashMap<>();
        entity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(final String response) {
                LogUtil.d("获取 发送短信的Key");
                try {
                    JSONObject obj = new JSONObject(response);
                    // When the key is missing or JSON null, nothing further happens: no SMS
                    // request and no message. getCode runs only after a key has just been hashed.
                    if (obj.has("key") && !obj.isNull("key")) {
                        // The hashed input is the server key plus a fixed suffix, e.g. key "abc"
                        // gives the hash of "abc_SMS_KEY_SALT".
                        String baseKey = obj.getString("key") + "_SMS_KEY_SALT";
                        LogUtil.d("加密前：key");
                        MD5 md5 = new MD5();
                        key = md5.GetMD5Code(baseKey);
                        LogUtil.d("加密后：key");
                        getCode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errTip, String response) {
                CustomToast.showText(errTip);
            }
        };
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD, entity, "https://www.shop.example/api/user/get_send_sms_key", null);
    }

    public void getCode() {
        HttpEntity entity = new HttpEntity();
        entity.who = getActivity();
        entity.params = new HashMap<>();
        // Concatenating with "" turns the Editable into a String. The number is sent untrimmed,
        // unlike the emptiness check in the phone watcher.
        entity.params.put("mobile", phone.getText() + "");
        entity.params.put("key", key);
        entity.params.put("action", "reset_password");
        entity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(final String response) {
                LogUtil.d("获取验证码：" + response);
                Toast.makeText(getActivity(), getString(R.string.send_code_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errTip, String response) {

                Toast.makeText(getActivity(), errTip, Toast.LENGTH_SHORT).show();
                getCode.restart();
            }
        };
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD, entity, "https://www.shop.example/api/user/sendsms", null);
    }

    private void sendData() {
        HttpEntity entity = new HttpEntity();
        entity.who = getActivity();
        entity.params = new HashMap<>();
        entity.params.put("mobile", phone.getText() + "");
        // The code is sent exactly as typed; whether it matches is decided by the server's reply,
        // which selects one of the callbacks.
        entity.params.put("verify", code.getText() + "");

        entity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(final String response) {
                ((BaseActivity) getActivity()).hiddenLoading();
                // The phone and code go forward in the arguments so the next step can submit them.
                // The fragment replaces change_view with slide animations and is added to the back
                // stack, so pressing back returns here.
                ForgetPasswordFragment fragment = new ForgetPasswordFragment();
                Bundle args = new Bundle();
                args.putString(IntentParam.PHONE, phone.getText() + "");
                args.putString(IntentParam.VERIFY, code.getText() + "");
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                        R.anim.slide_out_right)
                        .replace(R.id.change_view, fragment).addToBackStack(null).commit();
            }

            @Override
            public void onFailure(String errTip, String response) {
                ((BaseActivity) getActivity()).hiddenLoading();

                Toast.makeText(getActivity(), errTip, Toast.LENGTH_SHORT).show();
            }
        };
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD, entity, "https://www.shop.example/api/user/checksms", null);

    }

    @Override
    public void textChange(boolean isAllEnable) {
        // True when the CheckUtil listener reports every watched field filled: black text;
        // otherwise semi-transparent white.
        if (isAllEnable) {
            mForget_password.setTextColor(Color.BLACK);
        } else {
            mForget_password.setTextColor(getResources().getColor(R.color.white_50apl));
        }
    }

    @Override
    public void workSize(boolean isMax) {

    }
}
