/*
 * Holds one order as plain fields with getters and setters, plus named int codes for its main
 * status and sub-status, and can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the fields in one fixed sequence, and CREATOR calls that
 * constructor to rebuild an instance. coin_num, no_coin_rate and expressDeliveryModel are not in
 * that sequence, so an order rebuilt from a Parcel has them at 0, 0 and null. No setter checks its
 * value, so status and son_status accept any int.
 */
package cn.minovio.hll.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单
 */
public class Order implements Parcelable {

    /**
     * 订单状态（等待付款）
     */
    public static final int OrderStatusWaitPay = 0x00000000;
    /**
     * 订单状态（已付款）
     */
    public static final int OrderStatusPayed = 0x00000001;
    /**
     * 订单状态（已发货）
     */
    public static final int OrderStatusShipped = 0x00000002;
    /**
     * 订单状态（完成）
     */
    public static final int OrderStatusSuccess = 0x00000003;
    /**
     * 订单状态（请求取消和退款）
     */
    public static final int OrderStatusForRequestCancelAndRefund = 0xFFFFFFFB;
    /**
     * 订单状态（同意取消订单）
     */
    public static final int OrderStatusForRequestAgreeCancel = 0xFFFFFFFF;
    /**
     * 订单状态（同意退款）
     */
    public static final int OrderStatusForRequestAgreeRefund = 0xFFFFFFFE;

    /**
     * 订单子状态（无）
     */
    public static final int OrderSubStatusNone = 0;
    /**
     * 订单子状态（待付款申请取消）
     */
    public static final int OrderSubStatusWaitPayApplyCancel = 1;
    /**
     * 订单子状态（待付款已取消）
     */
    public static final int OrderSubStatusWaitPayCanceled = 2;
    /**
     * 订单子状态（已付款申请退款）
     */
    public static final int OrderSubStatusPayedApplyRefund = 3;
    /**
     * 订单子状态（已付款退款完成）
     */
    public static final int OrderSubStatusPayedRefunded = 4;
    /**
     * 订单子状态（已发货-申请退款）
     */
    public static final int OrderSubStatusShipedApplyRefund = 5;
    /**
     * 订单子状态（已发货-申请退款&退货）
     */
    public static final int OrderSubStatusShipedApplyRefundAndReturn = 6;
    /**
     * 订单子状态（已发货-退款&退货完成）
     */
    public static final int OrderSubStatusShipedReturned = 7;

    /**
     * Amount kept as text, while totalamount and price are doubles; nothing in this class converts
     * between them or keeps them in step.
     */
    private String payamount;// 总实际支付金额
    private String order_id;// 订单
    private String out_trade_sn;// 支付号
    private String out_recharge_sn;// 充值码
    private String address_id;// 收货地址id
    /**
     * Nested Parcelable written with writeParcelable, so it may be null and still round-trip as
     * null.
     */
    private Address address_info;// 收货地址信息

    private int pay_type;// 支付方式 1阿里 2微信
    /**
     * The -1 from the initializer only lasts on instances made with the no-arg constructor and
     * never set; the Parcel constructor always overwrites it with the value that was written.
     */
    private int order_type = -1;//订单类型（ 1 商城订单 2 呼噜直卖特殊商城订单）
    /**
     * Time values are plain longs with no unit enforced here; a value never set stays 0.
     */
    private long pay_time;
    private String seller_id;
    private String buyer_id;
    private double totalamount;
    /**
     * The OrderStatus constants name the values for this field, though none is enforced. As ints,
     * the three request codes are negative: 0xFFFFFFFB is -5, 0xFFFFFFFF is -1 and 0xFFFFFFFE is
     * -2. So they sit apart from the ordinary codes 0 to 3, and any comparison must use the
     * constants rather than their hex digits as positive numbers.
     */
    private int status;
    /**
     * The OrderSubStatus constants run from 0 to 7; OrderSubStatusNone is 0, which is also the
     * default a new instance starts with.
     */
    private int son_status;
    private long update_time;
    private long add_time;

