/* Stand-in for the Hyphenate (Easemob) chat SDK's EMConnectionListener. There is no chat server:
 * the stand-in counts the client as connected once a user has logged in on this device. */
package com.hyphenate;

public interface EMConnectionListener {

    /**
     * 登录成功后调用
     */
    void onConnected();
}
