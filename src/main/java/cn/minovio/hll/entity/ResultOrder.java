/*
 * Holds a single-order result: RESPONSEINFOEntity carries two independent Order fields, order_info
 * and order_list, and each is null until its own setter is called.
 */
package cn.minovio.hll.entity;

/**
 * 类说明：单独订单信息
 */
public class ResultOrder extends ResultBase {

    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {

        private Order order_info;
        /**
         * Holds one Order object of the same type as order_info; setting one of the two fields
         * does not touch the other.
         */
        private Order order_list;

        public void setOrder_info(Order order_info) {
            this.order_info = order_info;
        }

        public Order getOrder_info() {
            return order_info;
        }

        public Order getOrder_list() {
            return order_list;
        }

        public void setOrder_list(Order order_list) {
            this.order_list = order_list;
        }
    }
}
