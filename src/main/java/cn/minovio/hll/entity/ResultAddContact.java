/*
 * Wraps an AddContactInfo as the RESPONSE_INFO payload of a ResultBase response; the payload stays
 * null until set.
 */
package cn.minovio.hll.entity;

/**
 * 添加联系人实体类
 */
public class ResultAddContact extends ResultBase {
    private AddContactInfo RESPONSE_INFO;

    public void setRESPONSE_INFO(AddContactInfo RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public AddContactInfo getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }
}
