/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * publishing works, posts and goods.
 */

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps posts as maps in the backend's shared post list and answers the endpoints that save a
 * post, show one and search for insertable cards, returning false for any other route. Saving and
 * seed loading draw string share ids from one counter that starts at 50001, so seeded posts take
 * the first ids. Every post sent out goes through postJson, which copies the stored map, takes its
 * images from blocks with an imageModel map and its summary from the first text found in a block
 * that has neither an imageModel map nor a cardType. A post whose publish_type is not 1 is shown
 * only to its owner and is left out of card search.
 */
final class PublishApi implements Backend.Area {
    private final Backend b;
    int nextShareId = 50001;

    PublishApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("share/add_json_content") || r.equals("share/edit_json_content")) {
            savePost(p, a, r.startsWith("share/edit"));
        } else if (r.equals("share/details")) {
            Map<String, Object> post = post(Backend.required(p, "share_id"));
            Backend.UserRec viewer = b.userByToken(p);
            if (post == null || (!isPublished(post) && (viewer == null || !viewer.id.equals(post.get("user_id"))))) {
                throw new Backend.Refusal(Backend.FAIL, "帖子不存在或已删除", null);
            }
            a.map().put("share_info", postJson(b, post, viewer));
        } else if (r.equals("search/card")) {
            cards(p, a);
        } else {
            return false;
        }
        return true;
    }

    /** 发布（publish_type 1）或存草稿（0）：标题与段落（json_content 的文字、图片、卡片）。 */
    void savePost(Map<String, String> p, Backend.Answer a, boolean edit) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        String title = Backend.required(p, "title");
        String content = Backend.required(p, "content");
        Object blocks;
        try {
            blocks = Json.parse(content);
        } catch (RuntimeException e) {
            blocks = null;
        }
        if (!(blocks instanceof List) || ((List<?>) blocks).isEmpty()) {
            throw new Backend.Refusal(Backend.PARAM_ERROR, "请输入正文", null);
        }
        long type = Backend.number(p, "publish_type", 1);
        Map<String, Object> post;
        if (edit) {
            post = post(Backend.required(p, "share_id"));
            if (post == null || !user.id.equals(post.get("user_id"))) {
                throw new Backend.Refusal(Backend.FAIL, "只能编辑自己的帖子", null);
            }
        } else {
            post = new LinkedHashMap<String, Object>();
            post.put("share_id", String.valueOf(nextShareId++));
            post.put("user_id", user.id);
            post.put("add_time", Backend.now());
            b.posts.add(post);
        }
        post.put("title", title);
        post.put("json_content", content);
        post.put("publish_type", type == 0 ? 0 : 1);
        post.put("edit_time", Backend.now());
        a.map().put("share_info", postJson(b, post, user));
        a.tips = type == 0 ? "保存成功" : "发布分享成功";
    }

    Map<String, Object> post(String shareId) {
        for (Map<String, Object> post : b.posts) {
            if (shareId.equals(post.get("share_id"))) {
                return post;
            }
        }
        return null;
    }

    static boolean isPublished(Map<String, Object> post) {
        return Backend.longOf(post.get("publish_type"), 0) == 1;
    }

    /** 帖子如 ReceJson.receProductInfo 所读：index_type 3，图片与摘要取自段落。 */
    static Map<String, Object> postJson(Backend b, Map<String, Object> post, Backend.UserRec viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>(post);
        m.put("is_json_content", 1);
        m.put("index_type", 3);
        StringBuilder remark = new StringBuilder();
        List<Object> images = new ArrayList<Object>();
        for (Object o : Backend.list(Json.parse(String.valueOf(post.get("json_content"))))) {
            Map<String, Object> block = Backend.cast(o);
            if (block.get("imageModel") instanceof Map) {
                images.add(block.get("imageModel"));
            } else if (!block.containsKey("cardType") && remark.length() == 0) {
                remark.append(Backend.text(block, "text"));
            }
        }
        m.put("remark", remark.toString());
        m.put("content", remark.toString());
        m.put("image_urls", images);
        m.put("like_num", 0);
        m.put("comment_num", b.area(DetailApi.class).countComments(String.valueOf(post.get("share_id"))));
        m.put("hit_num", 0);
        Backend.UserRec owner = b.users.get(post.get("user_id"));
        if (owner != null) {
            m.put("user", b.userJson(owner, viewer, null));
        }
        return m;
    }

    /** 插入卡片的搜索：type 4 按昵称找用户；其他按名称找在展的作品和已发布的帖子。 */
    void cards(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        String keyword = Backend.text(p, "keyword");
        long page = Math.max(1, Backend.number(p, "page", 1));
        long size = Math.min(100, Math.max(1, Backend.number(p, "pagesize", 20)));
        List<Object> found = new ArrayList<Object>();
        if (Backend.number(p, "type", 0) == 4) {
            for (Backend.UserRec u : b.users.values()) {
                if (Backend.text(u.profile, "nickname").contains(keyword)) {
                    found.add(b.userJson(u, viewer, null));
                }
            }
            Map<String, Object> lists = new LinkedHashMap<String, Object>();
            lists.put("userinfo_list", page(found, page, size));
            a.map().put("keyword_list", lists);
            return;
        }
        List<Backend.Work> works = new ArrayList<Backend.Work>(b.works);
        Backend.sortNewestFirst(works);
        for (Backend.Work w : works) {
            if (w.display == 1 && Backend.text(w.fields, "product_name").contains(keyword)) {
                found.add(b.workJson(w, viewer));
            }
        }
        for (Map<String, Object> post : b.posts) {
            if (isPublished(post) && Backend.text(post, "title").contains(keyword)) {
                found.add(postJson(b, post, viewer));
            }
        }
        a.map().put("ps_list", page(found, page, size));
    }

    static List<Object> page(List<Object> all, long page, long size) {
        return all.subList((int) Math.min(all.size(), (page - 1) * size), (int) Math.min(all.size(), page * size));
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
        for (Object o : Backend.list(seed.get("posts"))) {
            Map<String, Object> s = Backend.cast(o);
            Backend.UserRec owner = b.userByMobile(Backend.str(s.get("user")));
            if (owner == null) {
                throw new IllegalArgumentException("seed: post without a known user: " + s);
            }
            Map<String, Object> post = new LinkedHashMap<String, Object>();
            post.put("share_id", String.valueOf(nextShareId++));
            post.put("user_id", owner.id);
            post.put("add_time", Backend.now() - 60 * Backend.longOf(s.get("minutes_ago"), 0));
            post.put("edit_time", post.get("add_time"));
            post.put("title", s.get("title"));
            post.put("json_content", Json.write(s.get("blocks")));
            post.put("publish_type", Backend.longOf(s.get("publish_type"), 1));
            b.posts.add(post);
        }
    }
}
