/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * detail pages, comments and contest entries.
 *
 * Comments: comment/add with no comment_id adds a comment to the item ps_id; with comment_id it
 * adds a reply under that comment, addressed to the user reply_id. comment/del removes a comment
 * (with its replies) or a reply, only for its author.
 *
 * Contest (投票大赛): the seed's "vote_contest" {aid, works (names)} names the contest and its
 * entries; the votes are FeedApi's (activity/do_vote, one per user and entry). activity/works_details
 * shows an entry with its votes, rank and first voters; activity/activity_list a user's entries;
 * activity/vote_rank_list the voters of an entry in the order they voted.
 */

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DetailApi implements Backend.Area {
    private final Backend b;

    /** Comments, oldest first; replies are comments with a parent. */
    final List<Comment> comments = new ArrayList<Comment>();
    int nextCommentId = 30001;

    /** The contest's aid and its entries (work ids). */
    String contestId = "";
    final List<String> entries = new ArrayList<String>();

    static final class Comment {
        String id;
        String psId;
        String userId;
        String content;
        int type;
        long time;
        String parentId;
        String replyUserId;
    }

    DetailApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("product/details") || r.equals("auction/details")) {
            details(p, a);
        } else if (r.equals("comment/comment_list")) {
            commentList(p, a);
        } else if (r.equals("comment/add")) {
            addComment(p, a);
        } else if (r.equals("comment/del")) {
            deleteComment(p, a);
        } else if (r.equals("favorite/favorite_list")) {
            likers(p, a);
        } else if (r.equals("favorite/may_like_list")) {
            mayLike(p, a);
        } else if (r.equals("activity/works_details")) {
            entryDetails(p, a);
        } else if (r.equals("activity/activity_list")) {
            List<Object> list = new ArrayList<Object>();
            for (Backend.Work w : entryWorks()) {
                if (w.userId.equals(Backend.required(p, "visit_user_id"))) {
                    list.add(b.workJson(w, b.userByToken(p)));
                }
            }
            a.map().put("activity_list", list);
        } else if (r.equals("activity/vote_rank_list")) {
            a.map().put("vote_rank_list", pageOf(voteRank(entry(p)), p, 20));
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
        if (seed.get("vote_contest") == null) {
            return;
        }
        Map<String, Object> contest = Backend.cast(seed.get("vote_contest"));
        contestId = Backend.str(contest.get("aid"));
        for (Object name : Backend.list(contest.get("works"))) {
            for (Backend.Work w : b.works) {
                if (name.equals(w.fields.get("product_name"))) {
                    entries.add(w.id);
                }
            }
        }
    }

    // ------------------------------------------------------------------ contest

    /** The contest's entries that are still there. */
    List<Backend.Work> entryWorks() {
        List<Backend.Work> out = new ArrayList<Backend.Work>();
        for (String id : entries) {
            if (b.workById(id) != null) {
                out.add(b.workById(id));
            }
        }
        return out;
    }

    /** The contest's entry named by product_id. */
    Backend.Work entry(Map<String, String> p) throws Backend.Refusal {
        Backend.Work w = b.workById(Backend.required(p, "product_id"));
        if (w == null || !entries.contains(w.id)) {
            throw new Backend.Refusal(Backend.FAIL, "参赛作品不存在", null);
        }
        return w;
    }

    /** The users who voted for w, in the order they voted. */
    Collection<String> voters(Backend.Work w) {
        Collection<String> voters = b.area(FeedApi.class).votes.get(contestId + ":" + w.id);
        return voters == null ? new ArrayList<String>() : voters;
    }

    /** A contest entry's votes, rank and whether the viewer may vote, as VoteDetailActivity, RelatedVoteGridAdapter and the feed cards read them. */
    void putVotes(Backend.Work w, Backend.UserRec viewer, Map<String, Object> m) {
        if (!entries.contains(w.id)) {
            return;
        }
        int votes = voters(w).size();
        int rank = 1;
        for (Backend.Work other : entryWorks()) {
            if (voters(other).size() > votes) {
                rank++;
            }
        }
        m.put("is_votes", 1);
        m.put("vote_button", viewer != null && voters(w).contains(viewer.id) ? 0 : 1);
        m.put("votes_num", String.valueOf(votes));
        m.put("paiming", String.valueOf(rank));
    }

    /** 参赛作品详情：作品、票数与名次、前几位投票人、同一大赛的其他作品、点赞者。 */
    void entryDetails(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        Backend.Work w = entry(p);
        Map<String, Object> m = b.workJson(w, viewer);
        List<Object> ranks = voteRank(w);
        m.put("vote_rank", ranks.subList(0, Math.min(3, ranks.size())));
        List<Object> related = new ArrayList<Object>();
        for (Backend.Work other : entryWorks()) {
            if (other != w) {
                related.add(b.workJson(other, viewer));
            }
        }
        m.put("related_works", related);
        m.put("fav_list", favorites(w, viewer));
        a.map().put("product_info", m);
    }

    /** 贡献排行：投票人按投票先后，每人一票（VoteRankModel: rank, face, nickname, count）。 */
    List<Object> voteRank(Backend.Work w) {
        List<Object> out = new ArrayList<Object>();
        for (String id : voters(w)) {
            Backend.UserRec u = b.users.get(id);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("rank", out.size() + 1);
            m.put("face", Backend.text(u.profile, "face"));
            m.put("nickname", Backend.text(u.profile, "nickname"));
            m.put("count", "1");
            out.add(m);
        }
        return out;
    }

    AuctionApi auctions() {
        return b.area(AuctionApi.class);
    }

    /** 作品 / 拍品详情：作品字段（含评论数）、点赞者；拍品另有出价记录、最高出价与状态。 */
    void details(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        Backend.Work w = b.workById(Backend.required(p, "product_id"));
        if (w == null) {
            throw new Backend.Refusal(Backend.FAIL, "该作品已不存在", null);
        }
        Map<String, Object> m;
        if (w.auction) {
            auctions().settle(w);
            m = auctions().detail(w, viewer);
        } else {
            m = b.workJson(w, viewer);
        }
        m.put("fav_list", favorites(w, viewer));
        a.map().put("product_info", m);
    }

    int countComments(String psId) {
        int n = 0;
        for (Comment c : comments) {
            if (c.psId.equals(psId)) {
                n++;
            }
        }
        return n;
    }

    /** 评论列表：新的在前，各带其回复（旧的在前），按 page / pagesize 分页。 */
    void commentList(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        String psId = Backend.required(p, "ps_id");
        List<Comment> top = new ArrayList<Comment>();
        for (Comment c : comments) {
            if (c.psId.equals(psId) && c.parentId == null) {
                top.add(0, c);
            }
        }
        long page = Math.max(1, Backend.number(p, "page", 1));
        long size = Math.max(1, Backend.number(p, "pagesize", 20));
        List<Object> out = new ArrayList<Object>();
        for (long i = (page - 1) * size; i < Math.min(top.size(), page * size); i++) {
            Comment c = top.get((int) i);
            Map<String, Object> m = commentJson(c, viewer);
            List<Object> replies = new ArrayList<Object>();
            for (Comment r : comments) {
                if (c.id.equals(r.parentId)) {
                    Map<String, Object> reply = commentJson(r, viewer);
                    reply.put("ps_id", r.psId);
                    reply.put("comment_type", r.type);
                    Backend.Work w = b.workById(r.psId);
                    if (w != null) {
                        reply.put("main_posts_userid", w.userId);
                    }
                    if (r.replyUserId != null && b.users.containsKey(r.replyUserId)) {
                        reply.put("reply_user", b.userJson(b.users.get(r.replyUserId), viewer, null));
                    }
                    replies.add(reply);
                }
            }
            m.put("reply_list_num", String.valueOf(replies.size()));
            m.put("reply_list", replies);
            out.add(m);
        }
        Map<String, Object> pageInfo = new LinkedHashMap<String, Object>();
        pageInfo.put("total", top.size());
        pageInfo.put("nowpage", page);
        pageInfo.put("totalpage", (top.size() + size - 1) / size);
        a.map().put("comment_list", out);
        a.map().put("page", pageInfo);
    }

    Map<String, Object> commentJson(Comment c, Backend.UserRec viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", c.id);
        m.put("content", c.content);
        m.put("add_time", c.time);
        m.put("user", b.userJson(b.users.get(c.userId), viewer, null));
        return m;
    }

    void addComment(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        Comment c = new Comment();
        c.psId = Backend.required(p, "ps_id");
        c.content = Backend.required(p, "content");
        c.type = (int) Backend.number(p, "comment_type", 1);
        String parentId = Backend.text(p, "comment_id");
        if (!parentId.isEmpty()) {
            Comment parent = commentById(parentId);
            if (parent == null) {
                throw new Backend.Refusal(Backend.FAIL, "该评论已删除", null);
            }
            // 回复的回复挂在同一条评论下
            c.parentId = parent.parentId != null ? parent.parentId : parent.id;
            c.psId = parent.psId;
            String replyUser = Backend.text(p, "reply_id");
            c.replyUserId = replyUser.isEmpty() ? parent.userId : replyUser;
        }
        c.id = String.valueOf(nextCommentId++);
        c.userId = user.id;
        c.time = Backend.now();
        comments.add(c);
        a.map().put("comment_id", c.id);
        a.tips = "评论成功";
    }

    Comment commentById(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    void deleteComment(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        Comment c = commentById(Backend.required(p, "comment_id"));
        if (c == null) {
            throw new Backend.Refusal(Backend.FAIL, "该评论已删除", null);
        }
        if (!c.userId.equals(user.id)) {
            throw new Backend.Refusal(Backend.FAIL, "只能删除自己的评论", null);
        }
        for (Iterator<Comment> it = comments.iterator(); it.hasNext(); ) {
            Comment x = it.next();
            if (x == c || c.id.equals(x.parentId)) {
                it.remove();
            }
        }
        a.tips = "删除成功";
    }

    /** 全部点赞的人：作品 ps_id 的点赞者，新点赞的在前，按 page / pagesize 分页。 */
    void likers(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        Backend.Work w = b.workById(Backend.required(p, "ps_id"));
        if (w == null) {
            throw new Backend.Refusal(Backend.FAIL, "该作品已不存在", null);
        }
        a.map().put("favorite_list", pageOf(favorites(w, viewer), p, 20));
    }

    /** The page that the request's page / pagesize (size when none is sent) ask for of all. */
    static List<Object> pageOf(List<Object> all, Map<String, String> p, long size) throws Backend.Refusal {
        long page = Math.max(1, Backend.number(p, "page", 1));
        size = Math.min(100, Math.max(1, Backend.number(p, "pagesize", size)));
        return all.subList((int) Math.min(all.size(), (page - 1) * size), (int) Math.min(all.size(), page * size));
    }

    /** The users who like w, the latest first, as Favorite entries ({user}). */
    List<Object> favorites(Backend.Work w, Backend.UserRec viewer) {
        List<Object> out = new ArrayList<Object>();
        for (String id : w.likes) {
            Map<String, Object> fav = new LinkedHashMap<String, Object>();
            fav.put("user", b.userJson(b.users.get(id), viewer, null));
            out.add(0, fav);
        }
        return out;
    }

    /** 你可能喜欢：别人的作品中点赞多的在前（一样多时新的在前），按 page / pagesize 分页。 */
    void mayLike(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        List<Backend.Work> list = new ArrayList<Backend.Work>();
        for (Backend.Work w : b.works) {
            if (viewer == null || !w.userId.equals(viewer.id)) {
                list.add(w);
            }
        }
        Backend.sortNewestFirst(list);
        Collections.sort(list, new Comparator<Backend.Work>() {
            @Override
            public int compare(Backend.Work x, Backend.Work y) {
                return y.likes.size() - x.likes.size();
            }
        });
        a.map().put("ps_list", b.page(list, p, viewer));
    }
}
