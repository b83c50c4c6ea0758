/*
 * Wraps one list of User objects in userinfo_list; the setter keeps the given reference and the
 * getter returns that same list.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class AddContactList {
	private List<User> userinfo_list;

	public void setUserinfo_list(List<User> userinfo_list) {
		this.userinfo_list = userinfo_list;
	}

	public List<User> getUserinfo_list() {
		return userinfo_list;
	}
}
