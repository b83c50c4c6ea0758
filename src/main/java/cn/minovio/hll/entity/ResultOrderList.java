/*
 * Holds an order list result: RESPONSEINFOEntity pairs a list of Order with two BuyerNumEntity
 * objects, stored under buyer_num and seller_num. Each BuyerNumEntity holds five int counts. The
 * order list starts empty and its setter ignores null, while the two count objects stay null until
 * they are set, so a caller must check them before reading any count.
 */
package cn.minovio.hll.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：订单列表
 */
public class ResultOrderList extends ResultBase {

    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {

        private BuyerNumEntity buyer_num;

        /**
         * Uses the same BuyerNumEntity type as buyer_num, so both sides expose the same five
         * counts through the same getters.
         */
        private BuyerNumEntity seller_num;

        /**
         * Never null: it starts empty and setOrder_list skips null, and nothing else assigns it.
         */
        private List<Order> order_list = new ArrayList<>();

        public void setBuyer_num(BuyerNumEntity buyer_num) {
            this.buyer_num = buyer_num;
        }

        public void setSeller_num(BuyerNumEntity seller_num) {
            this.seller_num = seller_num;
        }

        public void setOrder_list(List<Order> order_list) {
            // A null argument leaves the previous list in place. A non-null one is stored by
            // reference, not copied.
            if (null != order_list)
                this.order_list = order_list;
        }

        public BuyerNumEntity getBuyer_num() {
            return buyer_num;
        }

        public BuyerNumEntity getSeller_num() {
            return seller_num;
        }

        public List<Order> getOrder_list() {
            return order_list;
        }


        /**
         * Every count is an int that defaults to 0. Nothing ties all_num to the other four: with
         * only all_num set to 5, the other counts still read 0, so a caller cannot treat all_num
         * as their sum.
         */
        public static class BuyerNumEntity {
            private int all_num;
            private int order_paying_num;
            private int order_delivery_num;
            private int order_gathering_num;
            private int order_cancel_num;

            public int getOrder_paying_num() {
                return order_paying_num;
            }

            public void setOrder_paying_num(int order_paying_num) {
                this.order_paying_num = order_paying_num;
            }

            public int getOrder_delivery_num() {
                return order_delivery_num;
            }

            public void setOrder_delivery_num(int order_delivery_num) {
                this.order_delivery_num = order_delivery_num;
            }

            public int getOrder_gathering_num() {
                return order_gathering_num;
            }

            public void setOrder_gathering_num(int order_gathering_num) {
                this.order_gathering_num = order_gathering_num;
            }

            public int getOrder_cancel_num() {
                return order_cancel_num;
            }

            public void setOrder_cancel_num(int order_cancel_num) {
                this.order_cancel_num = order_cancel_num;
            }

            public int getAll_num() {
                return all_num;
            }

            public void setAll_num(int all_num) {
                this.all_num = all_num;
            }
        }


    }
}