    private String product_name;
    private String product_id;
    private String express_name;
    private String express_num;
    private int buynum;
    private double price;
    private int fare_type;
    private long deliverytime;
    private long finished_time;
    private int act_type;
    private int discount;
    private long canceling_time;
    private long canceled_time;
    private long applyrefund_time;
    private long refunded_time;
    private long longdeliverytime;
    private String order_remark;

    /**
     * Not written by writeToParcel or read by the Parcel constructor, so it only lives on the
     * instance where it was set.
     */
    private ExpressDeliveryModel expressDeliveryModel;
    /**
     * cancel_info and refund_info share one type, so only their position in the parcel tells them
     * apart.
     */
    private CancelInfoModel cancel_info;
    private CancelInfoModel refund_info;

    /**
     * Left out of the parcel sequence; an order rebuilt from a Parcel has this at 0.
     */
    private int coin_num;//支付的呼噜币数量
    private User user;
    private User buyer;
    private Image image_urls;
    private Product product_info;
    private String order_status_msg;
    private int is_refund_button;
    private int recharge_type;//充值产品ID
    /**
     * Also left out of the parcel sequence, so it reads back as 0 after a round-trip.
     */
    private int no_coin_rate;//折算积分

    /**
     * Leaves every field at its Java default except order_type, which starts at -1.
     */
    public Order() {
        super();
    }

    /**
     * Rebuilds an order by reading each value in the exact order writeToParcel wrote it. A Parcel
     * carries no field names, so adding, removing or reordering a read without the matching write
     * shifts every later value into the wrong field.
     */
    protected Order(Parcel in) {
        payamount = in.readString();
        order_id = in.readString();
        out_trade_sn = in.readString();
        out_recharge_sn = in.readString();
        address_id = in.readString();
        // Each nested Parcelable is read with its own class's loader; a null that writeParcelable
        // wrote comes back as null.
        address_info = in.readParcelable(Address.class.getClassLoader());
        pay_type = in.readInt();
        order_type = in.readInt();
        pay_time = in.readLong();
        seller_id = in.readString();
        buyer_id = in.readString();
        // Each read must use the same width as its write: reading this double with readInt would
        // leave the stream misaligned for every field after it.
        totalamount = in.readDouble();
        status = in.readInt();
        son_status = in.readInt();
        update_time = in.readLong();
        add_time = in.readLong();
        product_name = in.readString();
        product_id = in.readString();
        express_name = in.readString();
        express_num = in.readString();
        buynum = in.readInt();
        price = in.readDouble();
        fare_type = in.readInt();
        deliverytime = in.readLong();
        finished_time = in.readLong();
        act_type = in.readInt();
        discount = in.readInt();
        canceling_time = in.readLong();
        canceled_time = in.readLong();
        applyrefund_time = in.readLong();
        refunded_time = in.readLong();
        longdeliverytime = in.readLong();
        order_remark = in.readString();

        // user and buyer are both User, so swapping these two reads silently swaps the two people
        // on the rebuilt order.
        user = in.readParcelable(User.class.getClassLoader());
        buyer = in.readParcelable(User.class.getClassLoader());
        image_urls = in.readParcelable(Image.class.getClassLoader());
        product_info = in.readParcelable(Product.class.getClassLoader());
        order_status_msg = in.readString();
        is_refund_button = in.readInt();
        recharge_type = in.readInt();
        // cancel_info and refund_info are both CancelInfoModel and are read last. Their order must
        // match writeToParcel, or they swap without any error.
        cancel_info= in.readParcelable(CancelInfoModel.class.getClassLoader());
        refund_info=in.readParcelable(CancelInfoModel.class.getClassLoader());
    }

    public ExpressDeliveryModel getExpressDeliveryModel() {
        return expressDeliveryModel;
    }

    public void setExpressDeliveryModel(ExpressDeliveryModel expressDeliveryModel) {
        this.expressDeliveryModel = expressDeliveryModel;
    }

