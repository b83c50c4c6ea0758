/* Stand-in for the Weibo SDK's IWeiboShareAPI (not served by any registry): the link to the Weibo
 * app used for sharing. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
