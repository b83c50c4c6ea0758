/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * fans, following, finding friends and contacts, and the counts of Mine (user/msg_total).
 */

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Answers the social routes by dispatching on the route string, and returns false for any other
 * route so it is not handled here. Follow and remark change the signed-in user's follows set and
 * remarks map in Backend's user records; every list handler passes its users through users(),
 * which filters by keyword and pages. seenFans is the one state kept here: followList saves the
 * whole fans set when owners open their own fans list, and msgTotal counts as new only fans
 * outside that set, next to pending orders from OrderApi and offers and outbid auctions from
 * AuctionApi.
 */
final class SocialApi implements Backend.Area {
    /** The link a user's QR card carries: the user's share page, as ShareUtil shares it. */
    static final String USER_LINK = "https://www.share-app.example/minovio/my_share.html?vid=";

    private final Backend b;

    /** The fans each user saw when they last opened their own fans list (user id -> fans). */
    final Map<String, Set<Backend.UserRec>> seenFans = new HashMap<String, Set<Backend.UserRec>>();

    SocialApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("contact/insert")) {
            follow(p, a, true);
        } else if (r.equals("contact/delete")) {
            follow(p, a, false);
        } else if (r.equals("contact/update")) {
            remark(p, a);
        } else if (r.equals("user/follow_list") || r.equals("contact/fans_list")) {
            followList(p, a, r.equals("user/follow_list"));
        } else if (r.equals("contact/search_list")) {
            search(p, a);
        } else if (r.equals("contact/telephone_list")) {
            telephones(p, a);
        } else if (r.equals("user/QRCode")) {
            a.reply = qrCode(p);
        } else if (r.equals("user/msg_total")) {
            msgTotal(p, a);
        } else {
            return false;
        }
        return true;
    }

    /** 关注（contact/insert，可带备注名 bkname）或取消关注（contact/delete，备注名随之删去）followuid。 */
    void follow(Map<String, String> p, Backend.Answer a, boolean on) throws Backend.Refusal {
        Backend.UserRec me = b.signedIn(p);
        Backend.UserRec other = b.users.get(Backend.required(p, "followuid"));
        if (other == null) {
            throw new Backend.Refusal(Backend.FAIL, "用户不存在", null);
        }
        if (other == me) {
            throw new Backend.Refusal(Backend.FAIL, "不能关注自己", null);
        }
        if (on) {
            me.follows.add(other.id);
            if (!Backend.text(p, "bkname").isEmpty()) {
                me.remarks.put(other.id, Backend.text(p, "bkname"));
            }
            a.tips = "关注成功";
        } else {
            me.follows.remove(other.id);
            me.remarks.remove(other.id);
            a.tips = "已取消关注";
        }
        a.map().put("user_data", b.userJson(other, me, null));
    }

    /** 备注名：只能给关注的人设。 */
    void remark(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec me = b.signedIn(p);
        String id = Backend.required(p, "followuid");
        if (!me.follows.contains(id)) {
            throw new Backend.Refusal(Backend.FAIL, "关注后才能设置备注名", null);
        }
        me.remarks.put(id, Backend.required(p, "bkname"));
        a.tips = "备注成功";
    }

    /**
     * visit_user_id（未给时为自己）关注的人（follow_list，最近关注的在前）或粉丝（fans_list），
     * keyword 筛选昵称或备注名，按 page / pagesize 分页。
     */
    void followList(Map<String, String> p, Backend.Answer a, boolean following) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        String id = p.get("visit_user_id");
        Backend.UserRec owner = id == null || id.isEmpty() ? b.signedIn(p) : b.users.get(id);
        if (owner == null) {
            throw new Backend.Refusal(Backend.FAIL, "用户不存在", null);
        }
        List<Backend.UserRec> list = new ArrayList<Backend.UserRec>();
        if (following) {
            for (String f : owner.follows) {
                list.add(b.users.get(f));
            }
            Collections.reverse(list);
        } else {
            for (Backend.UserRec u : b.users.values()) {
                if (u.follows.contains(owner.id)) {
                    list.add(u);
                }
            }
            if (owner == viewer) {
                seenFans.put(owner.id, new HashSet<Backend.UserRec>(list));
            }
        }
        a.map().put(following ? "follow_list" : "fans_list", users(list, p, viewer));
    }

    /**
     * 我的页与底部标签的数目（MsgTotal）：买家与卖家各有几个订单等着自己（付款、确认收货；发货、答复取消或
     * 退款），几个新粉丝（自己上次看粉丝列表之后关注的），交易助手里几个议价等自己答复，几个进行中的拍卖
     * 里自己的出价已被超过；私信存在设备上，服务器不知道，为 0。
     */
    void msgTotal(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec me = b.signedIn(p);
        int buyer = 0;
        int seller = 0;
        for (OrderApi.OrderRec o : b.area(OrderApi.class).orders) {
            if (me.id.equals(o.buyerId) && o.sonStatus == 0 && (o.status == 0 || o.status == 2)) {
                buyer++;
            } else if (me.id.equals(o.sellerId) && (o.sonStatus == 0 ? o.status == 1 : o.sonStatus % 2 == 1)) {
                seller++;
            }
        }
        Set<Backend.UserRec> seen = seenFans.containsKey(me.id) ? seenFans.get(me.id) : new HashSet<Backend.UserRec>();
        int fans = 0;
        for (Backend.UserRec u : b.users.values()) {
            if (u.follows.contains(me.id) && !seen.contains(u)) {
                fans++;
            }
        }
        AuctionApi auctions = b.area(AuctionApi.class);
        int offers = 0;
        for (AuctionApi.Offer o : auctions.offers) {
            if (me.id.equals(o.status == 0 ? o.sellerId : o.status == 1 ? o.buyerId : null)) {
                offers++;
            }
        }
        int outbid = 0;
        for (Backend.Work w : b.works) {
            Map<String, Object> event = w.auction ? auctions.auctionEvent(w, me, false) : null;
            if (event != null && Integer.valueOf(13).equals(event.get("dynamics_type"))) {
                outbid++;
            }
        }
        Map<String, Object> total = new LinkedHashMap<String, Object>();
        total.put("user_id", me.id);
        total.put("buyer_order_num", buyer);
        total.put("seller_order_num", seller);
        total.put("new_fans_num", fans);
        total.put("aide_num", offers);
        total.put("auction_msg_num", outbid);
        total.put("pms_num", 0);
        a.map().put("user_msg_total", total);
    }

    /** 按昵称、备注名或葫芦号找用户；没有关键字时不找。 */
    void search(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        List<Backend.UserRec> list = new ArrayList<Backend.UserRec>();
        if (!Backend.text(p, "keyword").isEmpty()) {
            list.addAll(b.users.values());
            list.remove(viewer);
        }
        Map<String, Object> found = new LinkedHashMap<String, Object>();
        found.put("userinfo_list", users(list, p, viewer));
        a.map().put("keyword_list", found);
    }

    /** 通讯录里的号码中哪些是会员：号码属于某个用户的，回这些用户（带手机号，号码是调用者自己给的）。 */
    void telephones(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.signedIn(p);
        List<String> numbers = new ArrayList<String>();
        for (String n : Backend.text(p, "telephone_datas").split(",")) {
            numbers.add(n.trim());
        }
        List<Backend.UserRec> members = new ArrayList<Backend.UserRec>();
        for (Backend.UserRec u : b.users.values()) {
            if (u.mobile != null && numbers.contains(u.mobile)) {
                members.add(u);
            }
        }
        List<Object> out = users(members, p, viewer);
        for (Object o : out) {
            Map<String, Object> m = Backend.cast(o);
            m.put("mobile", b.users.get(Backend.text(m, "user_id")).mobile);
        }
        a.map().put("telephone_list", out);
    }

    /** The users that match the keyword (if any), paged, as the viewer sees them. */
    List<Object> users(List<Backend.UserRec> list, Map<String, String> p, Backend.UserRec viewer) throws Backend.Refusal {
        String keyword = Backend.text(p, "keyword");
        long page = Math.max(1, Backend.number(p, "page", 1));
        long size = Math.min(100, Math.max(1, Backend.number(p, "pagesize", 20)));
        List<Object> out = new ArrayList<Object>();
        int skip = (int) ((page - 1) * size);
        for (Backend.UserRec u : list) {
            Map<String, Object> m = b.userJson(u, viewer, null);
            boolean match = keyword.isEmpty() || Backend.text(m, "nickname").contains(keyword)
                    || Backend.text(m, "bkname").contains(keyword) || u.id.equals(keyword);
            if (match && skip-- <= 0 && out.size() < size) {
                out.add(m);
            }
        }
        return out;
    }

    /** user/QRCode?user_id=…：该用户分享页链接的二维码（PNG，zxing 编码）。 */
    StandInServer.Reply qrCode(Map<String, String> p) throws Backend.Refusal {
        String id = Backend.required(p, "user_id");
        if (!b.users.containsKey(id)) {
            throw new Backend.Refusal(Backend.FAIL, "用户不存在", null);
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 2);
            BitMatrix matrix = new QRCodeWriter().encode(USER_LINK + id, BarcodeFormat.QR_CODE, 400, 400, hints);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new StandInServer.Reply(200, "image/png", out.toByteArray(), "200 QR code of user " + id);
        } catch (Exception e) {
            throw new Backend.Refusal(Backend.FAIL, "二维码生成失败", null);
        }
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
    }
}
