/* Stand-in for the QQ SDK's UserInfo (not served by any registry): reads the signed-in QQ user's
 * profile. There is no QQ server behind the stand-in, so the request reports an error (on the main
 * thread). */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ service unavailable", null));
            }
        });
    }
}
