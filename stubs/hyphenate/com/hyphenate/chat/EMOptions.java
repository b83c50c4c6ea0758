/* Stand-in for the Hyphenate (Easemob) chat SDK's EMOptions: holds the settings the app gives the
 * client. With no chat server, invitations, acks and push (GCM / Mi push) have nothing to act on,
 * so the values are only kept. */
package com.hyphenate.chat;

public class EMOptions {

    private boolean acceptInvitationAlways = true;
    private boolean requireAck = true;
    private boolean requireDeliveryAck;
    private String gcmNumber;
    private String mipushAppId;
    private String mipushAppKey;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public void setGCMNumber(String gcmNumber) {
        this.gcmNumber = gcmNumber;
    }

    public void setMipushConfig(String appId, String appKey) {
        this.mipushAppId = appId;
        this.mipushAppKey = appKey;
    }
}
