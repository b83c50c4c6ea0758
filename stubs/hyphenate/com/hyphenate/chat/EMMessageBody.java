/* Stand-in for the Hyphenate (Easemob) chat SDK's EMMessageBody: the common type of a message's
 * content (text or command). */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
