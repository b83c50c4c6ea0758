/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * user pages, profiles and addresses.
 */

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
        } else if (r.equals("user/address_list")) {
            a.map().put("address_list", addresses(b.signedIn(p)));
        } else if (r.equals("user/add_address") || r.equals("user/edit_address")) {
            saveAddress(p, a, r.equals("user/edit_address"));
        } else if (r.equals("user/del_address")) {
            addresses(b.signedIn(p)).remove(address(p));
            a.tips = "地址已删除";
        } else if (r.equals("user/register_taglist")) {
            a.map().put("user_tag_list", Backend.list(tags.get(Backend.required(p, "tag_type"))));
        } else if (r.equals("user/register_tag_add")) {
            Backend.UserRec me = b.signedIn(p);
            saveTags(me, p, "user_identity", "1");
            saveTags(me, p, "user_interest", "2");
            a.tips = "保存成功";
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

    /** A user's shipping addresses (user id -> addresses, in the order added). */
    final Map<String, List<Map<String, Object>>> addresses = new HashMap<String, List<Map<String, Object>>>();
    int nextAddressId = 1;

    List<Map<String, Object>> addresses(Backend.UserRec user) {
        if (!addresses.containsKey(user.id)) {
            addresses.put(user.id, new ArrayList<Map<String, Object>>());
        }
        return addresses.get(user.id);
    }

    /** The signed-in user's address named by address_id. */
    Map<String, Object> address(Map<String, String> p) throws Backend.Refusal {
        String id = Backend.required(p, "address_id");
        for (Map<String, Object> m : addresses(b.signedIn(p))) {
            if (id.equals(m.get("id"))) {
                return m;
            }
        }
        throw new Backend.Refusal(Backend.FAIL, "地址不存在", null);
    }

    /** 新增或修改收货地址；is_default 1 时它成为唯一的默认地址。 */
    void saveAddress(Map<String, String> p, Backend.Answer a, boolean edit) throws Backend.Refusal {
        Backend.UserRec me = b.signedIn(p);
        String realname = Backend.required(p, "realname");
        String phone = Backend.required(p, "phone");
        String detail = Backend.required(p, "address");
        if (!phone.matches("\\+?\\d{5,20}")) {
            throw new Backend.Refusal(Backend.PARAM_ERROR, "联系电话格式不正确", null);
        }
        Map<String, Object> m = edit ? address(p) : new LinkedHashMap<String, Object>();
        if (!edit) {
            m.put("id", String.valueOf(nextAddressId++));
            addresses(me).add(m);
        }
        m.put("realname", realname);
        m.put("phone", phone);
        m.put("address", detail);
        m.put("code", Backend.number(p, "code", 0));
        long isDefault = Backend.number(p, "is_default", 0);
        if (isDefault == 1) {
            for (Map<String, Object> other : addresses(me)) {
                other.put("is_default", 0);
            }
        }
        m.put("is_default", isDefault == 1 ? 1 : 0);
        a.map().put("address_list", m);
        a.tips = edit ? "地址已修改" : "地址已添加";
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

    /**
     * 保存身份（user_identity）或兴趣（user_interest）：逗号分隔的标签 id，未送时不变；
     * 用户资料里同时放 id 串和对应标签（user_identity_list / user_interest_list）。
     */
    void saveTags(Backend.UserRec me, Map<String, String> p, String field, String type) {
        if (!p.containsKey(field)) {
            return;
        }
        List<String> ids = new ArrayList<String>();
        List<Object> chosen = new ArrayList<Object>();
        for (String id : Backend.text(p, field).split(",")) {
            for (Object tag : Backend.list(tags.get(type))) {
                if (id.trim().equals(Backend.text(Backend.<Map<String, Object>>cast(tag), "user_tag_id"))) {
                    ids.add(id.trim());
                    chosen.add(tag);
                }
            }
        }
        me.profile.put(field, String.join(",", ids));
        me.profile.put(field + "_list", chosen);
    }

    /** The identity ("1") and interest ("2") tags of the seed's register_tags. */
    Map<String, Object> tags = new HashMap<String, Object>();

    @Override
    public void loadSeed(Map<String, Object> seed) {
        if (seed.get("register_tags") != null) {
            tags = Backend.cast(seed.get("register_tags"));
        }
    }
}
