/*
 * Links a withdrawal account of the kind given by the `type` extra. For type 1 (Alipay), the real
 * name and account number are submitted directly. For any other type, only the name is entered,
 * WeChat authorization is started, and a broadcast carrying the openid triggers the submission
 * with that name. A successful submission sets RESULT_OK and finishes, which makes
 * WithdrawActivity reload its account data.
 */
package cn.minovio.hll.activity.user.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.thirdparty.wx.WechatPlatform;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.wxapi.WXEntryActivity;

public class WithdrawAuthActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.number)
    EditText number;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.pay)
    Button pay;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.yue)
    TextView yue;
    /**
     * Read once in `onCreate`. A value of 1 takes the Alipay path, and every other value takes the
     * WeChat path.
     */
    int type;

    /**
     * Stays null on the Alipay path, so `onDestroy` unregisters only a receiver that was
     * registered.
     */
    private LoginReceiver loginReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_auth);
        ButterKnife.bind(this);
        type=getIntent().getExtras().getInt("type");
        if (type==1){ // 1.支付宝 2.微信
            titleCenter.setText("支付宝提现授权");
            yue.setText("输入错误的支付宝帐号姓名将导致提现失败");
        }else{
            titleCenter.setText("微信提现授权");
            name.setHint("请输入微信帐号的真实姓名");
            yue.setText("点击授权后将跳转至微信进行授权,请确保真实姓名与该微信的实名认证一致,否则讲无法提现");
            number.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            // WeChat's authorization answers with the openid that add() sends
            loginReceiver = new LoginReceiver();
            IntentFilter intentFilter = new IntentFilter(CommonValue.WECHAT_SUCCESS);
            // From Android 13, receivers registered at runtime must declare whether they are
            // exported. `RECEIVER_NOT_EXPORTED` limits this one to broadcasts from the app itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(loginReceiver, intentFilter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay: // 提交信息
                add_account();
                break;
        }
    }

    /**
     * An empty field shows that field's hint as the toast. The WeChat path ignores the hidden
     * number field.
     */
    private void add_account(){
        String realname = name.getText().toString().trim();
        String account = number.getText().toString().trim();
        if (type==1){
            if (TextUtils.isEmpty(realname)){
                CustomToast.showText(name.getHint().toString());
            }else if (TextUtils.isEmpty(account)){
                CustomToast.showText(number.getHint().toString());
            }else{
                // The Alipay path sends no openid.
                add(realname,account,null);
            }
        }else{
            if (TextUtils.isEmpty(realname)){
                CustomToast.showText(name.getHint().toString());
            }else {
				// The loading indicator shows before WeChat's authorization; onResume hides it again
				// when the user comes back.
				showLoading();
                new WechatPlatform().login(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
		hiddenLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    /**
     * Handles the WeChat success broadcast. It reads the `UserData` extra and submits its openid
     * together with the name as it stands at the moment the broadcast arrives.
     */
    private class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            hiddenLoading();
            LogUtil.d("微信授权...LoginReceiver");

            WXEntryActivity.UserData userData = (WXEntryActivity.UserData) intent.getExtras().get(IntentParam.USERDATA);
            add(name.getText().toString().trim(), null, userData.openid);
        }
    }

    /**
     * Sends the name, account, openid and type to `add_account`. On failure the description is
     * shown and the screen stays open for another attempt.
     */
    private void add(String realname,String account,String openid){
        API.add_account(realname, account,openid, type, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultBase resultBase) {
                CustomToast.showText(resultBase.getTips());
                setResult(RESULT_OK);
                finish();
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
