/* Stand-in for the Hyphenate (Easemob) chat SDK's EMGroupManager. The app has no group chat and
 * there is no chat server, so this device holds no groups and loading them has nothing to do. */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * 从本地载入群组：本机没有群组，无事可做
     */
    public void loadAllGroups() {
    }
}
