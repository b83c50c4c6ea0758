/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * orders and logistics.
 *
 * An order (made by product/buy in WalletApi) has a status and a son_status as entity/Order.java
 * names them: status 0 unpaid, 1 paid, 2 shipped, 3 finished; son_status 0 none, 1 cancel asked
 * (unpaid), 2 cancelled (unpaid), 3 refund asked (paid), 4 refunded (paid), 5 refund asked
 * (shipped). Each action moves an order only from the states that allow it.
 */

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OrderApi implements Backend.Area {
    private final Backend b;

    /** The orders, oldest first. */
    final List<OrderRec> orders = new ArrayList<OrderRec>();
    int nextOrderId = 30001;
    /** The courier companies of kuaidi/kuaidi_list, from the seed's "kuaidi_companies". */
    final List<Map<String, Object>> companies = new ArrayList<Map<String, Object>>();

    static final class OrderRec {
        String id;
        String outTradeSn;
        String productId;
        String sellerId;
        String buyerId;
        int buynum;
        double price;
        double totalamount;
        long coinNum;
        int payType;
        int status;
        int sonStatus;
        String addressId;
        Map<String, Object> address;
        String remark;
        long addTime;
        long payTime;
        long deliveryTime;
        long finishedTime;
        long canceledTime;
        String expressName;
        String expressNum;
        /** Tracking entries the seller stored for the order (newest first), as ExpressDeliveryModel reads them. */
        final List<Map<String, Object>> tracking = new ArrayList<Map<String, Object>>();
        /** The cancel, refund or complaint reasons, as {feedback_type, status, content, add_time}. */
        final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
        /** Users who deleted the order from their lists. */
        final Set<String> deletedBy = new LinkedHashSet<String>();

        /** What the buyer pays in money: the total less the coins used (100 coins to 1 yuan). */
        double payamount() {
            return Math.round(totalamount * 100 - coinNum) / 100.0;
        }
    }

    OrderApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("order/order_detail")) {
            OrderRec o = visible(b.signedIn(p), p);
            a.map().put("order_list", orderJson(o, b.signedIn(p)));
            if (!o.tracking.isEmpty()) {
                a.map().put("kuaidi", o.tracking.get(0));
            }
        } else {
            return false;
        }
        return true;
    }

    /** The order of order_id that the user bought or sold and hasn't deleted. */
    OrderRec visible(Backend.UserRec user, Map<String, String> p) throws Backend.Refusal {
        OrderRec o = byId(Backend.required(p, "order_id"));
        if (o == null || o.deletedBy.contains(user.id) || (!user.id.equals(o.buyerId) && !user.id.equals(o.sellerId))) {
            throw new Backend.Refusal(Backend.FAIL, "订单不存在", null);
        }
        return o;
    }

    OrderRec byId(String id) {
        for (OrderRec o : orders) {
            if (o.id.equals(id) || id.equals(o.outTradeSn)) {
                return o;
            }
        }
        return null;
    }

    /** A new unpaid order of the work (the caller adds it to orders). */
    OrderRec newOrder(Backend.UserRec buyer, Backend.Work w, int buynum) {
        OrderRec o = new OrderRec();
        o.id = String.valueOf(nextOrderId++);
        o.outTradeSn = "HL" + Backend.now() + o.id;
        o.productId = w.id;
        o.sellerId = w.userId;
        o.buyerId = buyer.id;
        o.buynum = buynum;
        o.price = Backend.longOf(w.fields.get("price"), 0);
        o.totalamount = o.price * buynum;
        o.addTime = Backend.now();
        return o;
    }

    static String statusMsg(OrderRec o) {
        switch (o.sonStatus) {
            case 1:
                return "买家申请取消";
            case 2:
                return "交易已取消";
            case 3:
            case 5:
                return "买家申请退款";
            case 4:
                return "已退款";
            default:
                break;
        }
        String[] msgs = {"待付款", "待发货", "已发货", "交易成功"};
        return o.status >= 0 && o.status < msgs.length ? msgs[o.status] : "";
    }

    /** An order as ReceJson.receOrderDetail and entity/Order.java read it. */
    Map<String, Object> orderJson(OrderRec o, Backend.UserRec viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("order_id", o.id);
        m.put("out_trade_sn", o.outTradeSn);
        m.put("order_type", 1);
        m.put("product_id", o.productId);
        m.put("seller_id", o.sellerId);
        m.put("buyer_id", o.buyerId);
        m.put("buynum", o.buynum);
        m.put("price", o.price);
        m.put("totalamount", o.totalamount);
        m.put("payamount", String.valueOf(o.payamount()));
        m.put("coin_num", o.coinNum);
        m.put("pay_type", o.payType);
        m.put("status", o.status);
        m.put("son_status", o.sonStatus);
        m.put("order_status_msg", statusMsg(o));
        m.put("is_refund_button", o.status == 1 && o.sonStatus == 0 ? 1 : 0);
        m.put("address_id", o.addressId);
        m.put("address_info", o.address);
        m.put("order_remark", o.remark == null ? "" : o.remark);
        m.put("add_time", o.addTime);
        m.put("update_time", Math.max(o.addTime, Math.max(o.payTime, o.deliveryTime)));
        m.put("pay_time", o.payTime);
        m.put("deliverytime", o.deliveryTime);
        m.put("finished_time", o.finishedTime);
        m.put("canceled_time", o.canceledTime);
        m.put("express_name", o.expressName);
        m.put("express_num", o.expressNum);
        Backend.Work w = b.workById(o.productId);
        if (w != null) {
            m.put("product_name", Backend.text(w.fields, "product_name"));
            m.put("fare_type", Backend.longOf(w.fields.get("fare_type"), 1));
            m.put("no_coin_rate", Backend.longOf(w.fields.get("coin_rate"), 0) > 0 ? 0 : 1);
            Map<String, Object> product = b.workJson(w, viewer);
            m.put("product_info", product);
            List<Object> images = Backend.list(product.get("image_urls"));
            m.put("image_urls", images.isEmpty() ? new LinkedHashMap<String, Object>() : images.get(0));
        }
        // 买卖双方可以互相打电话：对方的手机号随订单给出
        m.put("user", party(o.sellerId, viewer));
        m.put("buyer", party(o.buyerId, viewer));
        return m;
    }

    Map<String, Object> party(String userId, Backend.UserRec viewer) {
        Backend.UserRec u = b.users.get(userId);
        Map<String, Object> m = b.userJson(u, viewer, null);
        m.put("mobile", u.mobile);
        return m;
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
        Backend.addAll(companies, seed.get("kuaidi_companies"));
    }
}
