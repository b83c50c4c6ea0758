/* Stand-in for the Hyphenate (Easemob) chat SDK's EMMessageListener. The stand-in has no chat
 * server: messages arrive only from other accounts on this device (handed over when the addressee
 * logs in), and a sent message is reported through onMessageChanged once it is stored. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
