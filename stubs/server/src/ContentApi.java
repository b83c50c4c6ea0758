/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * content management, work sets and saved items.
 */

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class ContentApi implements Backend.Area {
    private final Backend b;

    /** 作品集：编号 -> {id, user_id, name}；作品以其 worksetid 字段归入作品集。 */
    final Map<String, Map<String, Object>> worksets = new LinkedHashMap<String, Map<String, Object>>();
    int nextWorksetId = 301;

    ContentApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("user/get_worksetlist")) {
            worksetList(p, a);
        } else if (r.equals("user/get_unorganizedwork")) {
            List<Backend.Work> list = setWorks(Backend.required(p, "user_id"), null);
            a.map().put("pic", cover(list));
            a.map().put("count", list.size());
        } else if (r.equals("user/get_workset") || r.equals("user/get_unorganizedworklist")) {
            String set = r.equals("user/get_workset") ? Backend.required(p, "worksetid") : null;
            List<Object> out = new ArrayList<Object>();
            for (Backend.Work w : setWorks(Backend.required(p, "user_id"), set)) {
                out.add(b.workJson(w, b.userByToken(p)));
            }
            a.info = out;
        } else if (r.equals("user/add_workset")) {
            addWorkset(p, a);
        } else if (r.equals("user/update_workset")) {
            ownSet(p, b.signedIn(p)).put("name", Backend.required(p, "name"));
            a.info = true;
            a.tips = "修改成功";
        } else if (r.equals("user/del_workset")) {
            deleteWorkset(p, a);
        } else if (r.equals("user/add_work")) {
            addWork(p, a);
        } else if (r.equals("user/share")) {
            userPosts(p, a);
        } else if (r.equals("user/goods") && "0".equals(p.get("publish_type"))) {
            warehouse(p, a);
        } else if (r.equals("user/auction") && "7".equals(p.get("auction_type"))) {
            endedAuctions(p, a);
        } else if (r.equals("collect/collect_list")) {
            Backend.UserRec user = b.signedIn(p);
            List<Backend.Work> list = new ArrayList<Backend.Work>();
            for (Backend.Work w : b.works) {
                if (w.collects.contains(user.id)) {
                    list.add(w);
                }
            }
            Backend.sortNewestFirst(list);
            a.map().put("collect_list", b.page(list, p, user));
        } else if (r.equals("share/del") || r.equals("share/move")) {
            deleteOrMovePost(p, a, r.equals("share/move"));
        } else {
            return false;
        }
        return true;
    }

    /** 用户的作品集，各带封面（最新作品的头图）与作品数，先建的在前。 */
    void worksetList(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        String userId = Backend.required(p, "user_id");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> set : worksets.values()) {
            if (userId.equals(set.get("user_id"))) {
                List<Backend.Work> list = setWorks(userId, String.valueOf(set.get("id")));
                Map<String, Object> m = new LinkedHashMap<String, Object>(set);
                m.remove("user_id");
                m.put("pic", cover(list));
                m.put("number", list.size());
                out.add(m);
            }
        }
        a.info = out;
    }

    /** 用户在该作品集（set 为 null 时：未归入任何现有作品集）中的作品（不含拍品），新的在前。 */
    List<Backend.Work> setWorks(String userId, String set) {
        List<Backend.Work> list = new ArrayList<Backend.Work>();
        for (Backend.Work w : b.works) {
            if (w.auction || !w.userId.equals(userId)) {
                continue;
            }
            String in = Backend.text(w.fields, "worksetid");
            if (set == null ? !worksets.containsKey(in) : set.equals(in)) {
                list.add(w);
            }
        }
        Backend.sortNewestFirst(list);
        return list;
    }

    static String cover(List<Backend.Work> list) {
        return list.isEmpty() || list.get(0).images.isEmpty() ? "" : list.get(0).images.get(0);
    }

    void addWorkset(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        String name = Backend.required(p, "name");
        for (Map<String, Object> set : worksets.values()) {
            if (user.id.equals(set.get("user_id")) && name.equals(set.get("name"))) {
                throw new Backend.Refusal(Backend.FAIL, "已有同名作品集", null);
            }
        }
        Map<String, Object> set = new LinkedHashMap<String, Object>();
        set.put("id", nextWorksetId++);
        set.put("user_id", user.id);
        set.put("name", name);
        worksets.put(String.valueOf(set.get("id")), set);
        a.map().put("worksetid", set.get("id"));
        a.tips = "创建成功";
    }

    Map<String, Object> ownSet(Map<String, String> p, Backend.UserRec user) throws Backend.Refusal {
        Map<String, Object> set = worksets.get(Backend.required(p, "worksetid"));
        if (set == null || !user.id.equals(set.get("user_id"))) {
            throw new Backend.Refusal(Backend.FAIL, "作品集不存在", null);
        }
        return set;
    }

    /** 删除作品集：其中的作品留下，回到“未整理”。 */
    void deleteWorkset(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        String id = String.valueOf(ownSet(p, user).get("id"));
        worksets.remove(id);
        for (Backend.Work w : b.works) {
            if (id.equals(Backend.text(w.fields, "worksetid"))) {
                w.fields.remove("worksetid");
            }
        }
        a.info = true;
        a.tips = "删除成功";
    }

    /** 把自己的作品（workids，逗号分隔）移入作品集；worksetid -1 为移回“未整理”。 */
    void addWork(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        String set = Backend.required(p, "worksetid");
        if (!"-1".equals(set)) {
            ownSet(p, user);
        }
        List<Backend.Work> moving = new ArrayList<Backend.Work>();
        for (String id : Backend.required(p, "workids").split(",")) {
            Backend.Work w = b.workById(id.trim());
            if (w == null || !w.userId.equals(user.id) || w.auction) {
                throw new Backend.Refusal(Backend.FAIL, "作品不存在：" + id, null);
            }
            moving.add(w);
        }
        for (Backend.Work w : moving) {
            if ("-1".equals(set)) {
                w.fields.remove("worksetid");
            } else {
                w.fields.put("worksetid", set);
            }
        }
        a.info = true;
        a.tips = "移动成功";
    }

    /** 作品仓库（publish_type 0）：自己已下架的作品；user_data 带仓库作品数 product_draft_num。 */
    void warehouse(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = ownPage(p);
        List<Backend.Work> list = new ArrayList<Backend.Work>();
        for (Backend.Work w : b.works) {
            if (w.userId.equals(user.id) && !w.auction && w.display == 0) {
                list.add(w);
            }
        }
        Backend.sortNewestFirst(list);
        a.map().put("goods_list", b.page(list, p, user));
        Map<String, Object> data = b.userJson(user, user, null);
        data.put("product_draft_num", list.size());
        a.map().put("user_data", data);
    }

    /** 结拍（auction_type 7）：自己已结束的拍卖；user_data 带成交数与流拍数。 */
    void endedAuctions(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = ownPage(p);
        List<Backend.Work> list = new ArrayList<Backend.Work>();
        int deals = 0;
        for (Backend.Work w : b.works) {
            if (w.userId.equals(user.id) && w.auction && Backend.longOf(w.fields.get("end_time"), 0) <= Backend.now()) {
                list.add(w);
                deals += Backend.longOf(b.workJson(w, user).get("a_status"), 0) == 1 ? 1 : 0;
            }
        }
        Backend.sortNewestFirst(list);
        a.map().put("auction_list", b.page(list, p, user));
        Map<String, Object> data = b.userJson(user, user, null);
        data.put("auction_deal_num", deals);
        data.put("auction_failure_num", list.size() - deals);
        a.map().put("user_data", data);
    }

    /** 管理页只给本人：visit_user_id 须是登录的用户。 */
    Backend.UserRec ownPage(Map<String, String> p) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        String visit = p.get("visit_user_id");
        if (visit != null && !visit.isEmpty() && !visit.equals(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, "只能管理自己的作品", null);
        }
        return user;
    }

    /**
     * 用户的帖子（share_list）：publish_type 0 为草稿，只给本人；show_userdata 1 时带 user_data 与草稿数。
     */
    void userPosts(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        String owner = p.get("visit_user_id");
        if (owner == null || owner.isEmpty()) {
            owner = b.signedIn(p).id;
        }
        Backend.UserRec user = b.users.get(owner);
        if (user == null) {
            throw new Backend.Refusal(Backend.FAIL, "用户不存在", null);
        }
        long type = Backend.number(p, "publish_type", 1);
        if (type == 0 && viewer != user) {
            throw new Backend.Refusal(Backend.FAIL, "只能查看自己的草稿", null);
        }
        List<Object> list = new ArrayList<Object>();
        int drafts = 0;
        for (int i = b.posts.size() - 1; i >= 0; i--) {
            Map<String, Object> post = b.posts.get(i);
            if (owner.equals(post.get("user_id"))) {
                boolean published = PublishApi.isPublished(post);
                drafts += published ? 0 : 1;
                if (published == (type != 0)) {
                    list.add(PublishApi.postJson(b, post, viewer));
                }
            }
        }
        long page = Math.max(1, Backend.number(p, "page", 1));
        long size = Math.min(100, Math.max(1, Backend.number(p, "pagesize", 20)));
        a.map().put("share_list", PublishApi.page(list, page, size));
        if ("1".equals(p.get("show_userdata"))) {
            Map<String, Object> data = b.userJson(user, viewer, null);
            if (viewer == user) {
                data.put("share_draft_num", drafts);
            }
            a.map().put("user_data", data);
        }
    }

    /** 删除自己的帖子（草稿或已发布），或把它移到草稿（publish_type 0）/ 发布（1）。 */
    void deleteOrMovePost(Map<String, String> p, Backend.Answer a, boolean move) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        String id = Backend.required(p, "share_id");
        for (Map<String, Object> post : b.posts) {
            if (id.equals(post.get("share_id")) && user.id.equals(post.get("user_id"))) {
                if (move) {
                    post.put("publish_type", Backend.number(p, "publish_type") == 0 ? 0 : 1);
                    a.tips = "移动成功";
                } else {
                    b.posts.remove(post);
                    a.tips = "删除成功";
                }
                return;
            }
        }
        throw new Backend.Refusal(Backend.FAIL, "帖子不存在或已删除", null);
    }

    @Override
    public void loadSeed(Map<String, Object> seed) throws Exception {
        List<String> pictures = new ArrayList<String>();
        for (Backend.Work w : b.works) {
            pictures.addAll(w.images);
        }
        for (Backend.UserRec u : b.users.values()) {
            // a seed user's face, 160 x 160
            String face = Backend.text(u.profile, "face");
            b.imageSizes.put(face, new int[]{160, 160});
            pictures.add(face);
        }
        for (String url : pictures) {
            String name = url.substring(url.indexOf("/uploads/") + 9);
            int[] size = b.imageSizes.get(url);
            if (url.contains("/uploads/") && size != null && !b.uploads.containsKey(name)) {
                BufferedImage picture = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
                Graphics2D pen = picture.createGraphics();
                pen.setColor(Color.GRAY);
                pen.fillRect(0, 0, size[0], size[1]);
                pen.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(picture, "png", png);
                b.uploads.put(name, new StandInServer.Upload(name, "image/png", png.toByteArray()));
            }
        }
        for (Object o : Backend.list(seed.get("worksets"))) {
            Map<String, Object> s = Backend.cast(o);
            Backend.UserRec user = b.userByMobile(Backend.str(s.get("user")));
            String id = String.valueOf(nextWorksetId++);
            Map<String, Object> set = new LinkedHashMap<String, Object>();
            set.put("id", Integer.valueOf(id));
            set.put("user_id", user.id);
            set.put("name", s.get("name"));
            worksets.put(id, set);
            for (Backend.Work w : b.works) {
                if (w.userId.equals(user.id) && Backend.list(s.get("works")).contains(w.fields.get("product_name"))) {
                    w.fields.put("worksetid", id);
                }
            }
        }
        for (Object name : Backend.list(seed.get("off_shelf"))) {
            for (Backend.Work w : b.works) {
                if (Backend.text(w.fields, "product_name").equals(name)) {
                    w.display = 0;
                }
            }
        }
        for (Object o : Backend.list(seed.get("collects"))) {
            Map<String, Object> s = Backend.cast(o);
            Backend.UserRec user = b.userByMobile(Backend.str(s.get("user")));
            for (Backend.Work w : b.works) {
                if (user != null && Backend.text(w.fields, "product_name").equals(s.get("work"))) {
                    w.collects.add(user.id);
                }
            }
        }
    }
}
