/*
 * Wraps the list of ContactUser objects in userinfo_list; it is the innermost step in ContactList,
 * then RESPONSE_INFO, then keyword_list.
 */
package cn.minovio.hll.entity;

import java.util.List;

public class ContactKeywordList {

	private List<ContactUser> userinfo_list;

	public void setUserinfo_list(List<ContactUser> userinfo_list) {
		this.userinfo_list = userinfo_list;
	}

	public List<ContactUser> getUserinfo_list() {
		return userinfo_list;
	}

}
