/*
 * Adds a ContactRespon payload, RESPONSE_INFO, to the fields inherited from ResultBase; the
 * contacts list is three levels down.
 */
package cn.minovio.hll.entity;

public class ContactList extends ResultBase {
	private ContactRespon RESPONSE_INFO;

	public ContactRespon getRESPONSE_INFO() {
		return RESPONSE_INFO;
	}

	public void setRESPONSE_INFO(ContactRespon RESPONSE_INFO) {
		this.RESPONSE_INFO = RESPONSE_INFO;
	}
}
