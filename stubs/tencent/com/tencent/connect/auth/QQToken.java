/* Stand-in for the QQ SDK's QQToken (not served by any registry): the app id, access token, open
 * id and expiry of a QQ session. */
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {

    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTimeInMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    /** @param expiresIn seconds from now */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn)) {
            seconds = Long.parseLong(expiresIn);
        }
        this.expireTimeInMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expireTimeInMillis;
    }

    @Override
    public String toString() {
        return "QQToken{appId=" + appId + ", openId=" + openId + ", valid=" + isSessionValid() + "}";
    }
}
