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
        long page = Math.max(1, Backend.number(p, "page", 1));
        long size = Math.min(100, Math.max(1, Backend.number(p, "pagesize", 10)));
        List<Object> all = bidJson(w, viewer);
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        list.put("product_info", detail(w, viewer));
        list.put("bid_list", all.subList((int) Math.min(all.size(), (page - 1) * size), (int) Math.min(all.size(), page * size)));
        a.map().put("auction_list", list);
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

    /** The auction as the detail screens read it: the work with its bids, highest bid and state. */
    Map<String, Object> detail(Backend.Work w, Backend.UserRec viewer) {
        Map<String, Object> m = b.workJson(w, viewer);
        List<Object> list = bidJson(w, viewer);
        m.put("bid_list", list.subList(0, Math.min(10, list.size())));
        m.put("bid_num", list.size());
        Bid top = top(w);
        if (top != null) {
            m.put("bid_max_price", String.valueOf(top.price));
            // 结束后有人出价为 1（成交）
            if (Backend.now() >= Backend.longOf(w.fields.get("end_time"), 0)) {
                m.put("a_status", 1);
            }
        }
        return m;
    }
}
