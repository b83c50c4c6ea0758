/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * the wallet: checkout, balance, top-up, withdrawal, pay password and gourd coins.
 *
 * A user's balance ("cash"), gourd coins ("coin_num") and whether a pay password is set
 * ("is_pay_password") are profile fields of user_data; the pay password itself (SHA1 of the MD5,
 * as the app sends it), addresses and the fund and coin records are kept here. 100 coins count as
 * 1 yuan at checkout. Alipay and WeChat Pay are stand-ins that never pay: an order or top-up made
 * with them stays unpaid.
 */

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletApi implements Backend.Area {
    private final Backend b;

    /** Per user id: the pay password hash, the addresses, the fund records (newest first) and the coin log. */
    final Map<String, String> payPasswords = new HashMap<String, String>();
    final Map<String, List<Map<String, Object>>> addresses = new HashMap<String, List<Map<String, Object>>>();
    final Map<String, List<Map<String, Object>>> fundRecords = new HashMap<String, List<Map<String, Object>>>();
    final Map<String, List<Map<String, Object>>> coinLogs = new HashMap<String, List<Map<String, Object>>>();
    int nextId = 1;

    WalletApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("product/details")) {
            // 确认订单界面读商品（详情页本身由 J4 负责）
            Backend.Work w = b.workById(Backend.required(p, "product_id"));
            if (w == null) {
                throw new Backend.Refusal(Backend.FAIL, "作品不存在", null);
            }
            a.map().put("product_info", b.workJson(w, b.userByToken(p)));
        } else if (r.equals("user/address_list")) {
            a.map().put("address_list", listOf(addresses, b.signedIn(p).id));
        } else if (r.equals("product/buy")) {
            buy(p, a);
        } else if (r.equals("order/order_balance_pay")) {
            Backend.UserRec user = b.signedIn(p);
            OrderApi.OrderRec o = orders().visible(user, p);
            if (!user.id.equals(o.buyerId) || o.status != 0 || o.sonStatus != 0) {
                throw new Backend.Refusal(Backend.FAIL, "订单不能支付", null);
            }
            if (p.containsKey("address_id") && address(user, p.get("address_id")) != null) {
                o.addressId = p.get("address_id");
                o.address = address(user, o.addressId);
            }
            payFromBalance(user, o, p.get("pay_password"));
            a.map().put("order_info", orders().orderJson(o, user));
            a.tips = "支付成功";
        } else if (r.equals("pay/weixin_app_product_prepay") || r.equals("pay/weixin_app_recharge_prepay")) {
            b.signedIn(p);
            // 微信支付是替身：只给出预支付号，订单保持未支付
            a.map().put("prepay_id", "wx" + Backend.required(p, "out_trade_sn"));
        } else if (r.equals("pay/orderquery")) {
            OrderApi.OrderRec o = orders().byId(Backend.required(p, "out_trade_no"));
            if (o == null || o.status == 0) {
                throw new Backend.Refusal(Backend.FAIL, "订单未支付", null);
            }
            a.map().put("order_info", orders().orderJson(o, b.userByToken(p)));
        } else {
            return false;
        }
        return true;
    }

    OrderApi orders() {
        for (Backend.Area area : b.areas) {
            if (area instanceof OrderApi) {
                return (OrderApi) area;
            }
        }
        throw new IllegalStateException("no OrderApi");
    }

    static List<Map<String, Object>> listOf(Map<String, List<Map<String, Object>>> lists, String userId) {
        if (!lists.containsKey(userId)) {
            lists.put(userId, new ArrayList<Map<String, Object>>());
        }
        return lists.get(userId);
    }

    Map<String, Object> address(Backend.UserRec user, String id) {
        for (Map<String, Object> item : listOf(addresses, user.id)) {
            if (String.valueOf(item.get("id")).equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** 购买：生成订单；余额支付（pay_type 3）时验证支付密码并扣款，支付宝、微信下单后等待支付。 */
    void buy(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        Backend.Work w = b.workById(Backend.required(p, "product_id"));
        if (w == null || w.auction || Backend.indexType(w) != 1) {
            throw new Backend.Refusal(Backend.FAIL, "该作品不能购买", null);
        }
        if (w.userId.equals(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, "不能购买自己的作品", null);
        }
        long buynum = Backend.number(p, "buynum", 1);
        if (buynum < 1 || buynum > Backend.longOf(w.fields.get("product_num"), 1)) {
            throw new Backend.Refusal(Backend.FAIL, "库存不够", null);
        }
        Map<String, Object> addr = address(user, Backend.required(p, "address_id"));
        if (addr == null) {
            throw new Backend.Refusal(Backend.FAIL, "请选择收货信息", null);
        }
        long payType = Backend.number(p, "pay_type", 3);
        long coins = 0;
        if (Backend.number(p, "use_coin", 0) == 1) {
            // 与确认订单界面同算法：可抵扣 price*num*coin_rate% 元，每个葫芦币 0.01 元
            coins = Backend.longOf(w.fields.get("coin_rate"), 0) * Backend.longOf(w.fields.get("price"), 0) * buynum;
            if (coins > coinNum(user)) {
                throw new Backend.Refusal(Backend.FAIL, "葫芦币不够", null);
            }
        }
        OrderApi.OrderRec o = orders().newOrder(user, w, (int) buynum);
        o.addressId = String.valueOf(addr.get("id"));
        o.address = addr;
        o.remark = Backend.text(p, "order_remark");
        o.payType = (int) payType;
        o.coinNum = coins;
        if (payType == 3) {
            payFromBalance(user, o, p.get("pay_password"));
        }
        // 余额支付不成时不留下订单
        orders().orders.add(o);
        a.map().put("order_info", orders().orderJson(o, user));
        a.tips = payType == 3 ? "支付成功" : "下单成功";
    }

    /** 余额支付：密码正确且余额够时扣款、扣葫芦币、减库存，订单变为已付款，并记入资金明细。 */
    void payFromBalance(Backend.UserRec user, OrderApi.OrderRec o, String payPassword) throws Backend.Refusal {
        String hash = payPasswords.get(user.id);
        if (hash == null || payPassword == null || !hash.equalsIgnoreCase(payPassword.trim())) {
            throw new Backend.Refusal(Backend.FAIL, "支付密码不正确", null);
        }
        if (o.coinNum > coinNum(user)) {
            throw new Backend.Refusal(Backend.FAIL, "葫芦币不够", null);
        }
        double pay = o.payamount();
        if (pay > cash(user) + 1e-9) {
            throw new Backend.Refusal(Backend.FAIL, "余额不足", null);
        }
        Backend.Work w = b.workById(o.productId);
        long stock = Backend.longOf(w.fields.get("product_num"), 1);
        if (o.buynum > stock) {
            throw new Backend.Refusal(Backend.FAIL, "库存不够", null);
        }
        w.fields.put("product_num", stock - o.buynum);
        setCash(user, cash(user) - pay);
        if (o.coinNum > 0) {
            addCoins(user, -o.coinNum, 2, "购买作品抵扣");
        }
        o.payType = 3;
        o.status = 1;
        o.payTime = Backend.now();
        Map<String, Object> record = fundRecord(user, 3, pay, "购买作品");
        record.put("out_order_sn", o.outTradeSn);
        record.put("product_info", productInfo(w));
    }

    Map<String, Object> productInfo(Backend.Work w) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("product_id", w.id);
        m.put("product_name", Backend.text(w.fields, "product_name"));
        List<Object> images = Backend.list(b.workJson(w, null).get("image_urls"));
        m.put("image_urls", images.isEmpty() ? null : images.get(0));
        return m;
    }

    /** 资金明细的一条（record_type 见 FundDetailsAdapter）。 */
    Map<String, Object> fundRecord(Backend.UserRec user, int recordType, double price, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", String.valueOf(nextId++));
        m.put("record_type", recordType);
        m.put("pay_type", "3");
        m.put("record_price", String.format("%.2f", price));
        m.put("record_msg", msg);
        m.put("add_time", Backend.now());
        m.put("record_status", 1);
        listOf(fundRecords, user.id).add(0, m);
        return m;
    }

    void addCoins(Backend.UserRec user, long n, int eventType, String remark) {
        user.profile.put("coin_num", String.valueOf(coinNum(user) + n));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("remark", remark);
        m.put("add_time", Backend.now());
        m.put("event_type", eventType);
        m.put("coin_num", (n > 0 ? "+" : "") + n);
        listOf(coinLogs, user.id).add(0, m);
    }

    static double cash(Backend.UserRec user) {
        Object v = user.profile.get("cash");
        return v instanceof Number ? ((Number) v).doubleValue() : Backend.parseLongOr(String.valueOf(v), 0);
    }

    static void setCash(Backend.UserRec user, double cash) {
        user.profile.put("cash", Math.round(cash * 100) / 100.0);
    }

    static long coinNum(Backend.UserRec user) {
        return Backend.longOf(user.profile.get("coin_num"), 0);
    }

    /**
     * The seed's "wallet": per mobile, cash, coin_num, pay_password (plain) and addresses
     * [{realname, phone, address, is_default}].
     */
    @Override
    public void loadSeed(Map<String, Object> seed) {
        Map<String, Object> wallets = seed.containsKey("wallet") ? Backend.<Map<String, Object>>cast(seed.get("wallet")) : new HashMap<String, Object>();
        for (Map.Entry<String, Object> e : wallets.entrySet()) {
            Backend.UserRec user = b.userByMobile(e.getKey());
            Map<String, Object> s = Backend.cast(e.getValue());
            setCash(user, Backend.longOf(s.get("cash"), 0));
            user.profile.put("coin_num", String.valueOf(Backend.longOf(s.get("coin_num"), 0)));
            if (s.containsKey("pay_password")) {
                payPasswords.put(user.id, Backend.sha1Hex(Backend.md5Hex(Backend.str(s.get("pay_password")))));
                user.profile.put("is_pay_password", 1);
            }
            for (Object o : Backend.list(s.get("addresses"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(Backend.<Map<String, Object>>cast(o));
                item.put("id", String.valueOf(nextId++));
                listOf(addresses, user.id).add(item);
            }
        }
        orders().loadOrders(seed);
    }
}
