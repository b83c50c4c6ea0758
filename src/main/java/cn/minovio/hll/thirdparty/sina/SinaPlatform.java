/*
 * Wraps the Weibo SDK for two static flows: sharing a web link with an image, and single-sign-on
 * authorization. shareURL checks that the client app is installed and registered, then builds a
 * multi-message from an image and a webpage card and sends it. login builds an SsoHandler and
 * starts authorization. The private AuthListener then turns each SDK outcome into exactly one
 * LoginCallback call, onSuccess or onFail. No state is kept between calls, because each call
 * creates its own API or handler objects.
 */
package cn.minovio.hll.thirdparty.sina;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cc.cybevel.lib.util.ImageUtils;

import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.thirdparty.SDKConfig;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

public class SinaPlatform {
    private static final String TAG = SinaPlatform.class.getSimpleName();

    /** 应用的回调页 */
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    
    /**
     * @param activity
     * @param url 点击微博后进入的详情界面 URL
     * @param title
     * @param bitmap
     */
    public static void shareURL(Activity activity, String url, String title, Bitmap bitmap) {
    	Log.i(TAG, "shareURL url=" + url + ",title=" + title);
    	LogUtil.d("新浪微博：shareURL url=" + url + ",title=" + title);
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, SDKConfig.SINA_APP_ID);
        // A missing client stops the call here with a toast, so registerApp runs only when the app
        // is installed.
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
        	LogUtil.d("新浪微博：注册失败  --  未安装");
        	CustomToast.showText("请先安装新浪微博手机应用.");
        	return;
        }
        
        // 注册应用
        boolean isRegister = mWeiboShareAPI.registerApp();
        // A failed registration ends the call the same way as a missing client: a toast is shown
        // and no request is sent.
        if (isRegister) {
        	LogUtil.d("新浪微博：注册成功  --  已安装");
        } else {
        	LogUtil.d("新浪微博：注册失败  --  未安装");
        	CustomToast.showText("请先安装新浪微博应用.");
        	return;
        }
        
        ImageObject imageObject = new ImageObject();
        // The image object gets the bitmap as passed in, before the thumbnail scaling below
        // reassigns the local variable, so the shared image is not the thumbnail-sized one.
        imageObject.setImageObject(bitmap);

        WebpageObject webpageObject = new WebpageObject();
        // A fresh GUID on every call gives each webpage object its own identity.
        webpageObject.identify = Utility.generateGUID();
        
        // A null or empty title becomes a single space, and the description is always a single
        // space, so neither text field is empty.
        if (TextUtils.isEmpty(title)) {
        	webpageObject.title = " ";
        } else {
        	webpageObject.title = title;
        }
        webpageObject.description = " ";

		// 缩略图缩放为100x100
		bitmap = ImageUtils.scaleBitmap(bitmap, CommonValue.SHARE_THUMB_SIZE,
				CommonValue.SHARE_THUMB_SIZE);
        // The thumbnail is the copy scaled to SHARE_THUMB_SIZE on both sides.
        webpageObject.setThumbImage(bitmap);
        webpageObject.actionUrl = url;
        
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = webpageObject;
        weiboMessage.imageObject = imageObject;
        
        // 初始化WeiboMessage请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as this request's transaction string.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 发送WeiboMessage请求
        mWeiboShareAPI.sendRequest(activity, request);
    }
    
    

    /**
     * 授权
     *
     * @param activity
     * @param callback
     */
    public static SsoHandler login(Activity activity, LoginCallback callback) {
        /* 创建授权认证信息 */
        AuthInfo authInfo = new AuthInfo(activity, SDKConfig.SINA_APP_ID, REDIRECT_URL, null);
        
        /* 该类用来实现SSO授权认证 */
        SsoHandler mSsoHandler = new SsoHandler(activity, authInfo);
        
        /* 登录 */
        AuthListener authListener = new AuthListener(callback);
        // The result arrives later through AuthListener, not as a return value.
        mSsoHandler.authorize(authListener);
        // The caller receives the handler, which this method does not store anywhere.
        return mSsoHandler;
    }
    
    
    /**
     * Every branch checks the callback for null, so login accepts a null callback and then only
     * logs.
     */
    private static class AuthListener implements WeiboAuthListener {

        LoginCallback callback;
        public AuthListener(LoginCallback callback) {
        	this.callback = callback;
        }
        
        @Override
        public void onComplete(Bundle bundle) {
            // A missing code yields the empty string, so the log line never shows null.
            String code = bundle.getString("code", "");// 获取返回的code
            LogUtil.d("新浪微博---code=" + code);
            
            /* 从Bundle中解析Token */
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
            // Only a valid session reaches onSuccess with the parsed token; otherwise the code is
            // logged and onFail is called.
            if (token.isSessionValid()) {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            } else {
            	LogUtil.d("新浪微博---code=" + code);
                if (callback != null) {
                    callback.onFail();
                }
            }
        }
        
        @Override
        public void onWeiboException(WeiboException e) {
        	LogUtil.d("新浪微博出现异常  异常信息如下："+e.getMessage());
            if (callback != null) {
                callback.onFail();
            }
        	
        	// A null message becomes empty, and the text is lowercased before matching, so "Not
        	// Install Weibo Client" also triggers the toast. onFail has already fired by this
        	// point.
        	String result = e.getMessage() == null ? "" : e.getMessage().toLowerCase();
        	if (!TextUtils.isEmpty(result) && result.contains("not install weibo client")) {
        		notInstalledSinaApk();
        	}
        }
        
        @Override
        public void onCancel() {
        	LogUtil.d("新浪微博--onCancel  新浪微博取消授权");
        	if (callback != null) {
        		callback.onFail();
        	}
        }
	}
    
    
    /**
     * Each authorization started by login ends in one call to this interface, either onSuccess or
     * onFail.
     */
    public static interface LoginCallback {
        void onSuccess(Oauth2AccessToken token);
        void onFail();
    }
    
    
    /**
     * Shows the same toast text as a failed registration in shareURL.
     */
    private static void notInstalledSinaApk() {
    	LogUtil.d("新浪微博：注册失败  --  未安装");
        CustomToast.showText("请先安装新浪微博应用.");
    }
    
    
}
