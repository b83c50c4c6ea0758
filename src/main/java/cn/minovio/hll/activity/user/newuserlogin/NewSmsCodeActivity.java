/*
 * Runs a six-box SMS verification screen: it shows the target number, lets an on-screen keypad
 * fill the boxes one by one, and submits the code once the sixth box gets a digit. Requesting a
 * code takes two server calls in order: first a send key, which is salted and hashed, then the
 * send request that carries the hash. After the server accepts the code, the fromType extra picks
 * the next step, which is the password page, binding or merging a third-party account, or binding
 * a mobile number. The state shared across these steps is tvList with currentIndex, which the
 * keypad moves and each reset returns to -1, and smsCode, which the later requests reuse.
 */
package cn.minovio.hll.activity.user.newuserlogin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.MD5;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomIosDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.SmsCodeButton;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSmsCodeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.layoutBack)
    LinearLayout layoutBack;
    @Bind(R.id.tvsmscodeMsg)
    TextView tvsmscodeMsg;
    @Bind(R.id.tvSendPhoneNO)
    TextView tvSendPhoneNO;
    @Bind(R.id.tv_pass1)
    TextView tvPass1;
    @Bind(R.id.tv_pass2)
    TextView tvPass2;
    @Bind(R.id.tv_pass3)
    TextView tvPass3;
    @Bind(R.id.tv_pass4)
    TextView tvPass4;
    @Bind(R.id.tv_pass5)
    TextView tvPass5;
    @Bind(R.id.tv_pass6)
    TextView tvPass6;
    @Bind(R.id.layoutSmsCode)
    LinearLayout layoutSmsCode;
    @Bind(R.id.tvGetSmsCode)
    SmsCodeButton tvGetSmsCode;
    @Bind(R.id.gv_keybord)
    GridView gridView;
    /**
     * Holds the six code boxes in screen order and is filled in onCreate. The keypad writes into
     * the boxes by index, and the watcher on the last box reads all six.
     */
    private TextView[] tvList = new TextView[6];
    private String phoneNo,countryCode,smsCode,userPwd;
    private CustomIosDialog dialog = null;
    private int fromType = 0;//0 注册 1 重置密码 2 第三方账号 3绑定手机
    /**
     * Set only when fromType is 2. After verification, a value of 2 leads to the merge dialog, and
     * any other value leads to a direct bind.
     */
    private int sdkType = 0;
    /**
     * Holds twelve key maps, one per grid cell, each with its label under name. The adapter and
     * the click handler both read this list by grid position.
     */
    private ArrayList<Map<String, String>> valueList = new ArrayList<Map<String, String>>();
    /**
     * Index of the last filled box, from -1 (none filled) to 5 (all six filled). A digit raises it
     * before writing, and delete writes first and then lowers it.
     */
    private int currentIndex = -1;
    /**
     * The third-party user passed in when fromType is 2. Its id and token go into the bind
     * request, and it is forwarded to the password page.
     */
    private User userSDk = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsmscode);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("fromType", 0);
            phoneNo = getIntent().getStringExtra("PhoneNo");
            countryCode = getIntent().getStringExtra("CountryCode");
            // Only the third-party flow carries a user model and SDK type, and only the bind-phone
            // flow carries a password. Other flows leave these null or 0.
            if (fromType == 2) {
                userSDk = getIntent().getParcelableExtra("UserModel");
                sdkType = getIntent().getIntExtra("SDKType", 0);
            }
            if (fromType == 3) {
                userPwd = getIntent().getStringExtra("UserPwd");
            }
        }
        // This order decides which box each typed digit lands in, so it must match the
        // left-to-right layout of the boxes.
        tvList[0] = tvPass1;
        tvList[1] = tvPass2;
        tvList[2] = tvPass3;
        tvList[3] = tvPass4;
        tvList[4] = tvPass5;
        tvList[5] = tvPass6;
        tvSendPhoneNO.setText(countryCode + "  " + phoneNo);
        layoutBack.setOnClickListener(this);
        layoutSmsCode.setOnClickListener(this);
        //初始化键盘
        setView();
        // The watcher is attached to tvList[5], so this call has to come after tvList is filled
        // above.
        setOnFinishInput();
        //验证码计时器
        tvGetSmsCode.start();
    }

    private void setView() {
        // Builds cells for i from 1 to 12 at positions 0 to 11. i from 1 to 9 gives labels 1-9 at
        // positions 0-8, i 10 gives a blank at position 9, i 11 gives the digit 0 at position 10,
        // and i 12 gives the delete label at position 11.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            // 名称
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 12) {
                map.put("name", "<<-");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            }
            valueList.add(map);
        }
        // valueList must be filled before this call, because the adapter's getCount and getView
        // read from it.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions 0-8 and 10 are digits. Position 9, the blank, matches neither branch
                // and does nothing.
                if (position < 11 && position != 9) {

                    // The guard stops at currentIndex 4, so the pre-increment reaches at most 5.
                    // For example, from -1, tapping position 6 moves currentIndex to 0 and writes
                    // 7 into the first box. A further digit when currentIndex is 5 is ignored.
                    if (currentIndex >= -1 && currentIndex < 5) {
                        //设置当前文本框的值
                        tvList[++currentIndex].setText(valueList.get(position).get("name"));
                    }
                } else if (position == 11 && (currentIndex - 1) >= -1) {
                    // Delete works while currentIndex is 0 or more: it clears the box at
                    // currentIndex and then steps back. From 2 it empties the third box and leaves
                    // currentIndex at 1, and at -1 it does nothing.
                    tvList[currentIndex--].setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back row and the hardware back key both end in the same confirmation dialog.
        switch (v.getId()) {
            case R.id.layoutBack://返回
                toBackFinish();
                break;
            case R.id.layoutSmsCode:
                // Tapping the code row clears all boxes, so entry starts over from the first box.
                initCodeText();
                break;
            case R.id.tvGetSmsCode:
                if (!TextUtils.isEmpty(phoneNo)) {
                    // Asking for a new code first clears the boxes, then starts the key-then-send
                    // chain. Nothing happens when there is no phone number.
                    initCodeText();
                    initSendSmsKey(phoneNo);
                }
                break;
        }
    }
    /**
     * Holds the hashed send key from the last successful key request. sendCode reads it, and it is
     * set just before sendCode is called.
     */
    private String key = null;
    private void initSendSmsKey(final String phoneNo){
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("获取 发送短信的Key" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a key that is present and not null continues the chain. Otherwise, and
                    // on a parse error, no code is requested and no message is shown.
                    if(object.has("key") && !object.isNull("key")){
                        // The raw key gets a fixed suffix before MD5 hashing, and sendCode sends
                        // the hash, not the raw key.
                        String smsKey = object.getString("key") + "_SMS_KEY_SALT";
                        key = new MD5().GetMD5Code(smsKey);
                        sendCode(phoneNo);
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
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity,
                "https://www.shop.example/api/user/get_send_sms_key",null);
    }

    private void sendCode(String phoneNo) {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("mobile", phoneNo);
        httpEntity.params.put("key",key);
        // The action tells the server which flow the code is for, and it comes from getSmsAction.
        httpEntity.params.put("action",getSmsAction(fromType));
        // The country prefix is sent only when one was passed in. Otherwise the request carries
        // just mobile, key and action.
        if(!TextUtils.isEmpty(countryCode)) {
            httpEntity.params.put("prenum", countryCode);
        }
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("注册获取验证码：" + response);
                tvGetSmsCode.start();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText("获取验证码失败");
                // On failure, a toast is shown and the button gets restart instead of start.
                tvGetSmsCode.restart();
            }
        };
        APIServiceManager.requestAPIService(NewSmsCodeActivity.this, APIServiceManager.POST_METHOD, httpEntity,
                "https://www.shop.example/api/user/sendsms", null);
    }
    private String getSmsAction(int typeFrom){
        // Maps fromType to an action name: 0 and 2 both send register, 1 sends reset_password and
        // 3 sends bind_mobile. Any other value falls back to other.
        String action = "other";
        switch (typeFrom){
            case 0:
                action = "register";
                break;
            case 1:
                action = "reset_password";
                break;
            case 2:
                action = "register";
                break;
            case 3:
                action = "bind_mobile";
                break;
        }
        return action;
    }
    /**
     * 清空已输入的验证码
     */
    private void initCodeText() {
        // Resetting smsCode and currentIndex together keeps the next digit landing in the
        // first box.
        if (tvList != null && tvList.length > 0) {
            for (int i = 0; i < tvList.length; i++) {
                // Clearing the sixth box leaves it with empty text, which the watcher ignores
                // because it only acts when the length is 1.
                tvList[i].setText("");
            }
            smsCode = "";
            currentIndex = -1;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is consumed, returning true so the activity does not
        // close by default. The up event and all other keys go to the normal handling.
        boolean dispatch = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            toBackFinish();
        } else {
            dispatch = super.dispatchKeyEvent(event);
        }
        return dispatch;
    }

    private void toBackFinish() {
        // The dialog is created once and reused, and its message and buttons are set again on
        // every call.
        if (dialog == null) {
            dialog = new CustomIosDialog(this);
        }
        dialog.setMessage("验证码短信正在路上可能有延迟，确定返回重新开始吗？");
        dialog.setYesButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NewSmsCodeActivity.this.finish();
            }
        });
        dialog.setNoButton("等待", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // A second back press while the dialog is already showing does not show it again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 判断第6个文本框是否有输入，若有则拼接验证码并提交校验
     */
    public void setOnFinishInput() {
        tvList[5].addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断第6个文本框是否有输入
                if (s.toString().length() == 1) {
                    // 拼接验证码
                    smsCode = "";
                    // Reads all six boxes, not only the last one, so the code is the digits in box
                    // order. For example, boxes 1,2,3,4,5,6 give 123456.
                    for (int i = 0; i < 6; i++) {
                        smsCode += tvList[i].getText().toString().trim();
                    }
                    //执行
                    inputSmsCodeSuccess();
                }
            }
        });
    }
    /**
     * Checks smsCode with the server and then continues according to fromType. The bind requests
     * later send this same smsCode again as verify.
     */
    private void inputSmsCodeSuccess(){
        // An empty code shows a prompt and resets the boxes without making any request.
        if(!TextUtils.isEmpty(smsCode)) {
            showLoading();
            HttpEntity httpEntity = new HttpEntity();
            httpEntity.who = this;
            httpEntity.params = new HashMap<>();
            httpEntity.params.put("mobile", phoneNo);
            httpEntity.params.put("verify", smsCode);
            httpEntity.httpListener = new HttpEntity.HttpListener() {
                @Override
                public void onSuccess(String response) {
                    hiddenLoading();
                    if (fromType == 0 || fromType == 1) {
                        //注册或重置密码 跳转到设置密码界面
                        toSetUserPwd();
                    } else if (fromType == 2) {
                        //sdk登录---合并或者绑定手机
                        if (sdkType == 2) {
                            //sdk登录合并账号
                            doSDKMerge(phoneNo, countryCode);
                        } else {
                            //绑定手机
                            bindSDK();
                        }
                    } else if (fromType == 3) {
                        String url;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("mobile", phoneNo);
                        params.put("verify", smsCode);
                        // The password route is chosen when a password was passed in, when no user
                        // is stored, or when the stored user already has a mobile. Only a stored
                        // user with no mobile and no password passed in gets bind_newmobile, which
                        // sends the country prefix instead. For example, an empty userPwd with a
                        // stored user whose mobile is empty goes to bind_newmobile.
                        if (!TextUtils.isEmpty(userPwd) || User.getUser() == null || !TextUtils.isEmpty(User.getUser().getMobile())) {
                            url = "https://www.shop.example/api/user/bindmobile";
                            // The password goes through CommonValue.Sha1Md5Password before
                            // sending, so it is not sent as typed.
                            params.put("password", CommonValue.Sha1Md5Password(userPwd));
                        } else {
                            url = "https://www.shop.example/api/user/bind_newmobile";
                            params.put("prenum", countryCode);
                        }
                        updateBindMobile(url, params);
                    }
                }

                @Override
                public void onFailure(String responseTip, String response) {
                    // A rejected code clears the boxes so the user can type all six again.
                    CustomToast.showText("输入的验证码有误，请重新输入");
                    initCodeText();
                    hiddenLoading();
                }
            };
            APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity,
                    "https://www.shop.example/api/user/check_verifycode", null);
        }else{
            CustomToast.showText("请输入短信验证码");
            initCodeText();
        }

    }
    /**
     * Keypad adapter over valueList. When convertView is reused, its child views come back through
     * the ViewHolder stored in the view's tag.
     */
    BaseAdapter adapter = new BaseAdapter() {// 自定义适配器
        @Override
        public int getCount() {
            return valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(NewSmsCodeActivity.this,
                        R.layout.item_gride, null);
                viewHolder = new ViewHolder();
                viewHolder.btnKey = (TextView) convertView
                        .findViewById(R.id.btn_keys);
                viewHolder.layoutKeyBordClear = (LinearLayout) convertView.findViewById(R.id.layoutKeyBordClear);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.btnKey.setText(valueList.get(position).get("name"));
            // Position 9 is the blank cell, and it gets its own background and is disabled.
            if (position == 9) {
                viewHolder.btnKey.setBackgroundResource(R.drawable.selector_key_del);
                viewHolder.btnKey.setEnabled(false);
            }

            // Position 11 hides the text key and shows the clear layout. Every other position
            // shows the text key and hides the clear layout, which also resets views that are
            // reused.
            if (position==11) {
                viewHolder.btnKey.setVisibility(View.GONE);
                viewHolder.layoutKeyBordClear.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnKey.setVisibility(View.VISIBLE);
                viewHolder.layoutKeyBordClear.setVisibility(View.GONE);
            }
            return convertView;
        }

    };

    // 键盘按键的ViewHolder
    public final class ViewHolder {
        /**
         * Caches the two child views of a key cell, so getView does not look them up again when a
         * view is reused.
         */
        public TextView btnKey;
        public LinearLayout layoutKeyBordClear;
    }
    private CustomDialog dialogSDK;
    /**
     * Asks before merging. Confirm runs bindSDK with the code already checked, and cancel closes
     * the screen.
     */
    private void doSDKMerge(final String phone,final String areacode) {//合并账号
        if (dialogSDK == null) {
            dialogSDK = new CustomDialog(this);
        }
        dialogSDK.setTitle(getString(R.string.text_newinputPhoneNo_msg2));
        dialogSDK.setMessage("第三方账号和手机账号合并");
        dialogSDK.setYesButton("合并",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 合并
                bindSDK();
            }
        });
        dialogSDK.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel finishes the activity, so the merge is dropped.
                finish();
            }
        });

        dialogSDK.show();
    }
    private void bindSDK() {
        // Without a third-party user there is nothing to bind, so only a prompt is shown.
        if(userSDk!=null) {
            showLoading();
            HttpEntity httpEntity = new HttpEntity();
            httpEntity.who = this;
            httpEntity.params = new HashMap<>();
            httpEntity.params.put("user_id",userSDk.getUser_id());
            httpEntity.params.put("auth_token",userSDk.getAuth_token());
            httpEntity.params.put("mobile", phoneNo);
            httpEntity.params.put("verify", smsCode);
            httpEntity.params.put("mobile_pre",countryCode);
            httpEntity.httpListener = new HttpEntity.HttpListener() {
                @Override
                public void onSuccess(String response) {
                    hiddenLoading();
                    // An empty reply means the account still needs a password, so the flow moves
                    // on to the password page.
                    if (TextUtils.isEmpty(response)) {
                        //响应为空，跳转设置密码界面
                        toSetUserPwd();
                    } else {
                        try {
                            JSONObject object = new JSONObject(response);
                            // A user_data object logs the user in: it is parsed with fastjson,
                            // saved, announced by broadcast, and then the screen closes. A reply
                            // without user_data leaves the screen open with loading hidden.
                            if (object.has("user_data") && !object.isNull("user_data")) {
                                User u = JSON.parseObject(object.getString("user_data"), User.class);
                                if (u != null) {
                                    CustomToast.showText("登录成功");
                                    User.saveUser(u);
                                    sendBroadcast(new Intent("cn.minovio.hll.android.action.NEW_PERFECTUSERINFO_SUCCESS"));
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(String responseTip, String response) {
                    CustomToast.showText(responseTip);
                    initCodeText();
                    hiddenLoading();
                }
            };
            APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity,
                    "https://www.shop.example/api/user/new_user_bind_mobile", null);
        }else{
            CustomToast.showText("请输入短信验证码");
        }
    }
    /*更改绑定的手机号*/
    private void updateBindMobile(String url,Map<String,String> params){
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        // params comes ready-made from inputSmsCodeSuccess, holding mobile and verify plus either
        // the password or the prefix.
        httpEntity.params = params;
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                hiddenLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("user_data") && !object.isNull("user_data")) {
                        User u = JSON.parseObject(object.getString("user_data"), User.class);
                        if (u != null) {
                            CustomToast.showText("登录成功");
                            User.saveUser(u);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The bound-number broadcast and finish run after the try block, so they happen on
                // every success reply, whether or not user_data was present or parsed.
                Intent intent1 = new Intent("cn.minovio.hll.ANROID_BOUND_PHONE_NUMBER");
                intent1.putExtra("boundMobile", phoneNo);
                sendBroadcast(intent1);
                finish();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
                initCodeText();
                hiddenLoading();
            }
        };
        APIServiceManager.requestAPIService(NewSmsCodeActivity.this, APIServiceManager.POST_METHOD, httpEntity,
                url, null);
    }
    /**
     * 跳转设置密码页面
     */
    private void toSetUserPwd() {
        // Passes the same keys this activity reads in onCreate, plus the verified code and the
        // third-party user, which is null outside fromType 2.
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        bundle.putString("PhoneNo", phoneNo);
        bundle.putString("CountryCode", countryCode);
        bundle.putString("SmsCode", smsCode);
        bundle.putParcelable("UserModel", userSDk);
        IntentUtil.go2Activity(this, NewSetPwdActivity.class, bundle, false);
        // This screen closes after starting the password page.
        finish();
    }

}
