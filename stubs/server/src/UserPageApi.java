/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * user pages, profiles and addresses.
 */

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UserPageApi implements Backend.Area {
    private final Backend b;

    UserPageApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("user/user_summary_list")) {
            a.map().put("user_data", b.userJson(visited(p), b.userByToken(p), null));
        } else if (r.equals("user/goods") || r.equals("user/auction")) {
            userWorks(p, a, r.equals("user/auction"));
        } else if (r.equals("user/get_worksetnum")) {
            worksetNum(p, a);
        } else if (r.equals("user/add_longbackground")) {
            Backend.UserRec me = b.signedIn(p);
            me.profile.put("longbackground", Backend.required(p, "background_url"));
            a.map().put("user_data", b.userJson(me, me, p.get("auth_token")));
            a.tips = "背景已更换";
        } else {
            return false;
        }
        return true;
    }

    /** 主页的主人：visit_user_id，未给时为登录的用户。 */
    Backend.UserRec visited(Map<String, String> p) throws Backend.Refusal {
        String id = p.get("visit_user_id");
        if (id == null || id.isEmpty() || "null".equals(id)) {
            return b.signedIn(p);
        }
        Backend.UserRec user = b.users.get(id);
        if (user == null) {
            throw new Backend.Refusal(Backend.FAIL, "用户不存在", null);
        }
        return user;
    }

    /**
     * 个人主页的作品（goods_list）或拍卖（auction_list）：该用户的作品，可按 product_type 筛选；
     * order_by 0 最新，1 / 2 作品按价格、拍品按结束时间升序 / 降序。
     */
    void userWorks(Map<String, String> p, Backend.Answer a, final boolean auction) throws Backend.Refusal {
        Backend.UserRec owner = visited(p);
        long type = Backend.number(p, "product_type", -1);
        List<Backend.Work> list = new ArrayList<Backend.Work>();
        for (Backend.Work w : b.works) {
            if (w.userId.equals(owner.id) && w.auction == auction
                    && (type == -1 || Backend.longOf(w.fields.get("product_type"), -1) == type)) {
                list.add(w);
            }
        }
        Backend.sortNewestFirst(list);
        final long order = Backend.number(p, "order_by", 0);
        if (order == 1 || order == 2) {
            final String key = auction ? "end_time" : "price";
            Collections.sort(list, new Comparator<Backend.Work>() {
                @Override
                public int compare(Backend.Work x, Backend.Work y) {
                    int c = Long.compare(Backend.longOf(x.fields.get(key), 0), Backend.longOf(y.fields.get(key), 0));
                    return order == 1 ? c : -c;
                }
            });
        }
        a.map().put(auction ? "auction_list" : "goods_list", b.page(list, p, b.userByToken(p)));
    }

    /** 作品集个数：该用户的作品所归入的不同作品集（worksetid）。 */
    void worksetNum(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        String userId = Backend.required(p, "user_id");
        Set<String> sets = new LinkedHashSet<String>();
        for (Backend.Work w : b.works) {
            String set = Backend.text(w.fields, "worksetid");
            if (w.userId.equals(userId) && !set.isEmpty() && !"0".equals(set)) {
                sets.add(set);
            }
        }
        a.info = sets.size();
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
    }
}
