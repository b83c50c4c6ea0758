/* Stand-in for the Hyphenate (Easemob) chat SDK's EMCmdMessageBody: the action string of a
 * command (pass-through) message. */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
