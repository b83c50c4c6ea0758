/*
 * Adds a ChatUserInfo payload, RESPONSE_INFO, to whatever it inherits from ResultBase; the user
 * sits two levels down, in RESPONSE_INFO.user_data.
 */
package cn.minovio.hll.entity;

public class ChatUserResult extends ResultBase {
	private ChatUserInfo RESPONSE_INFO;

	public ChatUserInfo getRESPONSE_INFO() {
		return RESPONSE_INFO;
	}

	public void setRESPONSE_INFO(ChatUserInfo RESPONSE_INFO) {
		this.RESPONSE_INFO = RESPONSE_INFO;
	}

}
