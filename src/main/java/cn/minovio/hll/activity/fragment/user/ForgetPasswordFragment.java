/*
 * Completes a password reset using the phone number and verification code passed in as arguments.
 * The user types the new password twice; each field's divider highlights while it has focus. A
 * text-change helper enables the submit text. On submit, the two entries are checked for presence,
 * length and equality. The password is then hashed with CommonValue.Sha1Md5Password and sent with
 * API.forgetPassword. Success, or the explicit back-to-login control, pops the back stack to the
 * "login" entry.
 */
package cn.minovio.hll.activity.fragment.user;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultUserInfo;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.CheckUtil;
import cn.minovio.hll.util.IEditTextChangeListener;
import cn.minovio.hll.widget.CustomToast;

public class ForgetPasswordFragment extends Fragment implements View.OnClickListener, IEditTextChangeListener {

    private LinearLayout layoutParent;
    private LinearLayout againLayout, newPasswordLayout;
    private EditText newPassword, newPasswordAgain;
    private TextView mForgetPassword;
    protected InputMethodManager imm;

    private String phone, verify;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, which lets the fragment manager attach
        // it.
        return inflater.inflate(R.layout.fragmen_forget_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        initListener(view);
        // Arguments must be present. A missing phone or code leaves the field null, and
        // sendChangePassword turns that into "".
        Bundle bundle = getArguments();
        phone = bundle.getString(IntentParam.PHONE);
        verify = bundle.getString(IntentParam.VERIFY);
    }

    private void initView(View view) {
        layoutParent = (LinearLayout) view.findViewById(R.id.layout_parent);
        againLayout = (LinearLayout) view.findViewById(R.id.new_password_again_layout);
        newPasswordLayout = (LinearLayout)view.findViewById(R.id.new_password_layout);
        newPassword = (EditText) view.findViewById(R.id.new_password);
        newPasswordAgain = (EditText) view.findViewById(R.id.new_password_again);


        newPassword.setFocusableInTouchMode(true);
        newPassword.setFocusable(true);
        // The first field takes focus so the keyboard opened next types into it.
        newPassword.requestFocus();

        // Must be assigned before showKeyboard, which uses it immediately.
        imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        showKeyboard();
        // Starts highlighted because the first field already holds focus.
        newPasswordLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg_focus));
        newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    newPasswordLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg_focus));
                } else {
                    newPasswordLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg));
                }
            }
        });

        newPasswordAgain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    againLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg_focus));
                } else {
                    againLayout.setDividerDrawable(getResources().getDrawable(R.drawable.line_bg));
                }
            }
        });
    }

    private void initListener(View view) {
        view.findViewById(R.id.forget_password).setOnClickListener(this);
        view.findViewById(R.id.go_login).setOnClickListener(this);
        mForgetPassword = (TextView) view.findViewById(R.id.forget_password);
        // Registers this fragment to receive textChange and workSize callbacks.
        CheckUtil.setChangeListener(this);
        // Watches both password fields and drives the enabled look of the submit text.
        CheckUtil.textChangeListener changeListener = new CheckUtil.textChangeListener(mForgetPassword);
        changeListener.addAllEditText(newPassword, newPasswordAgain);
        // Ties each field to its clear button.
        changeListener.setEditTextTag(view.findViewById(R.id.clean_new_password),
                view.findViewById(R.id.clean_new_password_again));
        // Tapping the background hides the keyboard.
        layoutParent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_parent:
                hideKeyboard();
                break;
            case R.id.forget_password://更改密码
                // Both entries are trimmed before the checks below.
                String newPwd = newPassword.getText().toString().trim(), newPwdAgain = newPasswordAgain.getText().toString().trim();
                if(TextUtils.isEmpty(newPwd)){
                    CustomToast.showText("请输入新密码");
                    return;
                }

                if(TextUtils.isEmpty(newPwdAgain)){
                    CustomToast.showText("请再次输入新密码");
                    return;
                }

                // Lengths of 6 to 12 inclusive pass. For example, a 6-character entry is accepted
                // and a 13-character one is rejected. This runs after the emptiness checks, so an
                // empty field gets its own message.
                if(newPwd.length()<6 ||newPwd.length()>12 || newPwdAgain.length()<6 ||newPwdAgain.length()>12){
                    CustomToast.showText("密码长度应为6至12位");
                    return;
                }

                // Equality is checked last, only once both entries have a valid length.
                if(!newPwd.equals(newPwdAgain)){
                    CustomToast.showText("2次新密码不一致，请重新输入");
                    return;
                }

                ((BaseActivity)this.getActivity()).showLoading();
                sendChangePassword();

                break;
            case R.id.go_login:
                // Flag 0 pops every entry above the one named "login" and leaves that entry on
                // top.
                getFragmentManager().popBackStack("login", 0);
                break;
        }
    }

    private void sendChangePassword(){

        // Blank phone or code is sent as ""; the password goes out only as its hash.
        API.forgetPassword(
                TextUtils.isEmpty(phone)?"":phone,
                CommonValue.Sha1Md5Password(newPassword.getText() + ""),
                TextUtils.isEmpty(verify)?"":verify,
                new CallBack<ResultUserInfo>() {
                    @Override
                    public void prepare(String url) {
                        ((BaseActivity)getActivity()).showLoading();
                    }

                    @Override
                    public void success(ResultUserInfo resultUserInfo) {
                        // The fragment may be detached by the time the response arrives, so
                        // navigation is skipped then.
                        if (getActivity() == null) {
                            return;
                        }
                        //修改成功,返回登录
                        getFragmentManager().popBackStack("login", 0);
                    }

                    @Override
                    public void failure(int code, String description) {
                        CustomToast.showText(description);
                    }

                    @Override
                    public void end() {
                        // Hides the loading indicator shown on submit and in prepare, but only
                        // while still attached.
                        if (getActivity() != null) {
                            ((BaseActivity)getActivity()).hiddenLoading();
                        }
                    }
                }
        );

    }

    @Override
    public void textChange(boolean isEnable) {
        // Black marks the submit text as enabled; otherwise it uses the white_50apl color.
        if (isEnable) {
            mForgetPassword.setTextColor(Color.BLACK);
        } else {
            mForgetPassword.setTextColor(getResources().getColor(R.color.white_50apl));
        }
    }

    @Override
    public void workSize(boolean isWorkSize) {

    }
    /*
    * 键盘显示与隐藏
    */
    protected void showKeyboard() {
        // toggleSoftInput flips the keyboard between shown and hidden, so this opens it only when
        // it is currently hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Issues the same toggle as showKeyboard, so it hides the keyboard only when the keyboard is
     * currently showing.
     */
    protected void hideKeyboard() {
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
