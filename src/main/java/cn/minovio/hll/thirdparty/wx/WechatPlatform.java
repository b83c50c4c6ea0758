/*
 * Wraps the WeChat SDK for login and for sharing a web page to a chat or to Moments. Every entry
 * point first calls createAPI, which registers the app and, after a toast, returns null when
 * WeChat is missing or too old; callers then just return. login sends an auth request whose answer
 * arrives outside this class. Both share methods funnel into shareURL and differ only in scene and
 * description.
 */
package cn.minovio.hll.thirdparty.wx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.thirdparty.SDKConfig;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录与分享
 * 登录的授权结果由 WXEntryActivity 接收，以 CommonValue.WECHAT_SUCCESS 广播给登录页面
 */
public class WechatPlatform {

    /**
     * 微信授权登录
     */
    public void login(Activity activity) {
        IWXAPI api = createAPI(activity);
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for a code that can fetch the user's profile; the state string
        // comes back with the response, so the receiver can match it to this request.
        req.scope = "snsapi_userinfo";
        req.state = "hll_wechat_login";
        // A false from sendReq is only logged; the user sees no message.
        if (!api.sendReq(req)) {
            LogUtil.d("微信登录：请求未发出");
        }
    }

    /**
     * 分享网页给微信好友
     */
    public static void shareSessionURL(Activity activity, String url, String title, String desc, Bitmap bitmap) {
        shareURL(activity, url, title, desc, bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享网页到微信朋友圈（朋友圈不显示描述）
     */
    public static void shareMomentsURL(Activity activity, String url, String title, Bitmap bitmap) {
        // desc is null here and becomes a single space in shareURL.
        shareURL(activity, url, title, null, bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareURL(Activity activity, String url, String title, String desc, Bitmap bitmap, int scene) {
        LogUtil.d("微信分享：url=" + url + ",title=" + title + ",scene=" + scene);
        IWXAPI api = createAPI(activity);
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Empty texts are sent as a single space, as the Weibo share does.
        msg.title = TextUtils.isEmpty(title) ? " " : title;
        msg.description = TextUtils.isEmpty(desc) ? " " : desc;
        // Without a bitmap the message goes out with no thumbnail. createScaledBitmap stretches
        // the image to SHARE_THUMB_SIZE on each side, so a non-square image loses its aspect
        // ratio.
        if (bitmap != null) {
            // 缩略图缩放为100x100
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, CommonValue.SHARE_THUMB_SIZE,
                    CommonValue.SHARE_THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        if (!api.sendReq(req)) {
            LogUtil.d("微信分享：请求未发出");
        }
    }

    /**
     * 注册应用；没有可用的微信客户端时提示并返回 null
     */
    private static IWXAPI createAPI(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, SDKConfig.WECHAT_APP_ID);
        // Registration runs on every call, before the support check.
        api.registerApp(SDKConfig.WECHAT_APP_ID);
        if (!api.isWXAppSupportAPI()) {
            LogUtil.d("微信：未安装或版本不支持");
            CustomToast.showText("请先安装微信客户端.");
            return null;
        }
        return api;
    }
}