    public CancelInfoModel getCancel_info() {
        return cancel_info;
    }

    public void setCancel_info(CancelInfoModel cancel_info) {
        this.cancel_info = cancel_info;
    }

    public CancelInfoModel getRefund_info() {
        return refund_info;
    }

    public void setRefund_info(CancelInfoModel refund_info) {
        this.refund_info = refund_info;
    }

    /**
     * These static getters return the constants above unchanged and give the same value as reading
     * the fields directly.
     */
    public static int getOrderStatusWaitPay() {
        return OrderStatusWaitPay;
    }

    public static int getOrderStatusPayed() {
        return OrderStatusPayed;
    }

    public static int getOrderStatusShipped() {
        return OrderStatusShipped;
    }

    public static int getOrderStatusSuccess() {
        return OrderStatusSuccess;
    }

    public static int getOrderStatusForRequestCancelAndRefund() {
        return OrderStatusForRequestCancelAndRefund;
    }

    public static int getOrderStatusForRequestAgreeCancel() {
        return OrderStatusForRequestAgreeCancel;
    }

    public static int getOrderStatusForRequestAgreeRefund() {
        return OrderStatusForRequestAgreeRefund;
    }

    public static int getOrderSubStatusNone() {
        return OrderSubStatusNone;
    }

    public static int getOrderSubStatusWaitPayApplyCancel() {
        return OrderSubStatusWaitPayApplyCancel;
    }

    public int getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    public static int getOrderSubStatusWaitPayCanceled() {
        return OrderSubStatusWaitPayCanceled;
    }

    public static int getOrderSubStatusPayedApplyRefund() {
        return OrderSubStatusPayedApplyRefund;
    }

    public static int getOrderSubStatusPayedRefunded() {
        return OrderSubStatusPayedRefunded;
    }

    public static int getOrderSubStatusShipedApplyRefund() {
        return OrderSubStatusShipedApplyRefund;
    }

    public static int getOrderSubStatusShipedApplyRefundAndReturn() {
        return OrderSubStatusShipedApplyRefundAndReturn;
    }

    public static int getOrderSubStatusShipedReturned() {
        return OrderSubStatusShipedReturned;
    }

    public String getPayamount() {
        return payamount;
    }

