/*
 * Holds one AddContactList under keyword_list, stored and returned as given through its setter and
 * getter.
 */
package cn.minovio.hll.entity;

public class AddContactInfo {
	private AddContactList keyword_list;

	public void setKeyword_list(AddContactList keyword_list) {
		this.keyword_list = keyword_list;
	}

	public AddContactList getKeyword_list() {
		return keyword_list;
	}

}
