/*
 * Persists a Weibo OAuth2 token's uid, access token, refresh token, phone number and expiry time
 * into a private SharedPreferences file under fixed keys, so code reading the same file and keys
 * can rebuild the token.
 */
package cn.minovio.hll.thirdparty.sina;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存微博授权得到的 Token
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_PHONE_NUM = "phone_num";

    /**
     * 保存 Token 到 SharedPreferences，token 为 null 时不保存
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or token writes nothing and leaves any values stored earlier in place.
        if (null == context || null == token) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putString(KEY_REFRESH_TOKEN, token.getRefreshToken());
        editor.putString(KEY_PHONE_NUM, token.getPhoneNum());
        // 保存的是过期时刻（毫秒）
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting a failure.
        editor.apply();
    }
}
