/* Stand-in for the QQ SDK's IUiListener (not served by any registry): the outcome of a QQ call;
 * onComplete gets the JSON answer as an org.json.JSONObject. */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
