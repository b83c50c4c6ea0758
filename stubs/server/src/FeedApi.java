/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * the home feed: Popular, Following, Artists and the actions on a card.
 */

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FeedApi implements Backend.Area {
    private final Backend b;

    /** Reports (user/call_110): reporter, ps_id, type, content, time. */
    final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
    /** Votes (activity/do_vote): "aid:product_id" -> users who voted, in the order they voted. */
    final Map<String, Set<String>> votes = new LinkedHashMap<String, Set<String>>();

    FeedApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("favorite/add_like") || r.equals("favorite/del_like")) {
            like(p, a, r.endsWith("add_like"));
        } else if (r.equals("collect/add_collect") || r.equals("collect/del_collect")) {
            collect(p, a, r.endsWith("add_collect"));
        } else if (r.equals("index/show_user_follow")) {
            recommendFollow(p, a);
        } else if (r.equals("product/del") || r.equals("auction/del")) {
            deleteWork(p, a, r.startsWith("auction/"));
        } else if (r.equals("product/move")) {
            moveWork(p, a);
        } else if (r.equals("activity/do_vote")) {
            vote(p, a);
        } else if (r.equals("user/call_110")) {
            report(p, a);
        } else {
            return false;
        }
        return true;
    }

    /** The work named by ps_id (a typeKey equal to postType names a post: none are kept here). */
    private Backend.Work work(Map<String, String> p, String idKey, String typeKey, String postType) throws Backend.Refusal {
        String id = Backend.required(p, idKey);
        Backend.Work w = postType.equals(p.get(typeKey)) ? null : b.workById(id);
        if (w == null) {
            throw new Backend.Refusal(Backend.FAIL, "内容不存在或已删除", null);
        }
        return w;
    }

    /** 点赞 / 取消点赞：ps_id 与 fav_type（1 作品，2 帖子）。 */
    void like(Map<String, String> p, Backend.Answer a, boolean add) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        Backend.Work w = work(p, "ps_id", "fav_type", "2");
        if (add ? !w.likes.add(user.id) : !w.likes.remove(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, add ? "已经赞过了" : "还没有赞过", null);
        }
        a.tips = add ? "点赞成功" : "已取消点赞";
        a.info = a.tips;
    }

    /** 收藏 / 取消收藏：ps_id 与 t_type（index_type，3 为帖子）。 */
    void collect(Map<String, String> p, Backend.Answer a, boolean add) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        Backend.Work w = work(p, "ps_id", "t_type", "3");
        if (add ? !w.collects.add(user.id) : !w.collects.remove(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, add ? "已收藏" : "未收藏", null);
        }
        a.tips = add ? "收藏成功" : "已取消收藏";
    }

    /** 推荐关注：发布过作品、还未关注的其他用户，粉丝多的在前（与首页艺术家同序），分页。 */
    void recommendFollow(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        Backend.Answer hot = new Backend.Answer();
        Map<String, String> all = new LinkedHashMap<String, String>(p);
        all.put("page", "1");
        all.put("pagesize", "100");
        b.hotUsers(all, hot);
        List<Object> users = new ArrayList<Object>();
        for (Object o : Backend.list(hot.map().get("hot_user_list"))) {
            Map<String, Object> u = Backend.cast(o);
            if (viewer == null || (!viewer.id.equals(u.get("user_id")) && !viewer.follows.contains(u.get("user_id")))) {
                users.add(u);
            }
        }
        long page = Math.max(1, Backend.number(p, "page", 1));
        long size = Math.min(100, Math.max(1, Backend.number(p, "pagesize", 20)));
        a.map().put("follow_list", users.subList((int) Math.min(users.size(), (page - 1) * size), (int) Math.min(users.size(), page * size)));
    }

    /** The signed-in user's own work named by product_id. */
    private Backend.Work ownWork(Map<String, String> p, Backend.UserRec user) throws Backend.Refusal {
        Backend.Work w = b.workById(Backend.required(p, "product_id"));
        if (w == null) {
            throw new Backend.Refusal(Backend.FAIL, "作品不存在", null);
        }
        if (!w.userId.equals(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, "只能操作自己的作品", null);
        }
        return w;
    }

    /** 删除自己的作品（product/del）或拍品（auction/del）。 */
    void deleteWork(Map<String, String> p, Backend.Answer a, boolean auction) throws Backend.Refusal {
        Backend.Work w = ownWork(p, b.signedIn(p));
        if (w.auction != auction) {
            throw new Backend.Refusal(Backend.FAIL, auction ? "不是拍品" : "拍品请按拍品删除", null);
        }
        b.works.remove(w);
        a.tips = "删除成功";
    }

    /** 作品上下架：publish_type 0 下架，1 上架。 */
    void moveWork(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.Work w = ownWork(p, b.signedIn(p));
        long type = Backend.number(p, "publish_type");
        if (type != 0 && type != 1) {
            throw new Backend.Refusal(Backend.PARAM_ERROR, "参数错误：publish_type", null);
        }
        w.display = (int) type;
        a.tips = type == 0 ? "已下架" : "已上架";
    }

    /** 投票：每人每个活动的每件作品一票。 */
    void vote(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        String id = Backend.required(p, "product_id");
        if (b.workById(id) == null) {
            throw new Backend.Refusal(Backend.FAIL, "作品不存在", null);
        }
        String key = Backend.required(p, "aid") + ":" + id;
        if (!votes.containsKey(key)) {
            votes.put(key, new LinkedHashSet<String>());
        }
        if (!votes.get(key).add(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, "您已投过票", null);
        }
        a.map().put("product_id", id);
        a.map().put("votes_num", String.valueOf(votes.get(key).size()));
        a.tips = "投票成功";
    }

    /** 举报：存下举报人、内容编号、类型与理由。 */
    void report(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        Map<String, Object> rec = new LinkedHashMap<String, Object>();
        rec.put("user_id", user.id);
        rec.put("ps_id", Backend.required(p, "ps_id"));
        rec.put("type", Backend.text(p, "type"));
        rec.put("content", Backend.required(p, "content"));
        rec.put("add_time", Backend.now());
        reports.add(rec);
        b.log.line("report " + rec);
        a.tips = "举报已收到";
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
    }
}
