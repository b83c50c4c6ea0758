/*
 * A response wrapper that adds a FoundType payload, stored in RESPONSE_INFO, to whatever
 * ResultBase supplies.
 */
package cn.minovio.hll.entity;

public class FoundTypeList extends ResultBase{
    private FoundType RESPONSE_INFO;

    public FoundType getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public void setRESPONSE_INFO(FoundType RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }
}
