/*
 * Holds a trade-finding list result: RESPONSEINFOEntity wraps a list of DynamicsListEntity items.
 * Each item describes one product with several price fields, status strings, an Image and its own
 * list of TradeListEntity entries. Each TradeListEntity records one offer step with buyer and
 * seller ids, prices, a round, a message and two User objects. Data only flows outward through
 * getters; no class computes, validates or links values, so the ids, the User objects and the
 * price fields are only as consistent as the code that filled them.
 */
package cn.minovio.hll.entity;

import java.util.List;

/**
 * 类说明：找交易信息列表结果
 *
 */
public class ResultTradeHelper extends ResultBase {


    /**
     * Null until set; this is the first of three levels a caller must null-check before it reaches
     * any trade entry.
     */
    private RESPONSEINFOEntity RESPONSE_INFO;

    public void setRESPONSE_INFO(RESPONSEINFOEntity RESPONSE_INFO) {
        this.RESPONSE_INFO = RESPONSE_INFO;
    }

    public RESPONSEINFOEntity getRESPONSE_INFO() {
        return RESPONSE_INFO;
    }

    public static class RESPONSEINFOEntity {

        /**
         * Has no default, so getDynamics_list returns null until a list is set, and the given list
         * is stored by reference.
         */
        private List<DynamicsListEntity> dynamics_list;

        public void setDynamics_list(List<DynamicsListEntity> dynamics_list) {
            this.dynamics_list = dynamics_list;
        }

        public List<DynamicsListEntity> getDynamics_list() {
            return dynamics_list;
        }

        public static class DynamicsListEntity {
            private String product_id;
            /**
             * Held as text here, while TradeListEntity keeps its add_time as a long, so the two
             * times cannot be compared without parsing this one first.
             */
            private String add_time;
            private String product_name;
            private String user_id;
            private String product_num;
            /**
             * price_min and price_max are text but price is an int, so comparing price with the
             * range needs parsing. An unset price reads as 0, which falls below any positive
             * minimum.
             */
            private String price_min;
            private String price_max;
            private int  price;
            /**
             * a_status, display and fare_type are raw strings that this class never interprets;
             * any meaning is up to the callers.
             */
            private String a_status;
            private String display;
            private String fare_type;
            /**
             * Public as well as exposed through accessors, so code can read or write it directly
             * without calling setType_id. It defaults to 0.
             */
            public int type_id;
            /**
             * Text, like price_min and price_max, and left unchecked against them.
             */
            private String bid_max_price;
            private Image image_urls;

            /**
             * Null until setTrade_list is called; the list is stored and returned by reference.
             */
            private List<TradeListEntity> trade_list;
            /**
             * An int that reads as 0 when it was never set.
             */
            private int increase_range;


            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setProduct_num(String product_num) {
                this.product_num = product_num;
            }

            public void setPrice_min(String price_min) {
                this.price_min = price_min;
            }

            public void setPrice_max(String price_max) {
                this.price_max = price_max;
            }

            public void setA_status(String a_status) {
                this.a_status = a_status;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public void setFare_type(String fare_type) {
                this.fare_type = fare_type;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public void setBid_max_price(String bid_max_price) {
                this.bid_max_price = bid_max_price;
            }

            public void setImage_urls(Image image_urls) {
                this.image_urls = image_urls;
            }

            public void setTrade_list(List<TradeListEntity> trade_list) {
                this.trade_list = trade_list;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getProduct_num() {
                return product_num;
            }

            public String getPrice_min() {
                return price_min;
            }

            public String getPrice_max() {
                return price_max;
            }

            public String getA_status() {
                return a_status;
            }

            public String getDisplay() {
                return display;
            }

            public String getFare_type() {
                return fare_type;
            }

            public int getType_id() {
                return type_id;
            }

            public String getBid_max_price() {
                return bid_max_price;
            }

            public Image getImage_urls() {
                return image_urls;
            }

            /**
             * Returns the stored list itself, so adding or removing entries through it changes
             * this item.
             */
            public List<TradeListEntity> getTrade_list() {
                return trade_list;
            }

            public int getIncrease_range() {
                return increase_range;
            }

            public void setIncrease_range(int increase_range) {
                this.increase_range = increase_range;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public static class TradeListEntity {
                private String offer_id;
                private String buyer_id;
                private String seller_id;
                /**
                 * Public like original_price, so both can be written directly, bypassing their
                 * setters. An unset dynamics_type reads as 0.
                 */
                public int dynamics_type;
                /**
                 * A double, while feedback_price and offer_price are strings. An offer held as
                 * "90" can only be compared with an original_price of 100.0 after the text is
                 * parsed to a number.
                 */
                public double original_price;
                private String feedback_price;
                private String offer_price;
                /**
                 * A long defaulting to 0, unlike the String add_time of the enclosing
                 * DynamicsListEntity.
                 */
                private long add_time;
                private String order_id;
                /**
                 * Kept as text, so ordering entries by round needs parsing; comparing the strings
                 * directly would put "10" before "9".
                 */
                private String round;
                /**
                 * seller and buyer hold User objects beside seller_id and buyer_id. Nothing here
                 * keeps each pair matching, and either one can be set without the other.
                 */
                private User seller;
                private User buyer;
                private String msg;

                public void setOffer_id(String offer_id) {
                    this.offer_id = offer_id;
                }

                public void setBuyer_id(String buyer_id) {
                    this.buyer_id = buyer_id;
                }

                public void setSeller_id(String seller_id) {
                    this.seller_id = seller_id;
                }

                public void setDynamics_type(int dynamics_type) {
                    this.dynamics_type = dynamics_type;
                }

                public void setOriginal_price(double original_price) {
                    this.original_price = original_price;
                }

                public void setFeedback_price(String feedback_price) {
                    this.feedback_price = feedback_price;
                }

                public void setOffer_price(String offer_price) {
                    this.offer_price = offer_price;
                }

                public void setAdd_time(long add_time) {
                    this.add_time = add_time;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }

                public void setRound(String round) {
                    this.round = round;
                }

                public void setSeller(User seller) {
                    this.seller = seller;
                }

                public void setBuyer(User buyer) {
                    this.buyer = buyer;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public String getOffer_id() {
                    return offer_id;
                }

                public String getBuyer_id() {
                    return buyer_id;
                }

                public String getSeller_id() {
                    return seller_id;
                }

                public int getDynamics_type() {
                    return dynamics_type;
                }

                public double getOriginal_price() {
                    return original_price;
                }

                public String getFeedback_price() {
                    return feedback_price;
                }

                public String getOffer_price() {
                    return offer_price;
                }

                public long getAdd_time() {
                    return add_time;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public String getRound() {
                    return round;
                }

                public User getSeller() {
                    return seller;
                }

                public User getBuyer() {
                    return buyer;
                }

                public String getMsg() {
                    return msg;
                }
            }
        }
    }
}
