/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * Discover and search.
 */

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiscoverApi implements Backend.Area {
    private final Backend b;

    /** The four channel tiles of Discover (focus_list: title, pic_url, tourl_type, a_url). */
    final List<Map<String, Object>> tiles = new ArrayList<Map<String, Object>>();
    /** Special columns: aid, title, pic_url, inside_pic, a_url, tourl_type, works (work ids). */
    final List<Map<String, Object>> columns = new ArrayList<Map<String, Object>>();
    /** Hot keywords: keyword, keyword_url, count (raised by each search for it). */
    final List<Map<String, Object>> keywords = new ArrayList<Map<String, Object>>();

    DiscoverApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("discover/new_index")) {
            discover(p, a);
        } else if (r.equals("discover/discover_tag_ps")) {
            tagWorks(p, a);
        } else if (r.equals("discover/index")) {
            buy(p, a);
        } else if (r.equals("article/topic_list")) {
            a.map().put("column_list", slice(columns, p));
        } else if (r.equals("article/column_details") || r.equals("search/order")) {
            column(p, a, r.equals("search/order"));
        } else if (r.equals("search/index") && !"1".equals(Backend.text(p, "type"))) {
            search(p, a);
        } else if (r.equals("search/keyword")) {
            hotKeywords(p, a);
        } else {
            return false;
        }
        return true;
    }

    /** 发现：最受喜欢的作品在前（一样多时新的在前），带频道入口 focus_list。 */
    void discover(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        List<Backend.Work> list = Backend.shown(b.works);
        Backend.sortNewestFirst(list);
        Collections.sort(list, new Comparator<Backend.Work>() {
            @Override
            public int compare(Backend.Work x, Backend.Work y) {
                return y.likes.size() - x.likes.size();
            }
        });
        Map<String, Object> discover = new LinkedHashMap<String, Object>();
        discover.put("ps_list", b.page(list, p, b.userByToken(p)));
        discover.put("focus_list", tiles);
        a.map().put("discover_list", discover);
    }

    /** 类别下的作品：type_info 与该 product_type 的作品，新的在前。 */
    void tagWorks(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        long type = Backend.number(p, "product_type");
        Map<String, Object> info = null;
        for (Map<String, Object> tag : b.tags) {
            if (Backend.longOf(tag.get("product_type"), -1) == type) {
                info = tag;
            }
        }
        if (info == null) {
            throw new Backend.Refusal(Backend.FAIL, "类别不存在", null);
        }
        List<Backend.Work> list = new ArrayList<Backend.Work>();
        for (Backend.Work w : Backend.shown(b.works)) {
            if (Backend.longOf(w.fields.get("product_type"), 0) == type) {
                list.add(w);
            }
        }
        Backend.sortNewestFirst(list);
        a.map().put("type_info", info);
        a.map().put("ps_list", b.page(list, p, b.userByToken(p)));
    }

    /**
     * 买：标价出售且有货的作品；product_type 分类（0 或不传为全部类别），price_min / price_max 价格区间（含），
     * price_sort 1 价格升序、2 降序、0 新的在前。
     */
    void buy(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        long type = Backend.number(p, "product_type", -1);
        long min = Backend.number(p, "price_min", Long.MIN_VALUE);
        long max = Backend.number(p, "price_max", Long.MAX_VALUE);
        final long sort = Backend.number(p, "price_sort", 0);
        List<Backend.Work> list = new ArrayList<Backend.Work>();
        for (Backend.Work w : Backend.shown(b.works)) {
            long price = Backend.longOf(w.fields.get("price"), 0);
            if (Backend.indexType(w) == 1 && Backend.longOf(w.fields.get("product_num"), 1) > 0
                    && (type <= 0 || Backend.longOf(w.fields.get("product_type"), 0) == type) && price >= min && price <= max) {
                list.add(w);
            }
        }
        Backend.sortNewestFirst(list);
        if (sort == 1 || sort == 2) {
            Collections.sort(list, new Comparator<Backend.Work>() {
                @Override
                public int compare(Backend.Work x, Backend.Work y) {
                    int c = Long.compare(Backend.longOf(x.fields.get("price"), 0), Backend.longOf(y.fields.get("price"), 0));
                    return sort == 1 ? c : -c;
                }
            });
        }
        Map<String, Object> discover = new LinkedHashMap<String, Object>();
        discover.put("product_list", b.page(list, p, b.userByToken(p)));
        a.map().put("discover_list", discover);
    }

    /** The special column of this aid, or null. */
    Map<String, Object> columnById(String aid) {
        for (Map<String, Object> c : columns) {
            if (aid.equals(String.valueOf(c.get("aid")))) {
                return c;
            }
        }
        return null;
    }

    /** 专栏详情（column_info 与 article_list）或阅读列表 search/order（article_info 与 ps_list）：专栏里的作品，分页。 */
    void column(Map<String, String> p, Backend.Answer a, boolean read) throws Backend.Refusal {
        Map<String, Object> column = columnById(Backend.required(p, "aid"));
        if (column == null) {
            throw new Backend.Refusal(Backend.FAIL, "专栏不存在", null);
        }
        List<Backend.Work> list = new ArrayList<Backend.Work>();
        for (Object id : Backend.list(column.get("works"))) {
            Backend.Work w = b.workById(String.valueOf(id));
            if (w != null && w.display == 1) {
                list.add(w);
            }
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>(column);
        info.remove("works");
        a.map().put(read ? "article_info" : "column_info", info);
        List<Object> items = b.page(list, p, b.userByToken(p));
        for (Object o : items) {
            // the Read list shows each entry as an article: a work under its name
            Map<String, Object> item = Backend.cast(o);
            item.put("title", item.get("product_name"));
        }
        a.map().put(read ? "ps_list" : "article_list", items);
    }

    /**
     * 搜索 keyword：type 0 用户、作品与帖子，6 作品，2 已发布的帖子（新的在前；type 1 只找用户，在 SettingsApi）；
     * 作品按名称、作者、简介、材质，帖子按标题与摘要，用户按昵称；search_user_id 只搜该用户的作品。每次搜索为该热词计数。
     */
    void search(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        String keyword = Backend.required(p, "keyword").toLowerCase();
        long type = Backend.number(p, "type", 0);
        String owner = Backend.text(p, "search_user_id");
        Backend.UserRec viewer = b.userByToken(p);
        Map<String, String> paging = new LinkedHashMap<String, String>();
        paging.put("page", String.valueOf(Backend.parseLongOr(Backend.text(p, "page"), 1)));
        paging.put("pagesize", String.valueOf(Backend.parseLongOr(Backend.text(p, "pagesize"), 20)));
        Map<String, Object> found = new LinkedHashMap<String, Object>();
        if (type == 0) {
            List<Object> users = new ArrayList<Object>();
            for (Backend.UserRec u : b.users.values()) {
                if (owner.isEmpty() && Backend.text(u.profile, "nickname").toLowerCase().contains(keyword)) {
                    users.add(b.userJson(u, viewer, null));
                }
            }
            found.put("userinfo_list", slice(users, paging));
        }
        if (type == 0 || type == 6) {
            List<Backend.Work> works = new ArrayList<Backend.Work>();
            for (Backend.Work w : Backend.shown(b.works)) {
                String text = (Backend.text(w.fields, "product_name") + "\n" + Backend.text(w.fields, "author") + "\n"
                        + Backend.text(w.fields, "info") + "\n" + Backend.text(w.fields, "product_material")).toLowerCase();
                if ((owner.isEmpty() || owner.equals(w.userId)) && text.contains(keyword)) {
                    works.add(w);
                }
            }
            Backend.sortNewestFirst(works);
            found.put("product_list", b.page(works, paging, viewer));
        }
        if (type == 0 || type == 2) {
            List<Object> posts = new ArrayList<Object>();
            for (int i = b.posts.size() - 1; i >= 0; i--) {
                Map<String, Object> post = PublishApi.postJson(b, b.posts.get(i), viewer);
                if (PublishApi.isPublished(b.posts.get(i)) && (owner.isEmpty() || owner.equals(String.valueOf(post.get("user_id"))))
                        && (Backend.text(post, "title") + "\n" + Backend.text(post, "remark")).toLowerCase().contains(keyword)) {
                    posts.add(post);
                }
            }
            found.put("share_list", slice(posts, paging));
        }
        count(keyword);
        a.map().put("keyword_list", found);
    }

    private void count(String keyword) {
        for (Map<String, Object> k : keywords) {
            if (String.valueOf(k.get("keyword")).toLowerCase().equals(keyword)) {
                k.put("count", Backend.longOf(k.get("count"), 0) + 1);
                return;
            }
        }
        Map<String, Object> k = new LinkedHashMap<String, Object>();
        k.put("keyword", keyword);
        k.put("keyword_url", "");
        k.put("count", 1L);
        keywords.add(k);
    }

    /** 热门搜索：搜得最多的关键字在前，前 10 个（分页时按 page / pagesize）。 */
    void hotKeywords(Map<String, String> p, Backend.Answer a) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(keywords);
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> x, Map<String, Object> y) {
                return Long.compare(Backend.longOf(y.get("count"), 0), Backend.longOf(x.get("count"), 0));
            }
        });
        Map<String, String> paging = new LinkedHashMap<String, String>();
        paging.put("page", String.valueOf(Backend.parseLongOr(Backend.text(p, "page"), 1)));
        paging.put("pagesize", String.valueOf(Backend.parseLongOr(Backend.text(p, "pagesize"), 10)));
        List<Object> out = new ArrayList<Object>();
        for (Object o : slice(list, paging)) {
            Map<String, Object> k = new LinkedHashMap<String, Object>(Backend.<Map<String, Object>>cast(o));
            k.remove("count");
            out.add(k);
        }
        a.map().put("keyword_list", out);
    }

    /** One page (page / pagesize, 20 by default) of a plain list. */
    static List<Object> slice(List<?> all, Map<String, String> p) {
        long page = Math.max(1, Backend.parseLongOr(Backend.text(p, "page"), 1));
        long size = Math.min(100, Math.max(1, Backend.parseLongOr(Backend.text(p, "pagesize"), 20)));
        List<Object> out = new ArrayList<Object>();
        for (long i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get((int) i));
        }
        return out;
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
        Map<String, Object> discover = Backend.cast(seed.get("discover"));
        if (discover != null) {
            Backend.addAll(tiles, discover.get("tiles"));
            Backend.addAll(columns, discover.get("columns"));
            Backend.addAll(keywords, discover.get("hot_keywords"));
        }
    }
}
