/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * auctions, bids, price offers and the trade helper.
 *
 * Auction rules: the current price is the highest bid, or the start price while nobody has bid;
 * a bid must reach the current price plus the increment (increase_range); the highest bidder leads
 * and may not outbid themself; bids are taken only between start_time and end_time and never on
 * one's own auction. A proxy bid (proxyoffer) keeps a maximum: whenever another bidder leads, it
 * bids one increment above the current price for its owner, as long as that stays within the
 * maximum.
 *
 * Price offers (product/offer) on goods wait for the seller, who accepts, refuses or counters
 * (offer/agree, offer/refuse, offer/feedback, type 1); a counter waits for the buyer (type 2).
 * An accepted price becomes an unpaid order in OrderApi (order_id) that the buyer pays.
 * trade/help lists, per item, the offers and auctions of the signed-in user as seller (help_type 1)
 * or buyer (any other help_type), with the dynamics_type that TradeHelperAdapter turns into buttons.
 */

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AuctionApi implements Backend.Area {
    private final Backend b;

    /** Bids per auction id, oldest first. */
    final Map<String, List<Bid>> bids = new LinkedHashMap<String, List<Bid>>();
    /** Proxy maximums per auction id: user id -> maximum. */
    final Map<String, Map<String, Long>> proxies = new LinkedHashMap<String, Map<String, Long>>();

    /** Price offers, oldest first. */
    final List<Offer> offers = new ArrayList<Offer>();
    int nextOfferId = 40001;

    static final class Offer {
        String id;
        String productId;
        String buyerId;
        String sellerId;
        long price;
        long feedbackPrice;
        /** 0 waits for the seller, 1 countered (waits for the buyer), 2 accepted, 3 refused. */
        int status;
        long time;
        String orderId;
    }

    static final class Bid {
        String userId;
        long price;
        long time;
    }

    AuctionApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("auction/offer")) {
            offer(p, a);
        } else if (r.equals("auction/proxyoffer")) {
            proxyOffer(p, a);
        } else if (r.equals("auction/auctionlist")) {
            bidList(p, a);
        } else if (r.equals("product/offer")) {
            priceOffer(p, a);
        } else if (r.equals("offer/agree") || r.equals("offer/refuse") || r.equals("offer/feedback")) {
            answerOffer(p, a, r.substring(6));
        } else if (r.equals("trade/help")) {
            tradeHelp(p, a);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
        for (Object o : Backend.list(seed.get("auction_bids"))) {
            Map<String, Object> s = Backend.cast(o);
            Backend.UserRec bidder = b.userByMobile(Backend.str(s.get("user")));
            Backend.Work w = null;
            for (Backend.Work x : b.works) {
                if (x.auction && x.fields.get("product_name").equals(s.get("product_name"))) {
                    w = x;
                }
            }
            if (bidder == null || w == null) {
                throw new IllegalArgumentException("seed: auction_bids names an unknown user or auction: " + s);
            }
            place(w, bidder.id, Backend.longOf(s.get("price"), 0));
            top(w).time = Backend.now() - 60 * Backend.longOf(s.get("minutes_ago"), 0);
        }
    }

    Backend.Work auction(Map<String, String> p) throws Backend.Refusal {
        Backend.Work w = b.workById(Backend.required(p, "product_id"));
        if (w == null || !w.auction) {
            throw new Backend.Refusal(Backend.FAIL, "拍品不存在", null);
        }
        settle(w);
        return w;
    }

    List<Bid> bidsOf(Backend.Work w) {
        if (!bids.containsKey(w.id)) {
            bids.put(w.id, new ArrayList<Bid>());
        }
        return bids.get(w.id);
    }

    Bid top(Backend.Work w) {
        List<Bid> list = bidsOf(w);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    long currentPrice(Backend.Work w) {
        Bid top = top(w);
        return top != null ? top.price : Backend.longOf(w.fields.get("price"), 0);
    }

    long increment(Backend.Work w) {
        return Math.max(1, Backend.longOf(w.fields.get("increase_range"), 1));
    }

    boolean running(Backend.Work w) {
        long now = Backend.now();
        return now >= Backend.longOf(w.fields.get("start_time"), 0) && now < Backend.longOf(w.fields.get("end_time"), 0);
    }

    /** Lets the proxies bid in steps, each one increment above the leader, up to their maximums. */
    void settle(Backend.Work w) {
        Map<String, Long> max = proxies.get(w.id);
        while (max != null && running(w)) {
            Bid top = top(w);
            long next = top == null ? Backend.longOf(w.fields.get("price"), 0) + increment(w) : top.price + increment(w);
            String bidder = null;
            for (Map.Entry<String, Long> e : max.entrySet()) {
                if ((top == null || !e.getKey().equals(top.userId)) && e.getValue() >= next
                        && (bidder == null || e.getValue() > max.get(bidder))) {
                    bidder = e.getKey();
                }
            }
            if (bidder == null) {
                return;
            }
            place(w, bidder, next);
        }
    }

    void place(Backend.Work w, String userId, long price) {
        Bid bid = new Bid();
        bid.userId = userId;
        bid.price = price;
        bid.time = Backend.now();
        bidsOf(w).add(bid);
    }

    /** Checks that user may bid on w now; returns the least amount that user may bid. */
    long checkBidder(Backend.Work w, Backend.UserRec user) throws Backend.Refusal {
        if (w.userId.equals(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, "不能竞拍自己的拍品", null);
        }
        long now = Backend.now();
        if (now >= Backend.longOf(w.fields.get("end_time"), 0)) {
            throw new Backend.Refusal(Backend.FAIL, "拍卖已结束", null);
        }
        Bid top = top(w);
        if (top != null && top.userId.equals(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, "您已是最高出价", null);
        }
        return currentPrice(w) + increment(w);
    }

    void offer(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        Backend.Work w = auction(p);
        long price = Backend.number(p, "offer_price");
        long least = checkBidder(w, user);
        if (Backend.now() < Backend.longOf(w.fields.get("start_time"), 0)) {
            throw new Backend.Refusal(Backend.FAIL, "拍卖尚未开始", null);
        }
        if (price < least) {
            throw new Backend.Refusal(Backend.FAIL, "出价不能低于 " + least + " 元", null);
        }
        place(w, user.id, price);
        settle(w);
        a.map().put("product_info", detail(w, user));
        a.tips = "出价成功";
    }

    void proxyOffer(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        Backend.Work w = auction(p);
        long max = Backend.number(p, "proxy_price");
        long least = checkBidder(w, user);
        if (max < least) {
            throw new Backend.Refusal(Backend.FAIL, "代理价不能低于 " + least + " 元", null);
        }
        if (!proxies.containsKey(w.id)) {
            proxies.put(w.id, new LinkedHashMap<String, Long>());
        }
        proxies.get(w.id).put(user.id, max);
        settle(w);
        a.map().put("product_info", detail(w, user));
        a.tips = "代理出价成功";
    }

    /** 出价记录：新的在前，领先者 status 0（结束后为 2 竞得），其余 -1 出局；按 page / pagesize 分页。 */
    void bidList(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        Backend.Work w = auction(p);
        Map<String, Object> auctionList = new LinkedHashMap<String, Object>();
        auctionList.put("product_info", detail(w, viewer));
        auctionList.put("bid_list", DetailApi.pageOf(bidJson(w, viewer), p, 10));
        a.map().put("auction_list", auctionList);
    }

    List<Object> bidJson(Backend.Work w, Backend.UserRec viewer) {
        List<Bid> list = bidsOf(w);
        boolean ended = Backend.now() >= Backend.longOf(w.fields.get("end_time"), 0);
        List<Object> out = new ArrayList<Object>();
        for (int i = list.size() - 1; i >= 0; i--) {
            Bid bid = list.get(i);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("user_id", bid.userId);
            m.put("offer_price", String.valueOf(bid.price));
            m.put("status", i < list.size() - 1 ? -1 : ended ? 2 : 0);
            m.put("add_time", bid.time);
            m.put("user", b.userJson(b.users.get(bid.userId), viewer, null));
            out.add(m);
        }
        return out;
    }

    /** The auction as the detail screens read it: the work (with its state) and its latest bids. */
    Map<String, Object> detail(Backend.Work w, Backend.UserRec viewer) {
        Map<String, Object> m = b.workJson(w, viewer);
        List<Object> list = bidJson(w, viewer);
        m.put("bid_list", list.subList(0, Math.min(10, list.size())));
        return m;
    }

    /** The auction's bid count, highest bid and a_status (0 running or to come, 1 sold, 2 unsold) into m. */
    void state(Backend.Work w, Map<String, Object> m) {
        Bid top = top(w);
        boolean ended = Backend.now() >= Backend.longOf(w.fields.get("end_time"), 0);
        m.put("bid_num", bidsOf(w).size());
        if (top != null) {
            m.put("bid_max_price", String.valueOf(top.price));
        }
        m.put("a_status", !ended ? 0 : top != null ? 1 : 2);
    }

    // ------------------------------------------------------------------ price offers

    /** 议价：买家对在售商品（标价或私洽）报一个价，等卖家答复。金额前的 "¥ " 等非数字字符不计。 */
    void priceOffer(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        Backend.Work w = b.workById(Backend.required(p, "product_id"));
        if (w == null || w.auction) {
            throw new Backend.Refusal(Backend.FAIL, "商品不存在", null);
        }
        if (w.userId.equals(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, "不能购买自己的作品", null);
        }
        int type = Backend.indexType(w);
        if ((type != 1 && type != 6) || Backend.longOf(w.fields.get("product_num"), 1) <= 0) {
            throw new Backend.Refusal(Backend.FAIL, "该作品不在出售中", null);
        }
        long price = Backend.parseLongOr(Backend.text(p, "offer_price").replaceAll("[^0-9.]", ""), 0);
        if (price <= 0) {
            throw new Backend.Refusal(Backend.PARAM_ERROR, "请输入洽谈好的价格", null);
        }
        Offer o = new Offer();
        o.id = String.valueOf(nextOfferId++);
        o.productId = w.id;
        o.buyerId = user.id;
        o.sellerId = w.userId;
        o.price = price;
        o.time = Backend.now();
        offers.add(o);
        a.map().put("offer_id", o.id);
        a.tips = "议价成功";
    }

    /** 接受 / 拒绝 / 回价：待卖家答复的由卖家（type 1），卖家回价后由买家（type 2）。接受即生成订单。 */
    void answerOffer(Map<String, String> p, Backend.Answer a, String answer) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        Offer o = null;
        for (Offer x : offers) {
            if (x.id.equals(Backend.required(p, "offer_id"))) {
                o = x;
            }
        }
        if (o == null) {
            throw new Backend.Refusal(Backend.FAIL, "议价不存在", null);
        }
        String answering = o.status == 0 ? o.sellerId : o.status == 1 ? o.buyerId : null;
        if (answering == null) {
            throw new Backend.Refusal(Backend.FAIL, "该议价已处理", null);
        }
        if (!answering.equals(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, "请等待对方答复", null);
        }
        if (answer.equals("feedback")) {
            long price = Backend.parseLongOr(Backend.text(p, "feedback_price").replaceAll("[^0-9.]", ""), 0);
            if (o.status != 0 || price <= 0) {
                throw new Backend.Refusal(Backend.FAIL, o.status != 0 ? "每个议价只有一次回价机会" : "请输入回价", null);
            }
            o.feedbackPrice = price;
            o.status = 1;
            a.tips = "回价成功";
        } else if (answer.equals("refuse")) {
            o.status = 3;
            a.tips = "已拒绝";
        } else {
            o.status = 2;
            // 接受的价格成为买家待付款的订单（数量 1，收货地址取买家的默认地址）
            o.orderId = b.area(OrderApi.class).offerOrder(o.buyerId, o.productId, agreedPrice(o)).id;
            a.map().put("order_id", o.orderId);
            a.tips = "已接受，订单已生成";
        }
        o.time = Backend.now();
    }

    /** The price an offer stands at: the counter price once the seller has countered. */
    static long agreedPrice(Offer o) {
        return o.feedbackPrice > 0 ? o.feedbackPrice : o.price;
    }

    // ------------------------------------------------------------------ trade helper

    void tradeHelp(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        boolean seller = Backend.number(p, "help_type", 1) == 1;
        Map<String, Map<String, Object>> items = new LinkedHashMap<String, Map<String, Object>>();
        for (int i = offers.size() - 1; i >= 0; i--) {
            Offer o = offers.get(i);
            if ((seller ? o.sellerId : o.buyerId).equals(user.id)) {
                trade(items, b.workById(o.productId), user).add(offerEvent(o, seller));
            }
        }
        for (Backend.Work w : b.works) {
            Map<String, Object> event = w.auction ? auctionEvent(w, user, seller) : null;
            if (event != null) {
                trade(items, w, user).add(event);
            }
        }
        a.map().put("dynamics_list", DetailApi.pageOf(new ArrayList<Object>(items.values()), p, 20));
    }

    /** The trade_list of the item w in items (made on first use). */
    List<Object> trade(Map<String, Map<String, Object>> items, Backend.Work w, Backend.UserRec viewer) {
        if (!items.containsKey(w.id)) {
            Map<String, Object> m = w.auction ? detail(w, viewer) : b.workJson(w, viewer);
            m.remove("bid_list");
            m.put("type_id", w.auction ? 2 : Backend.indexType(w));
            List<?> images = (List<?>) m.get("image_urls");
            Map<String, Object> image = new LinkedHashMap<String, Object>();
            image.put("pic_url", "");
            m.put("image_urls", images.isEmpty() ? image : images.get(0));
            m.put("trade_list", new ArrayList<Object>());
            items.put(w.id, m);
        }
        return Backend.cast(items.get(w.id).get("trade_list"));
    }

    Map<String, Object> event(Backend.Work w, String sellerId, String buyerId, int type, String msg, long time) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("seller_id", sellerId);
        m.put("buyer_id", buyerId);
        m.put("dynamics_type", type);
        m.put("original_price", Backend.longOf(w.fields.get("price"), 0));
        m.put("msg", msg);
        m.put("add_time", time);
        if (sellerId != null) {
            m.put("seller", b.userJson(b.users.get(sellerId), null, null));
        }
        if (buyerId != null) {
            m.put("buyer", b.userJson(b.users.get(buyerId), null, null));
        }
        return m;
    }

    /**
     * An offer as the seller (6 to answer, 20 accepted with its order, 5 otherwise) or the buyer
     * (8 to answer a counter, 10 to pay, 20 once its order is paid, 7 refused, 5 waiting) sees it.
     */
    Map<String, Object> offerEvent(Offer o, boolean seller) {
        Backend.Work w = b.workById(o.productId);
        String buyer = String.valueOf(b.users.get(o.buyerId).profile.get("nickname"));
        int type;
        String msg;
        if (o.status == 0) {
            type = seller ? 6 : 5;
            msg = seller ? buyer + " 出价 ¥" + o.price : "您出价 ¥" + o.price + "，等待卖家确认";
        } else if (o.status == 1) {
            type = seller ? 5 : 8;
            msg = seller ? "您回价 ¥" + o.feedbackPrice + "，等待买家确认" : "卖家回价 ¥" + o.feedbackPrice;
        } else if (o.status == 2) {
            boolean unpaid = b.area(OrderApi.class).byId(o.orderId).status == 0;
            type = seller || !unpaid ? 20 : 10;
            msg = seller ? "已接受 ¥" + agreedPrice(o) + "，订单已生成"
                    : "议价 ¥" + agreedPrice(o) + (unpaid ? " 已接受，请尽快支付" : " 已成交，订单已付款");
        } else {
            type = seller ? 5 : 7;
            msg = seller ? "您拒绝了 " + buyer + " 的出价 ¥" + o.price : "卖家拒绝了您的出价 ¥" + o.price;
        }
        Map<String, Object> m = event(w, o.sellerId, o.buyerId, type, msg, o.time);
        m.put("offer_id", o.id);
        m.put("offer_price", String.valueOf(o.price));
        m.put("feedback_price", String.valueOf(o.feedbackPrice));
        if (o.orderId != null) {
            m.put("order_id", o.orderId);
        }
        return m;
    }

    /**
     * An auction the user sells (15 sold, 16 unsold after the end; 5 running with bids) or has bid
     * on (17 leading, 13 outbid, 14 won, 5 lost); null when the user has nothing to do with it.
     */
    Map<String, Object> auctionEvent(Backend.Work w, Backend.UserRec user, boolean seller) {
        Bid top = top(w);
        boolean ended = Backend.now() >= Backend.longOf(w.fields.get("end_time"), 0);
        long end = Backend.longOf(w.fields.get("end_time"), 0);
        if (seller) {
            if (!w.userId.equals(user.id) || (top == null && !ended)) {
                return null;
            }
            int type = !ended ? 5 : top != null ? 15 : 16;
            String msg = !ended ? "当前出价 ¥" + top.price : top != null ? "已成交 ¥" + top.price : "拍品流拍";
            return event(w, w.userId, top == null ? null : top.userId, type, msg, ended ? end : top.time);
        }
        Bid mine = null;
        for (Bid bid : bidsOf(w)) {
            if (bid.userId.equals(user.id)) {
                mine = bid;
            }
        }
        if (mine == null) {
            return null;
        }
        boolean leads = top.userId.equals(user.id);
        int type = ended ? (leads ? 14 : 5) : leads ? 17 : 13;
        String msg = ended ? (leads ? "恭喜竞得，成交价 ¥" + top.price : "拍卖已结束，成交价 ¥" + top.price)
                : leads ? "您的出价 ¥" + mine.price + " 暂时领先" : "您的出价 ¥" + mine.price + " 已被超越，当前 ¥" + top.price;
        return event(w, w.userId, user.id, type, msg, ended ? end : top.time);
    }
}
