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
        } else if (r.equals("order/index")) {
            index(p, a);
        } else if (r.equals("order/operate")) {
            operate(p, a);
        } else if (r.equals("order/cancel")) {
            cancel(p, a);
        } else if (r.equals("order/delete")) {
            Backend.UserRec user = b.signedIn(p);
            OrderRec o = visible(user, p);
            if (o.status != 3 && o.sonStatus != 2 && o.sonStatus != 4) {
                throw new Backend.Refusal(Backend.FAIL, "交易未结束，不能删除", null);
            }
            o.deletedBy.add(user.id);
            a.tips = "订单已删除";
        } else if (r.equals("kuaidi/kuaidi_list")) {
            List<Object> common = new ArrayList<Object>();
            for (Map<String, Object> c : companies) {
                if ("1".equals(Backend.str(c.get("is_common")))) {
                    common.add(c);
                }
            }
            a.map().put("common_list", common);
            a.map().put("all_list", companies);
        } else if (r.equals("order/logistics")) {
            ship(p, a);
        } else if (r.equals("order/order_kuaidi_info")) {
            OrderRec o = visible(b.signedIn(p), p);
            a.map().put("image_urls", orderJson(o, null).get("image_urls"));
            Map<String, Object> kuaidi = new LinkedHashMap<String, Object>();
            kuaidi.put("statecn", o.status == 3 ? "已签收" : o.status == 2 ? "运输中" : "未发货");
            kuaidi.put("comcn", o.expressName == null || o.expressName.isEmpty() ? "卖家自送" : companyName(o.expressName));
            kuaidi.put("num", o.expressNum);
            kuaidi.put("data", o.tracking);
            a.map().put("kuaidi", kuaidi);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 订单列表：buy_type 2 我买的、1 我卖的；order_status 0 待付款、1 待发货、2 待收货、3 交易成功
     * （均为无退款/取消申请的），-5 取消或退款中的；另带各状态的数目。
     */
    void index(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        boolean buyer = Backend.number(p, "buy_type", 2) == 2;
        long wanted = Backend.number(p, "order_status", 0);
        int[] counts = new int[5];
        List<OrderRec> mine = new ArrayList<OrderRec>();
        for (OrderRec o : orders) {
            if (!user.id.equals(buyer ? o.buyerId : o.sellerId) || o.deletedBy.contains(user.id)) {
                continue;
            }
            int tab = o.sonStatus != 0 ? 4 : o.status;
            counts[tab]++;
            if (tab == (wanted == -5 ? 4 : wanted)) {
                mine.add(o);
            }
        }
        java.util.Collections.sort(mine, new java.util.Comparator<OrderRec>() {
            @Override
            public int compare(OrderRec x, OrderRec y) {
                return Long.compare(y.addTime, x.addTime);
            }
        });
        long page = Math.max(1, Backend.number(p, "page", 1));
        long size = Math.min(100, Math.max(1, Backend.number(p, "pagesize", 20)));
        List<Object> list = new ArrayList<Object>();
        for (long i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(orderJson(mine.get((int) i), user));
        }
        Map<String, Object> num = new LinkedHashMap<String, Object>();
        num.put("all_num", mine.size());
        num.put("order_paying_num", counts[0]);
        num.put("order_delivery_num", counts[1]);
        num.put("order_gathering_num", counts[2]);
        num.put("order_cancel_num", counts[4]);
        a.map().put(buyer ? "buyer_num" : "seller_num", num);
        a.map().put("order_list", list);
    }

    /**
     * 订单操作：3 买家确认收货（已发货的订单完成，货款记入卖家余额）；-1 卖家同意取消（买家申请取消的
     * 未付款订单）；-2 卖家同意退款（退款申请中的订单，付款与葫芦币退回买家，库存恢复）。
     */
    void operate(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        OrderRec o = visible(user, p);
        long action = Backend.number(p, "status");
        WalletApi wallet = wallet();
        if (action == 3 && user.id.equals(o.buyerId) && o.status == 2 && o.sonStatus == 0) {
            o.status = 3;
            o.finishedTime = Backend.now();
            track(o, "买家已确认收货");
            Backend.UserRec seller = b.users.get(o.sellerId);
            WalletApi.setCash(seller, WalletApi.cash(seller) + o.totalamount);
            wallet.fundRecord(seller, 4, 0, o.totalamount, "出售作品").put("out_order_sn", o.outTradeSn);
            a.tips = "已确认收货";
        } else if (action == -1 && user.id.equals(o.sellerId) && o.sonStatus == 1) {
            o.sonStatus = 2;
            o.canceledTime = Backend.now();
            a.tips = "已同意取消";
        } else if (action == -2 && user.id.equals(o.sellerId) && (o.sonStatus == 3 || o.sonStatus == 5)) {
            o.sonStatus = 4;
            o.canceledTime = Backend.now();
            Backend.UserRec buyer = b.users.get(o.buyerId);
            WalletApi.setCash(buyer, WalletApi.cash(buyer) + o.payamount());
            wallet.fundRecord(buyer, 4, 0, o.payamount(), "订单退款").put("out_order_sn", o.outTradeSn);
            if (o.coinNum > 0) {
                wallet.addCoins(buyer, o.coinNum, 1, "订单退款退回");
            }
            Backend.Work w = b.workById(o.productId);
            if (w != null) {
                w.fields.put("product_num", Backend.longOf(w.fields.get("product_num"), 0) + o.buynum);
            }
            a.tips = "已同意退款";
        } else {
            throw new Backend.Refusal(Backend.FAIL, "订单当前状态不能进行此操作", null);
        }
    }

    /**
     * 取消 / 投诉 / 退款（feedback_type 1 / 2 / 3）：买家可申请取消未付款的订单、申请退款已付款或已发货的
     * 订单；投诉买卖双方都可以，只记下理由。
     */
    void cancel(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        OrderRec o = visible(user, p);
        long type = Backend.number(p, "feedback_type");
        String reason = Backend.required(p, "status");
        String content = Backend.required(p, "content");
        boolean buyer = user.id.equals(o.buyerId);
        if (type == 1 && buyer && o.status == 0 && o.sonStatus == 0) {
            o.sonStatus = 1;
            a.tips = "已申请取消，等待卖家同意";
        } else if (type == 3 && buyer && (o.status == 1 || o.status == 2) && o.sonStatus == 0) {
            o.sonStatus = o.status == 1 ? 3 : 5;
            a.tips = "已申请退款，等待卖家同意";
        } else if (type == 2) {
            a.tips = "投诉已提交";
        } else {
            throw new Backend.Refusal(Backend.FAIL, "订单当前状态不能进行此操作", null);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("feedback_type", type);
        m.put("user_id", user.id);
        m.put("status", reason);
        m.put("content", content);
        m.put("add_time", Backend.now());
        o.feedback.add(m);
    }

    /** 发货：卖家给已付款的订单填快递公司与单号（is_kuaidi 1），或自送（0）；订单变为已发货。 */
    void ship(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        OrderRec o = visible(user, p);
        if (!user.id.equals(o.sellerId) || o.status != 1 || o.sonStatus != 0) {
            throw new Backend.Refusal(Backend.FAIL, "订单当前状态不能发货", null);
        }
        boolean courier = !"0".equals(p.get("is_kuaidi"));
        if (courier && (Backend.text(p, "express_name").isEmpty() || Backend.text(p, "express_num").isEmpty())) {
            throw new Backend.Refusal(Backend.PARAM_ERROR, "请填写快递公司和物流单号", null);
        }
        o.expressName = courier ? Backend.text(p, "express_name") : "";
        o.expressNum = courier ? Backend.text(p, "express_num") : "";
        o.status = 2;
        o.deliveryTime = Backend.now();
        track(o, courier ? "卖家已发货，" + companyName(o.expressName) + " " + o.expressNum : "卖家已发货（自送）");
        a.tips = "发货成功";
    }

    String companyName(String code) {
        for (Map<String, Object> c : companies) {
            if (code.equals(Backend.str(c.get("com")))) {
                return Backend.str(c.get("comcn"));
            }
        }
        return code;
    }

    /** Adds a tracking entry (newest first) as ExpressDeliveryModel reads it. */
    static void track(OrderRec o, String context) {
        long now = Backend.now();
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now * 1000)));
        m.put("ftime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now * 1000)));
        m.put("context", context);
        o.tracking.add(0, m);
    }

    WalletApi wallet() {
        for (Backend.Area area : b.areas) {
            if (area instanceof WalletApi) {
                return (WalletApi) area;
            }
        }
        throw new IllegalStateException("no WalletApi");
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

    /** An unpaid order of one item at a price the seller accepted (私洽 / 议价, see AuctionApi). */
    OrderRec offerOrder(String buyerId, String workId, long price) {
        Backend.UserRec buyer = b.users.get(buyerId);
        OrderRec o = newOrder(buyer, b.workById(workId), 1);
        o.price = price;
        o.totalamount = price;
        for (Map<String, Object> address : wallet().userPage().addresses(buyer)) {
            if (o.address == null || Backend.longOf(address.get("is_default"), 0) == 1) {
                o.address = address;
                o.addressId = Backend.str(address.get("id"));
            }
        }
        orders.add(o);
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

    /**
     * The seed's "kuaidi_companies" ({id, letter, com, comcn, is_common}) and (loadOrders) "orders": {product
     * (its name), buyer (mobile), buynum, status, son_status, pay_type, minutes_ago, express_name,
     * express_num}; the buyer's first seeded address is the order's.
     */
    @Override
    public void loadSeed(Map<String, Object> seed) {
        Backend.addAll(companies, seed.get("kuaidi_companies"));
    }

    /** Loads the seeded orders; WalletApi calls it once the addresses are there. */
    void loadOrders(Map<String, Object> seed) {
        for (Object item : Backend.list(seed.get("orders"))) {
            Map<String, Object> s = Backend.cast(item);
            Backend.Work work = null;
            for (Backend.Work w : b.works) {
                if (w.fields.get("product_name").equals(s.get("product"))) {
                    work = w;
                }
            }
            Backend.UserRec buyer = b.userByMobile(Backend.str(s.get("buyer")));
            OrderRec o = newOrder(buyer, work, (int) Backend.longOf(s.get("buynum"), 1));
            o.addTime -= 60 * Backend.longOf(s.get("minutes_ago"), 0);
            o.status = (int) Backend.longOf(s.get("status"), 0);
            o.sonStatus = (int) Backend.longOf(s.get("son_status"), 0);
            o.payType = (int) Backend.longOf(s.get("pay_type"), 3);
            o.payTime = o.status > 0 ? o.addTime + 60 : 0;
            List<Map<String, Object>> addresses = wallet().userPage().addresses(buyer);
            if (!addresses.isEmpty()) {
                o.address = addresses.get(0);
                o.addressId = Backend.str(o.address.get("id"));
            }
            if (o.status >= 2) {
                o.expressName = Backend.str(s.get("express_name"));
                o.expressNum = Backend.str(s.get("express_num"));
                o.deliveryTime = o.payTime + 60;
                track(o, "卖家已发货，" + companyName(o.expressName) + " " + o.expressNum);
            }
            orders.add(o);
        }
    }
}
