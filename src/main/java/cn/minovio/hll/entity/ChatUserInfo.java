/*
 * Wraps one ChatUser in user_data; ChatUserResult carries this object as its RESPONSE_INFO.
 */
package cn.minovio.hll.entity;

public class ChatUserInfo {

	private ChatUser user_data;

	public void setUser_data(ChatUser user_data) {
		this.user_data = user_data;
	}

	public ChatUser getUser_data() {
		return user_data;
	}

}
