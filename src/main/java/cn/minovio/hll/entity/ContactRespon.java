/*
 * Holds one ContactKeywordList under keyword_list, linking ContactList's RESPONSE_INFO to the
 * userinfo_list of ContactUser objects.
 */
package cn.minovio.hll.entity;

public class ContactRespon {
	private ContactKeywordList keyword_list;

	public void setKeyword_list(ContactKeywordList keyword_list) {
		this.keyword_list = keyword_list;
	}

	public ContactKeywordList getKeyword_list() {
		return keyword_list;
	}
}