    public void setPayamount(String payamount) {
        this.payamount = payamount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOut_trade_sn() {
        return out_trade_sn;
    }

    public void setOut_trade_sn(String out_trade_sn) {
        this.out_trade_sn = out_trade_sn;
    }

    public String getOut_recharge_sn() {
        return out_recharge_sn;
    }

    public void setOut_recharge_sn(String out_recharge_sn) {
        this.out_recharge_sn = out_recharge_sn;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public Address getAddress_info() {
        return address_info;
    }

    public void setAddress_info(Address address_info) {
        this.address_info = address_info;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public long getPay_time() {
        return pay_time;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSon_status() {
        return son_status;
    }

    public void setSon_status(int son_status) {
        this.son_status = son_status;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_num() {
        return express_num;
    }

    public void setExpress_num(String express_num) {
        this.express_num = express_num;
    }

    public int getBuynum() {
        return buynum;
    }

    public void setBuynum(int buynum) {
        this.buynum = buynum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getFare_type() {
        return fare_type;
    }

    public void setFare_type(int fare_type) {
        this.fare_type = fare_type;
    }

    public long getDeliverytime() {
        return deliverytime;
    }

    public void setDeliverytime(long deliverytime) {
        this.deliverytime = deliverytime;
    }

    public long getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(long finished_time) {
        this.finished_time = finished_time;
    }

    public int getAct_type() {
        return act_type;
    }

    public void setAct_type(int act_type) {
        this.act_type = act_type;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public long getCanceling_time() {
        return canceling_time;
    }

    public void setCanceling_time(long canceling_time) {
        this.canceling_time = canceling_time;
    }

    public long getCanceled_time() {
        return canceled_time;
    }

    public void setCanceled_time(long canceled_time) {
        this.canceled_time = canceled_time;
    }

    public long getApplyrefund_time() {
        return applyrefund_time;
    }

    public void setApplyrefund_time(long applyrefund_time) {
        this.applyrefund_time = applyrefund_time;
    }

    public long getRefunded_time() {
        return refunded_time;
    }

    public void setRefunded_time(long refunded_time) {
        this.refunded_time = refunded_time;
    }

    public long getLongdeliverytime() {
        return longdeliverytime;
    }

    public void setLongdeliverytime(long longdeliverytime) {
        this.longdeliverytime = longdeliverytime;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getBuyer() {
        return buyer;
    }

    public void setBuyer(User buyer) {
        this.buyer = buyer;
    }

    public Image getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(Image image_urls) {
        this.image_urls = image_urls;
    }

    public Product getProduct_info() {
        return product_info;
    }

    public void setProduct_info(Product product_info) {
        this.product_info = product_info;
    }

    public String getOrder_status_msg() {
        return order_status_msg;
    }

    public void setOrder_status_msg(String order_status_msg) {
        this.order_status_msg = order_status_msg;
    }

    public int getIs_refund_button() {
        return is_refund_button;
    }

    public void setIs_refund_button(int is_refund_button) {
        this.is_refund_button = is_refund_button;
    }

    public int getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(int recharge_type) {
        this.recharge_type = recharge_type;
    }

    public int getNo_coin_rate() {
        return no_coin_rate;
    }

    public void setNo_coin_rate(int no_coin_rate) {
        this.no_coin_rate = no_coin_rate;
    }

    /**
     * Returns 0 because no field is a file descriptor; Android uses this bitmask to learn whether
     * the parcel carries such objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payamount);
        dest.writeString(order_id);
        dest.writeString(out_trade_sn);
        dest.writeString(out_recharge_sn);
        dest.writeString(address_id);
        // flags are passed on unchanged to each nested Parcelable; a null reference is written as
        // a null marker that readParcelable turns back into null.
        dest.writeParcelable(address_info, flags);
        dest.writeInt(pay_type);
        dest.writeInt(order_type);
        dest.writeLong(pay_time);
        dest.writeString(seller_id);
        dest.writeString(buyer_id);
        dest.writeDouble(totalamount);
        dest.writeInt(status);
        dest.writeInt(son_status);
        dest.writeLong(update_time);
        dest.writeLong(add_time);
        dest.writeString(product_name);
        dest.writeString(product_id);
        dest.writeString(express_name);
        dest.writeString(express_num);
        dest.writeInt(buynum);
        dest.writeDouble(price);
        dest.writeInt(fare_type);
        dest.writeLong(deliverytime);
        dest.writeLong(finished_time);
        dest.writeInt(act_type);
        dest.writeInt(discount);
        dest.writeLong(canceling_time);
        dest.writeLong(canceled_time);
        dest.writeLong(applyrefund_time);
        dest.writeLong(refunded_time);
        dest.writeLong(longdeliverytime);
        dest.writeString(order_remark);

        // The order of these writes matches the reads for user, buyer, image_urls and
        // product_info.
        dest.writeParcelable(user, flags);
        dest.writeParcelable(buyer, flags);
        dest.writeParcelable(image_urls, flags);
        dest.writeParcelable(product_info, flags);
        dest.writeString(order_status_msg);
        dest.writeInt(is_refund_button);
        dest.writeInt(recharge_type);
        // Last two writes, matching the final two reads in the Parcel constructor.
        dest.writeParcelable(cancel_info,flags);
        dest.writeParcelable(refund_info,flags);
    }

    /**
     * Android finds this static field by name when unparceling an Order; createFromParcel hands
     * the Parcel to the protected constructor, which does all the reading.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        // Returns an array holding size nulls, which Android fills when unparceling an array of
        // orders.
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
