/*
 * Phone-number login page. It checks the two fields, sends the mobile number, the hashed password
 * and a stored channel id in a POST, and on success saves the returned user, logs in to chat,
 * tells the home page to refresh and closes the activity. Forgot-password and register screens
 * replace this page in R.id.change_view and go on the back stack. WeChat login only starts
 * authorization from here. CheckUtil calls back into textChange so the login button's colour
 * follows the field contents.
 */
package cn.minovio.hll.activity.fragment.user;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.thirdparty.wx.WechatPlatform;
import cn.minovio.hll.util.CheckUtil;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.IEditTextChangeListener;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.util.ShowKeyboard;
import cn.minovio.hll.util.chatUtil.ChatUtil;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录（LoginActivity 的首个页面，返回栈名为 "login"）
 * 忘记密码、注册都在 R.id.change_view 中切换；微信登录的结果由 LoginActivity 的广播接收
 */
public class LoginFragment extends Fragment implements View.OnClickListener, IEditTextChangeListener {

    private EditText phone, password;
    private ImageView cleanPhone, cleanPassword;
    private TextView login;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        initListener(view);
    }

    private void initView(View view) {
        phone = (EditText) view.findViewById(R.id.phone);
        password = (EditText) view.findViewById(R.id.password);
        cleanPhone = (ImageView) view.findViewById(R.id.clean_phone);
        cleanPassword = (ImageView) view.findViewById(R.id.clean_password);
        login = (TextView) view.findViewById(R.id.login);

        // Makes the phone field focusable by touch and gives it focus, so input starts in the
        // phone number.
        phone.setFocusableInTouchMode(true);
        phone.setFocusable(true);
        phone.requestFocus();
    }

    private void initListener(View view) {
        login.setOnClickListener(this);
        view.findViewById(R.id.forget_password).setOnClickListener(this);
        view.findViewById(R.id.register).setOnClickListener(this);
        view.findViewById(R.id.wechat_login).setOnClickListener(this);
        view.findViewById(R.id.layoutRoot).setOnClickListener(this);

        // Registers this fragment as the target of CheckUtil's textChange and workSize callbacks.
        // The watcher below is bound to the login button, both fields and their clear icons.
        CheckUtil.setChangeListener(this);
        CheckUtil.textChangeListener changeListener = new CheckUtil.textChangeListener(login);
        changeListener.addAllEditText(phone, password);
        changeListener.setEditTextTag(cleanPhone, cleanPassword);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutRoot:
                // Tapping the empty background hides the keyboard whatever field has focus, by
                // asking for each field in turn.
                ShowKeyboard.hideKeyBoard(phone, getActivity());
                ShowKeyboard.hideKeyBoard(password, getActivity());
                break;
            case R.id.login://登录
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击登录", "登录");
                login();
                break;
            case R.id.forget_password://忘记密码
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("忘记密码", "登录");
                // The four animations are enter and exit for going forward, then enter and exit
                // for popping. addToBackStack lets Back return to this page.
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                        R.anim.slide_out_right)
                        .replace(R.id.change_view, new CheckPasswordCodeFragment()).addToBackStack(null).commit();
                break;
            case R.id.register://注册
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点击注册", "登录");
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                        R.anim.slide_out_right)
                        .replace(R.id.change_view, new RegisterFragment(false)).addToBackStack(null).commit();
                break;
            case R.id.wechat_login://微信登录，授权结果以 CommonValue.WECHAT_SUCCESS 广播给 LoginActivity
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("微信登录", "登录");
                new WechatPlatform().login(getActivity());
                break;
        }
    }

    /**
     * 手机号密码登录
     */
    private void login() {
        // Both values are trimmed first, so input made only of spaces counts as empty.
        String mobile = phone.getText().toString().trim();
        String pw = password.getText().toString().trim();
        // The phone is checked before the password, so only one prompt is shown at a time.
        if (TextUtils.isEmpty(mobile)) {
            CustomToast.showText("请输入您的手机号");
            return;
        }
        if (TextUtils.isEmpty(pw)) {
            CustomToast.showText("请输入密码");
            return;
        }
        ((BaseActivity) getActivity()).showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("mobile", mobile);
        // The password is hashed by CommonValue.Sha1Md5Password before it is put in the request.
        httpEntity.params.put("password", CommonValue.Sha1Md5Password(pw));
        httpEntity.params.put("channelId", SharedPreferencesUtil.getString(getActivity(), "baidu_channel_id", ""));
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("登录成功返回：" + response);
                // The response can arrive after the fragment has left its activity; the check
                // stops calls on a null activity. In that case the loading indicator is not hidden
                // here.
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hiddenLoading();
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        // When the response is empty, has no user_data, or user_data is null, the
                        // loading indicator is hidden but nothing else happens, with no toast and
                        // no navigation.
                        if (object.has("user_data") && !object.isNull("user_data")) {
                            User user = JSON.parseObject(object.getString("user_data"), User.class);
                            if (user != null) {
                                User.saveUser(user);
                                // Chat login is skipped when the user has no im_id; the rest of
                                // the login still goes ahead.
                                if (!TextUtils.isEmpty(user.getIm_id())) {
                                    ChatUtil.login(getActivity(), user.getIm_id());
                                }
                                //通知首页更新数据
                                getActivity().sendBroadcast(new Intent("cn.minovio.hll.android.action.ATTENTION_HOME_REFLASHDATA"));
                                // The activity closes after the broadcast, with the login
                                // slide-out animation applied to that close.
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.anim_login_up, R.anim.anim_login_down);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).hiddenLoading();
                // Shows the server's tip text; the raw response is not used.
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD,
                httpEntity, "https://api.shop.example/api/user/login", null);
    }

    @Override
    public void textChange(boolean isEnable) {
        // Called from the CheckUtil watcher. Black marks the button as active, and the
        // semi-transparent white colour marks it as inactive.
        if (isEnable) {
            login.setTextColor(Color.BLACK);
        } else {
            login.setTextColor(getResources().getColor(R.color.white_50apl));
        }
    }

    @Override
    public void workSize(boolean isWorkSize) {

    }
}
