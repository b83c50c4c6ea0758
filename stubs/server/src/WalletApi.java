/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * the wallet: checkout, balance, top-up, withdrawal, pay password and gourd coins.
 *
 * A user's balance ("cash"), gourd coins ("coin_num") and whether a pay password is set
 * ("is_pay_password") are profile fields of user_data; the pay password itself (SHA1 of the MD5,
 * as the app sends it) and the fund and coin records are kept here (the addresses by
 * UserPageApi). 100 coins count as 1 yuan at checkout. Alipay and WeChat Pay are stand-ins that never pay: an order or top-up made
 * with them stays unpaid.
 */

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletApi implements Backend.Area {
    private final Backend b;

    /** Per user id: the pay password hash, fund records and coin log (newest first), withdrawal accounts. */
    final Map<String, String> payPasswords = new HashMap<String, String>();
    final Map<String, List<Map<String, Object>>> fundRecords = new HashMap<String, List<Map<String, Object>>>();
    final Map<String, List<Map<String, Object>>> coinLogs = new HashMap<String, List<Map<String, Object>>>();
    final Map<String, List<Map<String, Object>>> accounts = new HashMap<String, List<Map<String, Object>>>();
    /** Top-ups made (none is ever paid: the pay services are stand-ins). */
    final List<Map<String, Object>> recharges = new ArrayList<Map<String, Object>>();
    /** Invited user id -> the id of the user who invited them. */
    final Map<String, String> invitedBy = new LinkedHashMap<String, String>();
    int nextId = 1;

    /** The most a user may withdraw in one day, and top up at once (RechargeActivity's maximum). */
    static final double WITHDRAW_DAILY_MAX = 2000;
    static final double RECHARGE_MAX = 1000000;

    WalletApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("product/buy")) {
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
        } else if (r.equals("user/fund_record")) {
            a.map().put("record_list", page(listOf(fundRecords, b.signedIn(p).id), p));
        } else if (r.equals("user/recharge")) {
            recharge(p, a);
        } else if (r.equals("user/account_list")) {
            Backend.UserRec user = b.signedIn(p);
            a.map().put("account_list", listOf(accounts, user.id));
            Map<String, Object> limit = new LinkedHashMap<String, Object>();
            double today = withdrawnToday(user);
            limit.put("withdraw_max", WITHDRAW_DAILY_MAX);
            limit.put("withdraw_today", today);
            limit.put("withdraw_extra", WITHDRAW_DAILY_MAX - today);
            a.map().put("withdraw_limit", limit);
        } else if (r.equals("user/add_account")) {
            addAccount(p, a);
        } else if (r.equals("user/del_account")) {
            Backend.UserRec user = b.signedIn(p);
            if (!listOf(accounts, user.id).remove(account(user, Backend.required(p, "account_id")))) {
                throw new Backend.Refusal(Backend.FAIL, "提现帐号不存在", null);
            }
            a.tips = "已解除授权";
        } else if (r.equals("user/withdraw")) {
            withdraw(p, a);
        } else if (r.equals("user/set_paypassword")) {
            Backend.UserRec user = b.signedIn(p);
            String mobile = Backend.required(p, "mobile");
            if (!mobile.equals(user.mobile)) {
                throw new Backend.Refusal(Backend.FAIL, "请使用绑定的手机号", null);
            }
            b.checkCode(mobile, Backend.required(p, "verify"));
            b.smsCodes.remove(mobile);
            payPasswords.put(user.id, Backend.required(p, "pay_password").toLowerCase());
            user.profile.put("is_pay_password", 1);
            a.tips = "支付密码设置成功";
        } else if (r.equals("user/update_paypassword")) {
            Backend.UserRec user = b.signedIn(p);
            checkPayPassword(user, p.get("old_pay_password"), "原支付密码不正确");
            payPasswords.put(user.id, Backend.required(p, "pay_password").toLowerCase());
            a.tips = "支付密码修改成功";
        } else if (r.equals("discover/hulubi_index")) {
            // 可以用葫芦币抵扣的在售作品
            List<Backend.Work> list = new ArrayList<Backend.Work>();
            for (Backend.Work w : b.works) {
                if (Backend.indexType(w) == 1 && Backend.longOf(w.fields.get("coin_rate"), 0) > 0) {
                    list.add(w);
                }
            }
            Backend.sortNewestFirst(list);
            a.map().put("page", pageInfo(list.size(), p));
            a.map().put("hulubi_list", b.page(list, p, b.userByToken(p)));
        } else if (r.equals("user/get_coin_log")) {
            List<Map<String, Object>> log = listOf(coinLogs, b.signedIn(p).id);
            a.map().put("page", pageInfo(log.size(), p));
            a.map().put("coin_log_list", page(log, p));
        } else if (r.equals("user/get_invite_info")) {
            Backend.UserRec user = b.signedIn(p);
            List<Map<String, Object>> invited = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, String> e : invitedBy.entrySet()) {
                if (e.getValue().equals(user.id)) {
                    Map<String, Object> friend = b.userJson(b.users.get(e.getKey()), user, null);
                    // 邀请奖励没有发放过，被邀请的人贡献的葫芦币为 0
                    friend.put("devote_coin_num", "0");
                    invited.add(friend);
                }
            }
            a.map().put("invite_user_num", invited.size());
            a.map().put("coin_num", String.valueOf(coinNum(user)));
            a.map().put("friend_list", invited);
            a.map().put("page", pageInfo(invited.size(), p));
            a.map().put("be_invite_user_list", page(invited, p));
        } else {
            return false;
        }
        return true;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, String> p) throws Backend.Refusal {
        long page = Math.max(1, Backend.number(p, "page", 1));
        long size = Math.min(100, Math.max(1, Backend.number(p, "pagesize", 20)));
        return new ArrayList<Map<String, Object>>(list.subList((int) Math.min(list.size(), (page - 1) * size), (int) Math.min(list.size(), page * size)));
    }

    static Map<String, Object> pageInfo(int total, Map<String, String> p) throws Backend.Refusal {
        long size = Math.min(100, Math.max(1, Backend.number(p, "pagesize", 20)));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("total", total);
        m.put("nowpage", Math.max(1, Backend.number(p, "page", 1)));
        m.put("totalpage", (total + size - 1) / size);
        return m;
    }

    /** 充值：记下一笔待支付的充值单；支付宝、微信是替身，充值单不会变成已支付，余额不变。 */
    void recharge(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        double price;
        try {
            price = Double.parseDouble(Backend.required(p, "recharge_price"));
        } catch (NumberFormatException e) {
            throw new Backend.Refusal(Backend.PARAM_ERROR, "请输入正确的金额", null);
        }
        long type = Backend.number(p, "recharge_type", 1);
        if (price <= 0 || price > RECHARGE_MAX || (type != 1 && type != 2)) {
            throw new Backend.Refusal(Backend.FAIL, "充值金额或方式不正确", null);
        }
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("out_recharge_sn", "CZ" + Backend.now() + (nextId++));
        order.put("recharge_type", type);
        order.put("price", price);
        order.put("user_id", user.id);
        order.put("status", 0);
        order.put("add_time", Backend.now());
        recharges.add(order);
        a.map().put("order_info", order);
        a.tips = "充值单已生成";
    }

    Map<String, Object> account(Backend.UserRec user, String id) {
        for (Map<String, Object> item : listOf(accounts, user.id)) {
            if (String.valueOf(item.get("account_id")).equals(id)) {
                return item;
            }
        }
        return null;
    }

    Map<String, Object> accountOfType(Backend.UserRec user, long type) {
        for (Map<String, Object> item : listOf(accounts, user.id)) {
            if (Backend.longOf(item.get("account_type"), 0) == type) {
                return item;
            }
        }
        return null;
    }

    /** 授权提现帐号：1 支付宝（真实姓名与帐号），2 微信（真实姓名）；每种一个。 */
    void addAccount(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        long type = Backend.number(p, "account_type");
        String realname = Backend.required(p, "realname");
        if (type != 1 && type != 2) {
            throw new Backend.Refusal(Backend.PARAM_ERROR, "帐号类型不正确", null);
        }
        if (type == 1) {
            Backend.required(p, "username");
        }
        if (accountOfType(user, type) != null) {
            throw new Backend.Refusal(Backend.FAIL, "该类型的提现帐号已授权", null);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("account_id", String.valueOf(nextId++));
        m.put("user_id", user.id);
        m.put("account_type", type);
        m.put("realname", realname);
        m.put("username", Backend.text(p, "username"));
        listOf(accounts, user.id).add(m);
        a.tips = "授权成功";
    }

    /** 提现：到已授权的帐号；验证支付密码，不能超过余额，也不能超过当日限额。 */
    void withdraw(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        double price;
        try {
            price = Double.parseDouble(Backend.required(p, "withdraw_price"));
        } catch (NumberFormatException e) {
            throw new Backend.Refusal(Backend.PARAM_ERROR, "请输入正确的金额", null);
        }
        long type = Backend.number(p, "withdraw_type", 1);
        if (accountOfType(user, type) == null) {
            throw new Backend.Refusal(Backend.FAIL, "请先授权提现帐号", null);
        }
        checkPayPassword(user, p.get("pay_password"), "支付密码不正确");
        if (price <= 0) {
            throw new Backend.Refusal(Backend.FAIL, "请输入提现金额", null);
        }
        if (price > cash(user) + 1e-9) {
            throw new Backend.Refusal(Backend.FAIL, "余额不足", null);
        }
        if (withdrawnToday(user) + price > WITHDRAW_DAILY_MAX + 1e-9) {
            throw new Backend.Refusal(Backend.FAIL, "今日提现已达上限", null);
        }
        setCash(user, cash(user) - price);
        fundRecord(user, 2, type == 1 ? 5 : 6, price, type == 1 ? "提现到支付宝" : "提现到微信").put("pay_type", String.valueOf(type));
        a.tips = "提现申请已提交";
    }

    /** 今天（本地日期）已提现的金额，从资金明细算出。 */
    double withdrawnToday(Backend.UserRec user) {
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        double sum = 0;
        for (Map<String, Object> m : listOf(fundRecords, user.id)) {
            String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(Backend.longOf(m.get("add_time"), 0) * 1000));
            if (Backend.longOf(m.get("record_type"), 0) == 2 && day.equals(today)) {
                sum += Double.parseDouble(Backend.str(m.get("record_price")));
            }
        }
        return sum;
    }

    void checkPayPassword(Backend.UserRec user, String given, String refusal) throws Backend.Refusal {
        String hash = payPasswords.get(user.id);
        if (hash == null) {
            throw new Backend.Refusal(Backend.FAIL, "请先设置支付密码", null);
        }
        if (given == null || !hash.equalsIgnoreCase(given.trim())) {
            throw new Backend.Refusal(Backend.FAIL, refusal, null);
        }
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

    UserPageApi userPage() {
        for (Backend.Area area : b.areas) {
            if (area instanceof UserPageApi) {
                return (UserPageApi) area;
            }
        }
        throw new IllegalStateException("no UserPageApi");
    }

    /** The user's shipping address of that id (kept by UserPageApi), or null. */
    Map<String, Object> address(Backend.UserRec user, String id) {
        for (Map<String, Object> item : userPage().addresses(user)) {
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
        checkPayPassword(user, payPassword, "支付密码不正确");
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
            addCoins(user, -o.coinNum, 3, "购买作品抵扣");
        }
        o.payType = 3;
        o.status = 1;
        o.payTime = Backend.now();
        Map<String, Object> record = fundRecord(user, 3, 0, pay, "购买作品");
        record.put("out_order_sn", o.outTradeSn);
        record.put("product_info", productInfo(w));
    }

    Map<String, Object> productInfo(Backend.Work w) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("product_id", w.id);
        m.put("product_name", Backend.text(w.fields, "product_name"));
        List<Object> images = Backend.list(b.workJson(w, null).get("image_urls"));
        m.put("image_urls", images.isEmpty() ? new LinkedHashMap<String, Object>() : images.get(0));
        return m;
    }

    /**
     * 资金明细的一条，如 FundDetailsAdapter 所读：record_type 1 充值、4 收入（出售、退款）为进账，2 提现、3 购买为出账；
     * record_status 选图标：5 / 6 提现到支付宝 / 微信。
     */
    Map<String, Object> fundRecord(Backend.UserRec user, int recordType, int recordStatus, double price, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", String.valueOf(nextId++));
        m.put("record_type", recordType);
        m.put("pay_type", "3");
        m.put("record_price", String.format("%.2f", price));
        m.put("record_msg", msg);
        m.put("add_time", Backend.now());
        m.put("record_status", recordStatus);
        listOf(fundRecords, user.id).add(0, m);
        return m;
    }

    /** 葫芦币明细的一条，如 BalancePaymentDetailsAdapter 所读：event_type 3 支出（数量原样显示，带负号），其余收入（由它加 "+"）。 */
    void addCoins(Backend.UserRec user, long n, int eventType, String remark) {
        user.profile.put("coin_num", String.valueOf(coinNum(user) + n));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("remark", remark);
        m.put("add_time", Backend.now());
        m.put("event_type", eventType);
        m.put("coin_num", String.valueOf(n));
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
     * The seed's "wallet": per mobile, recharged (the balance, as one top-up), coin_log [{remark,
     * coin_num}] (coins earned), pay_password (plain), addresses
     * [{realname, phone, address, is_default}], withdrawal accounts [{account_type, realname,
     * username}] and invited_by (the mobile of the user who invited this one).
     */
    @Override
    public void loadSeed(Map<String, Object> seed) {
        Map<String, Object> wallets = seed.containsKey("wallet") ? Backend.<Map<String, Object>>cast(seed.get("wallet")) : new HashMap<String, Object>();
        for (Map.Entry<String, Object> e : wallets.entrySet()) {
            Backend.UserRec user = b.userByMobile(e.getKey());
            Map<String, Object> s = Backend.cast(e.getValue());
            // 余额与葫芦币由它们的记录算出：一笔充值、若干葫芦币收入
            setCash(user, Backend.longOf(s.get("recharged"), 0));
            fundRecord(user, 1, 0, cash(user), "充值");
            for (Object o : Backend.list(s.get("coin_log"))) {
                Map<String, Object> item = Backend.cast(o);
                addCoins(user, Backend.longOf(item.get("coin_num"), 0), 1, Backend.str(item.get("remark")));
            }
            if (s.containsKey("pay_password")) {
                payPasswords.put(user.id, Backend.sha1Hex(Backend.md5Hex(Backend.str(s.get("pay_password")))));
                user.profile.put("is_pay_password", 1);
            }
            for (Object o : Backend.list(s.get("accounts"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(Backend.<Map<String, Object>>cast(o));
                item.put("account_id", String.valueOf(nextId++));
                item.put("user_id", user.id);
                listOf(accounts, user.id).add(item);
            }
            if (s.containsKey("invited_by")) {
                invitedBy.put(user.id, b.userByMobile(Backend.str(s.get("invited_by"))).id);
            }
            for (Object o : Backend.list(s.get("addresses"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(Backend.<Map<String, Object>>cast(o));
                item.put("id", String.valueOf(userPage().nextAddressId++));
                userPage().addresses(user).add(item);
            }
        }
        orders().loadOrders(seed);
    }
}
