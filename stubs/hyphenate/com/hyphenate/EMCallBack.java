/* Stand-in for the Hyphenate (Easemob) chat SDK's EMCallBack: the result of a login or of a message
 * send. There is no chat server, so the stand-in calls it at once on the caller's thread. */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);
}
