/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * settings, feedback, sharing, links and web pages.
 *
 * user/feedback stores what the user wrote; user/content_forward counts a user's shares;
 * share/url_code draws the QR code of a link (PNG, ZXing) (user/im_userInfo is ChatApi's);
 * search/index with type 1 finds the users to send a share card to.
 * Pages the app opens in its web view or hands to share targets are plain HTML: the fixed ones from
 * seed.json's "web_pages" (by file name), the share pages of a work, user, post or column from the
 * stored data.
 * The update packages of seed.json's app_versions are served at their url's path.
 */

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

final class SettingsApi implements Backend.Area {
    /** Side of the QR image in pixels. */
    static final int QR_SIZE = 300;

    private final Backend b;

    /** Feedback as received: content, os, phone_model, is_wifi, user_id (when signed in), add_time. */
    final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    /** Shares per user id. */
    final Map<String, Integer> forwards = new LinkedHashMap<String, Integer>();
    /** Plain pages by file name: {title, body}. */
    final Map<String, Map<String, Object>> pages = new LinkedHashMap<String, Map<String, Object>>();

    SettingsApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("user/feedback")) {
            feedback(p, a);
        } else if (r.equals("user/content_forward")) {
            Backend.UserRec user = b.signedIn(p);
            Integer n = forwards.get(user.id);
            forwards.put(user.id, n == null ? 1 : n + 1);
            a.map().put("forward_num", forwards.get(user.id));
            a.tips = "转发成功";
        } else if (r.equals("share/url_code")) {
            a.reply = qrCode(Backend.required(p, "url"));
        } else if (r.equals("search/index") && "1".equals(Backend.text(p, "type"))) {
            searchUsers(p, a);
        } else if (r.endsWith(".apk") && updatePackage(req.path) != null) {
            a.reply = new StandInServer.Reply(200, "application/vnd.android.package-archive", updatePackage(req.path), "200 apk");
        } else if (r.endsWith(".html")) {
            a.reply = page(r.substring(r.lastIndexOf('/') + 1), p);
        } else {
            return false;
        }
        return true;
    }

    void feedback(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("content", Backend.required(p, "content"));
        for (String key : new String[]{"os", "phone_model", "is_wifi"}) {
            f.put(key, Backend.text(p, key));
        }
        Backend.UserRec user = b.userByToken(p);
        if (user != null) {
            f.put("user_id", user.id);
        }
        f.put("add_time", Backend.now());
        feedback.add(f);
        b.log.line("feedback #" + feedback.size() + ": " + f);
        a.tips = "感谢您的反馈";
    }

    /**
     * 找人（type 1，分享给联系人时的列表）：带 search_user_id 时只在其关注和粉丝中找；
     * keyword 匹配昵称或葫芦号，空时全部；按 page / pagesize 分页。
     */
    void searchUsers(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec viewer = b.userByToken(p);
        Backend.UserRec around = b.users.get(Backend.text(p, "search_user_id"));
        String keyword = Backend.text(p, "keyword");
        List<Object> found = new ArrayList<Object>();
        for (Backend.UserRec u : b.users.values()) {
            boolean near = around == null || (u != around && (around.follows.contains(u.id) || u.follows.contains(around.id)));
            if (near && (keyword.isEmpty() || Backend.text(u.profile, "nickname").contains(keyword) || u.id.equals(keyword))) {
                found.add(b.userJson(u, viewer, null));
            }
        }
        long page = Math.max(1, Backend.number(p, "page", 1));
        long size = Math.max(1, Backend.number(p, "pagesize", 20));
        Map<String, Object> keywordList = new LinkedHashMap<String, Object>();
        keywordList.put("userinfo_list", found.subList((int) Math.min(found.size(), (page - 1) * size), (int) Math.min(found.size(), page * size)));
        a.map().put("keyword_list", keywordList);
    }

    static StandInServer.Reply qrCode(String url) throws Backend.Refusal {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(QR_SIZE, QR_SIZE,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < QR_SIZE; x++) {
                for (int y = 0; y < QR_SIZE; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new StandInServer.Reply(200, "image/png", out.toByteArray(), "200 QR of " + url);
        } catch (Exception e) {
            throw new Backend.Refusal(Backend.FAIL, "二维码生成失败：" + e.getMessage(), null);
        }
    }

    /** The package of the stored version whose url ends with this path: a zip naming its version. */
    byte[] updatePackage(String path) {
        for (Map<String, Object> v : b.appVersions) {
            if (String.valueOf(v.get("url")).endsWith(path)) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    ZipOutputStream zip = new ZipOutputStream(bytes);
                    zip.putNextEntry(new ZipEntry("version.txt"));
                    zip.write(String.valueOf(v.get("version")).getBytes(StandInServer.UTF8));
                    zip.close();
                    return bytes.toByteArray();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** A plain page: a fixed one by its file name, or the share page of a stored work, user, post or column. */
    StandInServer.Reply page(String name, Map<String, String> p) {
        String title = null;
        String body = null;
        Map<String, Object> fixed = pages.get(name);
        if (fixed != null) {
            title = Backend.str(fixed.get("title"));
            body = Backend.str(fixed.get("body"));
        } else if (name.matches("show_(sale|auction|works)\\.html") && b.workById(Backend.text(p, "sid")) != null) {
            Backend.Work w = b.workById(Backend.text(p, "sid"));
            title = Backend.text(w.fields, "product_name");
            body = Backend.text(w.fields, "info");
        } else if (name.equals("my_share.html") && b.users.containsKey(Backend.text(p, "vid"))) {
            Backend.UserRec u = b.users.get(Backend.text(p, "vid"));
            title = Backend.text(u.profile, "nickname") + "的主页";
            body = Backend.text(u.profile, "brief");
        } else if (name.equals("show_article.html") && b.area(PublishApi.class).post(Backend.text(p, "sid")) != null) {
            Map<String, Object> post = PublishApi.postJson(b, b.area(PublishApi.class).post(Backend.text(p, "sid")), null);
            title = Backend.str(post.get("title"));
            body = Backend.str(post.get("content"));
        } else if (name.equals("discover_column.html") && b.area(DiscoverApi.class).columnById(Backend.text(p, "sid")) != null) {
            Map<String, Object> column = b.area(DiscoverApi.class).columnById(Backend.text(p, "sid"));
            List<String> names = new ArrayList<String>();
            for (Object id : Backend.list(column.get("works"))) {
                Backend.Work w = b.workById(String.valueOf(id));
                if (w != null && w.display == 1) {
                    names.add(Backend.text(w.fields, "product_name"));
                }
            }
            title = Backend.str(column.get("title"));
            body = String.join("、", names);
        }
        int status = title == null ? 404 : 200;
        if (title == null) {
            title = "页面不存在";
            body = name;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title><meta name=\"description\" content=\"" + escape(body) + "\"></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(body) + "</p></body></html>";
        return new StandInServer.Reply(status, "text/html; charset=utf-8", html.getBytes(StandInServer.UTF8), status + " page " + title);
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
        Object o = seed.get("web_pages");
        if (o != null) {
            Map<String, Object> m = Backend.cast(o);
            for (Map.Entry<String, Object> e : m.entrySet()) {
                pages.put(e.getKey(), Backend.<Map<String, Object>>cast(e.getValue()));
            }
        }
    }
}
