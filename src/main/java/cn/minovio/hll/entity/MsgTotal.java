/*
 * Holds the message and order counters for one user, together with the latest text and time for
 * private, aide and auction messages. Counts are plain ints that read 0 when unset. Times and
 * auction_msg_num are boxed, so they can be null when absent. No field is derived from another:
 * every getter returns what its setter stored.
 */
package cn.minovio.hll.entity;

public class MsgTotal {

    /**
     * user_id : 220664
     * pms_num : 3耳机请开始代管了
     * pms_msg : 请开始代管了 da
     * pms_time : 1462467624
     * aide_num : 0
     * aide_msg :
     * aide_time : null
     * order_num : 0
     * new_fans_num : 近期添加你为好友的，有你有共同圈子的，北京 上海 深圳
     * is_pay_password : 0
     * order_paying_num : 0
     * order_gathering_num : 0
     * order_delivery_num : 0
     * order_cannel_num : 0
     */

    private int user_id;
    /**
     * These counts are ints, so an unset count and an explicit zero both read 0.
     */
    private int pms_num;
    private String pms_msg;
    /**
     * The time fields use a boxed Long, so they can stay null when there is no time; the sample
     * above shows aide_time as null. Assigning a getter's result to a primitive long throws
     * NullPointerException when the value is null.
     */
    private Long pms_time;
    private int aide_num;
    private String aide_msg;
    private Long aide_time;
    /**
     * order_num does not total the order_* fields below. Setting order_paying_num to 2 and
     * order_delivery_num to 1 still leaves order_num at 0 until order_num is set itself.
     */
    private int order_num;
    private int new_fans_num;
    private int is_pay_password;
    private int order_paying_num;
    private int order_gathering_num;
    private int order_delivery_num;
    private int order_cannel_num;
    /**
     * msg_total is stored, not computed. After setPms_num(3) and setAide_num(2), getMsg_total
     * still returns 0 unless setMsg_total is called.
     */
    private int msg_total;
    private int contact_num;
    private int buyer_order_num;
    private int seller_order_num;


    /**
     * The auction fields are all nullable. auction_msg_time and auction_msg_num are declared
     * further down, after their accessors, which Java allows.
     */
    private String auction_msg;

    public String getAuction_msg() {
        return auction_msg;
    }

    public void setAuction_msg(String auction_msg) {
        this.auction_msg = auction_msg;
    }

    public Long getAuction_msg_time() {
        return auction_msg_time;
    }

    public void setAuction_msg_time(Long auction_msg_time) {
        this.auction_msg_time = auction_msg_time;
    }

    /**
     * This returns a boxed Integer, so callers that treat it as an int must check for null first.
     */
    public Integer getAuction_msg_num() {
        return auction_msg_num;
    }

    public void setAuction_msg_num(Integer auction_msg_num) {
        this.auction_msg_num = auction_msg_num;
    }

    private Long auction_msg_time;
    /**
     * This field is boxed, unlike the int counts above, so "no value" (null) can be told apart
     * from 0.
     */
    private Integer auction_msg_num;

    /**
     * user_id is an int here, while ContactUser and HotPeople store their user_id as a String, so
     * the two forms need converting before they can be compared.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getPms_num() {
        return pms_num;
    }

    public void setPms_num(int pms_num) {
        this.pms_num = pms_num;
    }

    public int getAide_num() {
        return aide_num;
    }

    public void setAide_num(int aide_num) {
        this.aide_num = aide_num;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getNew_fans_num() {
        return new_fans_num;
    }

    public void setNew_fans_num(int new_fans_num) {
        this.new_fans_num = new_fans_num;
    }

    public int getIs_pay_password() {
        return is_pay_password;
    }

    public void setIs_pay_password(int is_pay_password) {
        this.is_pay_password = is_pay_password;
    }

    public int getOrder_paying_num() {
        return order_paying_num;
    }

    public void setOrder_paying_num(int order_paying_num) {
        this.order_paying_num = order_paying_num;
    }

    public int getOrder_gathering_num() {
        return order_gathering_num;
    }

    public void setOrder_gathering_num(int order_gathering_num) {
        this.order_gathering_num = order_gathering_num;
    }

    public int getOrder_delivery_num() {
        return order_delivery_num;
    }

    public void setOrder_delivery_num(int order_delivery_num) {
        this.order_delivery_num = order_delivery_num;
    }

    public int getOrder_cannel_num() {
        return order_cannel_num;
    }

    public void setOrder_cannel_num(int order_cannel_num) {
        this.order_cannel_num = order_cannel_num;
    }

    public int getMsg_total() {
        return msg_total;
    }

    public void setMsg_total(int msg_total) {
        this.msg_total = msg_total;
    }
    
    public void setContact_num(int contact_num) {
        this.contact_num = contact_num;
    }
    
    public void setBuyer_order_num(int buyer_order_num) {
        this.buyer_order_num = buyer_order_num;
    }
    
    public void setSeller_order_num(int seller_order_num) {
        this.seller_order_num = seller_order_num;
    }
    
    public int getContact_num() {
        return contact_num;
    }
    
    public int getBuyer_order_num() {
        return buyer_order_num;
    }
    
    public int getSeller_order_num() {
        return seller_order_num;
    }

    public String getPms_msg() {
        return pms_msg;
    }

    public void setPms_msg(String pms_msg) {
        this.pms_msg = pms_msg;
    }

    public Long getPms_time() {
        return pms_time;
    }

    public void setPms_time(Long pms_time) {
        this.pms_time = pms_time;
    }

    public String getAide_msg() {
        return aide_msg;
    }

    public void setAide_msg(String aide_msg) {
        this.aide_msg = aide_msg;
    }

    public Long getAide_time() {
        return aide_time;
    }

    public void setAide_time(Long aide_time) {
        this.aide_time = aide_time;
    }

    @Override
    public String toString() {
        // The text stops at seller_order_num, so none of the auction_msg fields appear in it.
        return "MsgTotal{" +
                "user_id=" + user_id +
                ", pms_num=" + pms_num +
                ", pms_msg='" + pms_msg + '\'' +
                ", pms_time=" + pms_time +
                ", aide_num=" + aide_num +
                ", aide_msg='" + aide_msg + '\'' +
                ", aide_time=" + aide_time +
                ", order_num=" + order_num +
                ", new_fans_num=" + new_fans_num +
                ", is_pay_password=" + is_pay_password +
                ", order_paying_num=" + order_paying_num +
                ", order_gathering_num=" + order_gathering_num +
                ", order_delivery_num=" + order_delivery_num +
                ", order_cannel_num=" + order_cannel_num +
                ", msg_total=" + msg_total +
                ", contact_num=" + contact_num +
                ", buyer_order_num=" + buyer_order_num +
                ", seller_order_num=" + seller_order_num +
                '}';
    }
}
