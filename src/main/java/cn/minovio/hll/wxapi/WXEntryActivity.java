/*
 * Handles every return to this screen the same way, whether it is freshly created or an existing
 * instance receives a new intent: it logs, shows a cancel toast and finishes at once, so the
 * screen never stays open.
 */
package cn.minovio.hll.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import java.io.Serializable;

/**
 * 微信回调页面：WechatPlatform 发出的登录/分享请求由微信客户端回调到这里。
 * 登录、绑定、提现授权页面等待 CommonValue.WECHAT_SUCCESS 广播（IntentParam.USERDATA 为 UserData）；
 * 这里接入的微信 SDK（stand-in）不会带回授权码，所以回调一律按用户取消处理，不发该广播
 */
public class WXEntryActivity extends Activity {

    /**
     * 微信授权得到的用户标识，随 WECHAT_SUCCESS 广播传给登录、绑定、提现授权页面
     */
    public static class UserData implements Serializable {
        private static final long serialVersionUID = 1L;
        public String openid;
        public String unionid;
        public String code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent returns it rather than the one that first started the
        // activity.
        setIntent(intent);
        handleResp();
    }

    private void handleResp() {
        LogUtil.d("微信回调：没有授权码，按取消处理");
        CustomToast.showText("取消授权");
        finish();
    }
}
