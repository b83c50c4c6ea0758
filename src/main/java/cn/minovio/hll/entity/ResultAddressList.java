/*
 * Wraps a response whose RESPONSE_INFO holds a list of Address records.
 */
package cn.minovio.hll.entity;

import java.util.ArrayList;
import java.util.List;

public class ResultAddressList extends ResultBase {
    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {
        private List<Address> address_list = new ArrayList<>();

        public List<Address> getAddress_list() {
            return address_list;
        }

        /**
         * A null argument is ignored, and the field starts as an empty ArrayList, so
         * getAddress_list never returns null.
         */
        public void setAddress_list(List<Address> address_list) {
            if (address_list != null) {
                this.address_list = address_list;
            }
        }
    }
}
