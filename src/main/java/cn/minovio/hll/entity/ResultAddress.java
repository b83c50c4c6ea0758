/*
 * Wraps a response whose RESPONSE_INFO holds a single Address under the name address_list.
 */
package cn.minovio.hll.entity;

public class ResultAddress extends ResultBase {
    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {
        /**
         * Despite the name this holds one Address, not a List, and it stays null until set.
         */
        private Address address_list;

        public Address getAddress_list() {
            return address_list;
        }

        public void setAddress_list(Address address_list) {
            this.address_list = address_list;
        }
    }
}
