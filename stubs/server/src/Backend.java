/*
 * Part of the backend stand-in (see StandInServer.java): the data it keeps in memory and the
 * endpoints that read and change it.
 *
 * Every API answer is the envelope the app's parsers read (CallBack, ResultCallBack,
 * BaseHttpResponse, ResultBase and the Result* entities):
 *   {"RESPONSE_STATUS": 100, "Tips": "...", "RESPONSE_INFO": {...payload...}}
 * 100 is success; 4002 means a missing or unknown auth_token where a signed-in user is needed;
 * 4003 a missing or malformed field; 5000 any other refusal, with the reason in Tips.
 */

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Keeps every user, session, SMS code, work, post and upload in memory, in the maps and lists
 * below, and answers requests from them. handle is synchronized, so only one request runs at a
 * time. It tries the core routes first, then each Area in the order the constructor adds them.
 * loadSeed fills in the start data. Nothing is written to disk, so a restart loses every change;
 * the app's live backend would keep its accounts and works.
 */
final class Backend {

    static final int OK = 100;
    static final int TOKEN_INVALID = 4002;
    static final int PARAM_ERROR = 4003;
    static final int FAIL = 5000;

    /** SMS codes stay valid this long; keys for sendsms a shorter while. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    static final long SMS_KEY_LIFETIME_MS = 5 * 60 * 1000L;

    /**
     * The suffixes the app's screens append to the get_send_sms_key answer before hashing it with
     * MD5 into sendsms's "key" field: "_SMS_KEY_SALT" (NewInputPhoneNoActivity, NewSmsCodeActivity,
     * RegisterFragment, BoundPhoneNumberActivity, CheckPasswordCodeFragment); SetPayPasswordActivity
     * still writes "<SMS_KEY_SALT>".
     */
    static final String[] SMS_KEY_SUFFIXES = {"_SMS_KEY_SALT", "<SMS_KEY_SALT>"};

    /** Work fields taken from the publish form as text. */
    static final String[] WORK_TEXT_FIELDS = {"product_name", "info", "author", "product_size",
            "product_num_height", "product_num_width", "product_num_depth", "product_age", "product_frame",
            "product_quality", "product_material", "product_caliber", "product_weight", "product_height",
            "product_from", "product_type_other", "worksetid"};
    /** Work fields taken from the publish form as whole numbers. */
    static final String[] WORK_NUMBER_FIELDS = {"fare_type", "product_type", "price", "price_min",
            "price_max", "product_num", "coin_rate", "no_sale", "type_id", "start_time", "end_time", "increase_range"};
    /** User profile fields that editInfo / pad_info may change; sex is a number. */
    static final String[] PROFILE_TEXT_FIELDS = {"nickname", "face", "brief", "province", "city"};

    final StandInServer.Log log;
    final SecureRandom random = new SecureRandom();

    // users and sessions
    final Map<String, UserRec> users = new LinkedHashMap<String, UserRec>();
    final Map<String, String> tokens = new HashMap<String, String>();
    int nextUserId = 10001;

    // SMS
    final Map<String, Long> smsKeys = new HashMap<String, Long>();
    final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();

    // works
    final List<Work> works = new ArrayList<Work>();
    int nextWorkId = 20001;

    // posts (帖子): share_id, user_id, title, json_content, publish_type (0 草稿, 1 已发布), times;
    // PublishApi writes them and gives their JSON (postJson)
    final List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();

    // uploads: file name -> data; image URL -> {width, height}
    final Map<String, StandInServer.Upload> uploads = new HashMap<String, StandInServer.Upload>();
    final Map<String, int[]> imageSizes = new HashMap<String, int[]>();
    int nextUploadId = 1;

    // plain data from the seed file
    final List<Map<String, Object>> countries = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> focus = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> fullWebsiteMessages = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> startAds = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> appVersions = new ArrayList<Map<String, Object>>();

    static final class UserRec {
        String id;
        String mobile;
        String prenum = "+86";
        String passwordHash;
        long addTime;
        String imId;
        final Map<String, Object> profile = new LinkedHashMap<String, Object>();
        final Set<String> follows = new LinkedHashSet<String>();
        /** Third-party accounts bound to this user (login_type:openid). */
        final Set<String> binds = new LinkedHashSet<String>();
        /** Remark names this user gave to others (user id -> bkname). */
        final Map<String, String> remarks = new HashMap<String, String>();
    }

    static final class SmsCode {
        String code;
        String action;
        long expires;
    }

    static final class Work {
        String id;
        String userId;
        boolean auction;
        long addTime;
        long editTime;
        /** 1 上架（在首页列表中）；0 已下架（product/move publish_type 0）。 */
        int display = 1;
        final Map<String, Object> fields = new LinkedHashMap<String, Object>();
        final List<String> images = new ArrayList<String>();
        final Set<String> likes = new LinkedHashSet<String>();
        final Set<String> collects = new LinkedHashSet<String>();
    }

    /** A refusal that becomes a failure envelope. */
    static final class Refusal extends Exception {
        static final long serialVersionUID = 1L;
        final int status;
        final Object info;

        Refusal(int status, String tips, Object info) {
            super(tips);
            this.status = status;
            this.info = info;
        }
    }

    /**
     * An area of the API kept in a file of its own (AccountApi, OrderApi, ...): it answers the routes
     * it knows and may read its own part of the seed file.
     */
    interface Area {
        /** Answers the route into a and returns true, or returns false when the route isn't its own. */
        boolean route(StandInServer.Request req, Answer a) throws Refusal;

        /** Reads this area's start data from the parsed seed file. */
        void loadSeed(Map<String, Object> seed) throws Exception;
    }

    /** The areas, asked in turn for each route that the core doesn't answer. */
    final List<Area> areas = new ArrayList<Area>();

    Backend(StandInServer.Log log) {
        this.log = log;
        areas.add(new AccountApi(this));
        // posts live in PublishApi / ContentApi: their share/del and share/move come before FeedApi's
        areas.add(new PublishApi(this));
        areas.add(new ContentApi(this));
        areas.add(new FeedApi(this));
        areas.add(new DiscoverApi(this));
        areas.add(new DetailApi(this));
        areas.add(new AuctionApi(this));
        areas.add(new UserPageApi(this));
        areas.add(new SocialApi(this));
        areas.add(new OrderApi(this));
        areas.add(new WalletApi(this));
        areas.add(new SettingsApi(this));
        areas.add(new ChatApi(this));
    }

    /** The area of the given class, for an area that works on another's data. */
    <T extends Area> T area(Class<T> type) {
        for (Area area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    // ------------------------------------------------------------------ dispatch

    synchronized StandInServer.Reply handle(StandInServer.Request req) {
        if (req.route.startsWith("uploads/")) {
            return serveUpload(req.route.substring(8));
        }
        Answer answer = new Answer();
        try {
            boolean found = route(req, answer);
            for (Iterator<Area> it = areas.iterator(); !found && it.hasNext(); ) {
                found = it.next().route(req, answer);
            }
            if (!found) {
                return envelope(404, FAIL, "接口不存在：" + req.path, new LinkedHashMap<String, Object>());
            }
            if (answer.reply != null) {
                return answer.reply;
            }
            return envelope(200, OK, answer.tips, answer.info);
        } catch (Refusal r) {
            return envelope(200, r.status, r.getMessage(), r.info == null ? new LinkedHashMap<String, Object>() : r.info);
        }
    }

    /** What a successful endpoint hands back: the Tips text and the RESPONSE_INFO payload. */
    static final class Answer {
        String tips = "";
        Object info = new LinkedHashMap<String, Object>();
        /** Set by a route that answers with something other than the envelope (a page, an image). */
        StandInServer.Reply reply;

        Map<String, Object> map() {
            return cast(info);
        }
    }

    boolean route(StandInServer.Request req, Answer a) throws Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("user/login")) {
            login(p, a);
        } else if (r.equals("user/logout")) {
            logout(p, a);
        } else if (r.equals("user/userInfo")) {
            userInfo(p, a);
        } else if (r.equals("user/is_mobile")) {
            isMobile(p, a);
        } else if (r.equals("user/is_mobile_available")) {
            isMobileAvailable(p, a);
        } else if (r.equals("user/get_country_num_a")) {
            a.info = countries;
        } else if (r.equals("user/get_send_sms_key")) {
            sendSmsKey(a);
        } else if (r.equals("user/sendsms")) {
            sendSms(p, a);
        } else if (r.equals("user/check_verifycode") || r.equals("user/checksms")) {
            checkCode(required(p, "mobile"), required(p, "verify"));
            a.tips = "验证码正确";
        } else if (r.equals("user/register")) {
            register(p, a);
        } else if (r.equals("user/forgetPassword")) {
            forgetPassword(p, a);
        } else if (r.equals("user/pad_info") || r.equals("user/editInfo")) {
            editInfo(p, a, r.equals("user/pad_info"));
        } else if (r.equals("message/full_website")) {
            a.map().put("full_website_info", latest(fullWebsiteMessages));
        } else if (r.equals("message/app_start_ad")) {
            a.map().put("app_start_ad", latest(startAds));
        } else if (r.equals("android_update")) {
            androidUpdate(p, a);
        } else if (r.equals("focus")) {
            a.map().put("focus", focus);
        } else if (r.equals("discover/new_index_v3")) {
            popular(p, a);
        } else if (r.equals("index")) {
            attention(p, a);
        } else if (r.equals("discover/show_hot_user_ps")) {
            hotUsers(p, a);
        } else if (r.equals("discover/discover_tag_list")) {
            a.map().put("tag_list", tags);
        } else if (r.equals("advert/upload")) {
            upload(req, a);
        } else if (r.equals("product/add") || r.equals("auction/add")) {
            publish(p, a, null, r.startsWith("auction/"));
        } else if (r.equals("product/edit") || r.equals("auction/edit")) {
            publish(p, a, required(p, "product_id"), r.startsWith("auction/"));
        } else {
            return false;
        }
        return true;
    }

    // ------------------------------------------------------------------ users and sessions

    void login(Map<String, String> p, Answer a) throws Refusal {
        String loginType = p.get("login_type");
        UserRec user;
        if (loginType != null && !loginType.isEmpty() && !"0".equals(loginType)) {
            // 第三方登录：已绑定的第三方帐号登录其用户；新的第三方帐号得到一个还没有手机号和密码的用户
            String openId = first(p, "openid", "code", "accesstoken");
            // The openid, code or accesstoken is used as the third-party account's id exactly as
            // sent. No provider is asked to confirm it, whereas a live third-party sign-in first
            // exchanges the code with the provider. Any non-empty value therefore signs in, and a
            // value not seen before creates a new user.
            if (openId == null) {
                throw new Refusal(PARAM_ERROR, "参数错误：缺少 code", null);
            }
            user = null;
            for (UserRec u : users.values()) {
                if (u.binds.contains(loginType + ":" + openId)) {
                    user = u;
                }
            }
            if (user == null) {
                user = newUser();
                user.binds.add(loginType + ":" + openId);
            }
        } else {
            String mobile = required(p, "mobile");
            String password = required(p, "password");
            user = userByMobile(mobile);
            if (user == null) {
                throw new Refusal(FAIL, "该手机号未注册", null);
            }
            if (user.passwordHash == null || !user.passwordHash.equalsIgnoreCase(password)) {
                throw new Refusal(FAIL, "密码错误", null);
            }
        }
        String token = newSession(user);
        a.map().put("user_data", userJson(user, user, token));
        a.tips = "登录成功";
    }

    void logout(Map<String, String> p, Answer a) throws Refusal {
        signedIn(p);
        tokens.remove(p.get("auth_token"));
        a.tips = "已退出登录";
    }

    void userInfo(Map<String, String> p, Answer a) throws Refusal {
        UserRec user = signedIn(p);
        a.map().put("user_data", userJson(user, user, p.get("auth_token")));
    }

    /** 注册前检查：手机号未注册时成功。 */
    void isMobile(Map<String, String> p, Answer a) throws Refusal {
        String mobile = required(p, "mobile");
        if (userByMobile(mobile) != null) {
            throw new Refusal(FAIL, "该手机号已注册", null);
        }
        a.tips = "手机号可以注册";
    }

    /**
     * 第三方帐号绑定手机前检查：1 手机号未注册；2 已有手机帐号（可合并）；
     * 失败并带 3：该手机帐号已绑定了其他第三方帐号。
     */
    void isMobileAvailable(Map<String, String> p, Answer a) throws Refusal {
        UserRec me = signedIn(p);
        String mobile = required(p, "mobile");
        UserRec owner = userByMobile(mobile);
        if (owner == null) {
            a.info = 1;
        } else if (owner != me && !owner.binds.isEmpty()) {
            throw new Refusal(FAIL, "手机号已绑定其他帐号", 3);
        } else {
            a.info = 2;
        }
    }

    void sendSmsKey(Answer a) {
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Long>> it = smsKeys.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() < now) {
                it.remove();
            }
        }
        String key = hex(randomBytes(8));
        smsKeys.put(key, now + SMS_KEY_LIFETIME_MS);
        a.map().put("key", key);
    }

    void sendSms(Map<String, String> p, Answer a) throws Refusal {
        String mobile = required(p, "mobile");
        String sent = required(p, "key");
        String prenum = prenum(p);
        String action = p.containsKey("action") ? p.get("action") : "other";
        long now = System.currentTimeMillis();
        String matched = null;
        for (Map.Entry<String, Long> e : smsKeys.entrySet()) {
            if (e.getValue() < now) {
                continue;
            }
            for (String suffix : SMS_KEY_SUFFIXES) {
                if (md5Hex(e.getKey() + suffix).equalsIgnoreCase(sent)) {
                    matched = e.getKey();
                }
            }
        }
        if (matched == null) {
            throw new Refusal(FAIL, "短信密钥无效，请重新获取验证码", null);
        }
        smsKeys.remove(matched);
        if ("+86".equals(prenum) ? !mobile.matches("1\\d{10}") : !mobile.matches("\\d{4,15}")) {
            throw new Refusal(FAIL, "手机号格式不正确", null);
        }
        SmsCode code = new SmsCode();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.action = action;
        code.expires = now + CODE_LIFETIME_MS;
        smsCodes.put(mobile, code);
        // The code is only written to this server's log and no SMS goes out, whereas a live SMS
        // service would text it to the phone. Read it from the log to register, bind a phone or
        // reset a password; it stays valid for CODE_LIFETIME_MS.
        log.line("SMS code " + code.code + " for " + prenum + " " + mobile + " (action " + action + ")");
        a.tips = "验证码已发送";
    }

    void checkCode(String mobile, String verify) throws Refusal {
        SmsCode code = smsCodes.get(mobile);
        if (code == null || code.expires < System.currentTimeMillis()) {
            throw new Refusal(FAIL, "验证码已失效，请重新获取", null);
        }
        if (!code.code.equals(verify.trim())) {
            throw new Refusal(FAIL, "验证码错误", null);
        }
    }

    void register(Map<String, String> p, Answer a) throws Refusal {
        String mobile = required(p, "mobile");
        String password = required(p, "password");
        checkCode(mobile, required(p, "verify"));
        if (userByMobile(mobile) != null) {
            throw new Refusal(FAIL, "该手机号已注册", null);
        }
        // 第三方登录的新用户补手机号和密码时带着自己的 user_id / auth_token
        UserRec user = userByToken(p);
        if (user == null) {
            user = newUser();
        }
        user.mobile = mobile;
        user.prenum = prenum(p);
        user.passwordHash = password.toLowerCase();
        smsCodes.remove(mobile);
        String token = newSession(user);
        a.map().put("user_data", userJson(user, user, token));
        a.tips = "注册成功";
    }

    void forgetPassword(Map<String, String> p, Answer a) throws Refusal {
        String mobile = required(p, "mobile");
        String password = required(p, "password");
        checkCode(mobile, required(p, "verify"));
        UserRec user = userByMobile(mobile);
        if (user == null) {
            throw new Refusal(FAIL, "该手机号未注册", null);
        }
        user.passwordHash = password.toLowerCase();
        smsCodes.remove(mobile);
        a.tips = "密码已重置";
    }

    /** editInfo（资料编辑）与 pad_info（注册后完善资料）：保存传来的资料项。 */
    void editInfo(Map<String, String> p, Answer a, boolean nicknameRequired) throws Refusal {
        UserRec user = signedIn(p);
        if (nicknameRequired && text(p, "nickname").isEmpty()) {
            throw new Refusal(PARAM_ERROR, "请输入昵称", null);
        }
        for (String field : PROFILE_TEXT_FIELDS) {
            if (p.containsKey(field) && !"null".equals(p.get(field))) {
                user.profile.put(field, p.get(field));
            }
        }
        if (p.containsKey("sex")) {
            user.profile.put("sex", number(p, "sex"));
        }
        a.map().put("user_data", userJson(user, user, p.get("auth_token")));
        a.tips = "保存成功";
    }

    UserRec newUser() {
        UserRec user = new UserRec();
        user.id = String.valueOf(nextUserId++);
        // 每个账号注册时开一个聊天账号
        user.imId = "im" + user.id;
        user.addTime = now();
        users.put(user.id, user);
        return user;
    }

    String newSession(UserRec user) {
        String token = hex(randomBytes(16));
        tokens.put(token, user.id);
        return token;
    }

    UserRec userByMobile(String mobile) {
        for (UserRec u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The user of the request's auth_token (and user_id, when sent), or null. */
    UserRec userByToken(Map<String, String> p) {
        String token = p.get("auth_token");
        if (token == null || token.isEmpty()) {
            return null;
        }
        String userId = tokens.get(token);
        if (userId == null) {
            return null;
        }
        String claimed = p.get("user_id");
        if (claimed != null && !claimed.isEmpty() && !claimed.equals(userId)) {
            return null;
        }
        return users.get(userId);
    }

    UserRec signedIn(Map<String, String> p) throws Refusal {
        UserRec user = userByToken(p);
        if (user == null) {
            throw new Refusal(TOKEN_INVALID, "登录已失效，请重新登录", null);
        }
        return user;
    }

    /**
     * The user as User / ReceJson read it. Counts are computed from what the server holds; the
     * token and private fields go only to the user themself.
     */
    Map<String, Object> userJson(UserRec u, UserRec viewer, String token) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("user_id", u.id);
        m.put("hulu_num", u.id);
        m.putAll(u.profile);
        if (u.imId != null) {
            m.put("im_id", u.imId);
        }
        m.put("add_time", String.valueOf(u.addTime));
        int products = 0;
        int auctions = 0;
        int likes = 0;
        for (Work w : works) {
            if (w.userId.equals(u.id)) {
                // counted as user/goods and user/auction list them: only works on display
                if (w.auction && w.display != 0) {
                    auctions++;
                } else if (w.display != 0) {
                    products++;
                }
                likes += w.likes.size();
            }
        }
        // as user/share lists them: only published posts
        int shares = 0;
        for (Map<String, Object> post : posts) {
            if (u.id.equals(post.get("user_id")) && PublishApi.isPublished(post)) {
                shares++;
            }
        }
        int fans = 0;
        for (UserRec other : users.values()) {
            if (other.follows.contains(u.id)) {
                fans++;
            }
        }
        m.put("product_num", products);
        m.put("product_show_num", products);
        m.put("auction_num", auctions);
        m.put("auction_show_num", auctions);
        m.put("works_count", String.valueOf(products + auctions));
        m.put("share_num", shares);
        m.put("fans_num", String.valueOf(fans));
        m.put("follow_num", String.valueOf(u.follows.size()));
        m.put("user_like_all_num", String.valueOf(likes));
        boolean following = viewer != null && viewer.follows.contains(u.id);
        m.put("is_follow", following ? 1 : 0);
        m.put("mutual", following && u.follows.contains(viewer.id));
        if (viewer != null && viewer.remarks.containsKey(u.id)) {
            m.put("bkname", viewer.remarks.get(u.id));
        }
        if (viewer == u) {
            if (token != null) {
                m.put("auth_token", token);
            }
            if (u.mobile != null) {
                m.put("mobile", u.mobile);
            }
            m.put("has_password", u.passwordHash != null ? 1 : 0);
            if (!m.containsKey("cash")) {
                m.put("cash", 0);
            }
            if (!m.containsKey("coin_num")) {
                m.put("coin_num", "0");
            }
        } else {
            m.remove("cash");
            m.remove("coin_num");
            m.remove("is_pay_password");
        }
        return m;
    }

    // ------------------------------------------------------------------ launch

    Map<String, Object> latest(List<Map<String, Object>> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** 版本检查：比客户端 minovio_version 新的已存版本中取最新的一个。 */
    void androidUpdate(Map<String, String> p, Answer a) throws Refusal {
        String clientVersion = required(p, "minovio_version");
        Map<String, Object> newest = null;
        for (Map<String, Object> v : appVersions) {
            String version = String.valueOf(v.get("version"));
            if (compareVersions(version, clientVersion) > 0
                    && (newest == null || compareVersions(version, String.valueOf(newest.get("version"))) > 0)) {
                newest = v;
            }
        }
        Map<String, Object> info = a.map();
        if (newest == null) {
            info.put("flag", 0);
            info.put("latest_version", clientVersion);
        } else {
            info.put("flag", 1);
            info.put("latest_version", String.valueOf(newest.get("version")));
            info.put("force_update", newest.containsKey("force_update") ? newest.get("force_update") : 0);
            info.put("content", newest.containsKey("content") ? newest.get("content") : "");
            info.put("url", newest.containsKey("url") ? newest.get("url") : "");
        }
    }

    static int compareVersions(String x, String y) {
        String[] a = x.split("\\.");
        String[] b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long m = i < a.length ? parseLongOr(a[i], 0) : 0;
            long n = i < b.length ? parseLongOr(b[i], 0) : 0;
            if (m != n) {
                return m < n ? -1 : 1;
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ works

    /** 首页热门：所有作品与拍品，新发布的在前，按 page / pagesize 分页。 */
    void popular(Map<String, String> p, Answer a) throws Refusal {
        UserRec viewer = userByToken(p);
        List<Work> list = shown(works);
        sortNewestFirst(list);
        Map<String, Object> discover = new LinkedHashMap<String, Object>();
        discover.put("ps_list", page(list, p, viewer));
        a.map().put("discover_list", discover);
    }

    /** 首页关注：自己和所关注的人的作品，新发布的在前；未登录时为空。 */
    void attention(Map<String, String> p, Answer a) throws Refusal {
        UserRec viewer = userByToken(p);
        List<Work> list = new ArrayList<Work>();
        if (viewer != null) {
            for (Work w : shown(works)) {
                if (w.userId.equals(viewer.id) || viewer.follows.contains(w.userId)) {
                    list.add(w);
                }
            }
        }
        sortNewestFirst(list);
        a.map().put("ps_list", page(list, p, viewer));
    }

    /**
     * 首页艺术家（人气作者）：发布过作品的用户，粉丝多的在前（一样多时最近发布的在前），
     * 各带最新的三件作品，按 page / pagesize 分页。
     */
    void hotUsers(Map<String, String> p, Answer a) throws Refusal {
        UserRec viewer = userByToken(p);
        List<Work> newest = shown(works);
        sortNewestFirst(newest);
        final Map<String, List<Work>> byUser = new LinkedHashMap<String, List<Work>>();
        for (Work w : newest) {
            if (!byUser.containsKey(w.userId)) {
                byUser.put(w.userId, new ArrayList<Work>());
            }
            byUser.get(w.userId).add(w);
        }
        final Map<String, Integer> fans = new HashMap<String, Integer>();
        for (String id : byUser.keySet()) {
            int n = 0;
            for (UserRec other : users.values()) {
                if (other.follows.contains(id)) {
                    n++;
                }
            }
            fans.put(id, n);
        }
        // byUser keeps the order of each user's newest work, so the sort leaves ties in that order
        List<String> ids = new ArrayList<String>(byUser.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String x, String y) {
                return fans.get(y) - fans.get(x);
            }
        });
        long page = Math.max(1, number(p, "page", 1));
        long size = Math.min(100, Math.max(1, number(p, "pagesize", 20)));
        List<Object> out = new ArrayList<Object>();
        for (long i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            String id = ids.get((int) i);
            Map<String, Object> user = userJson(users.get(id), viewer, null);
            List<Object> psList = new ArrayList<Object>();
            for (Work w : byUser.get(id)) {
                if (psList.size() < 3) {
                    psList.add(workJson(w, viewer));
                }
            }
            user.put("ps_list", psList);
            out.add(user);
        }
        a.map().put("hot_user_list", out);
    }

    /** The works still on show (not taken down). */
    static List<Work> shown(List<Work> all) {
        List<Work> out = new ArrayList<Work>();
        for (Work w : all) {
            if (w.display == 1) {
                out.add(w);
            }
        }
        return out;
    }

    static void sortNewestFirst(List<Work> list) {
        Collections.sort(list, new Comparator<Work>() {
            @Override
            public int compare(Work x, Work y) {
                if (x.addTime != y.addTime) {
                    return x.addTime > y.addTime ? -1 : 1;
                }
                return y.id.compareTo(x.id);
            }
        });
    }

    List<Object> page(List<Work> list, Map<String, String> p, UserRec viewer) throws Refusal {
        long page = Math.max(1, number(p, "page", 1));
        long size = Math.min(100, Math.max(1, number(p, "pagesize", 20)));
        List<Object> out = new ArrayList<Object>();
        for (long i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            out.add(workJson(list.get((int) i), viewer));
        }
        return out;
    }

    /**
     * 图片上传：只收 JDK 能读出宽高的图片，存下文件（由 /uploads/ 提供），回 tmp_name（各文件的地址，
     * 按上传顺序）；宽高随作品的 image_urls 给出。
     */
    void upload(StandInServer.Request req, Answer a) throws Refusal {
        signedIn(req.params);
        if (req.files.isEmpty()) {
            throw new Refusal(PARAM_ERROR, "请选择图片", null);
        }
        for (StandInServer.Upload file : req.files.values()) {
            if (imageSize(file.data) == null) {
                throw new Refusal(FAIL, "图片格式不支持：" + file.fileName, null);
            }
        }
        List<Object> urls = new ArrayList<Object>();
        for (StandInServer.Upload file : req.files.values()) {
            String name = file.fileName == null ? "" : file.fileName;
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot).toLowerCase() : "";
            if (!ext.matches("\\.[a-z0-9]{1,5}")) {
                ext = "";
            }
            String stored = (nextUploadId++) + ext;
            // Uploads stay in this in-memory map under a running number plus the file's extension
            // (for example "3.png"). serveUpload gives them back under /uploads/ until the process
            // ends.
            uploads.put(stored, file);
            String url = req.scheme + "://" + req.host + "/uploads/" + stored;
            imageSizes.put(url, imageSize(file.data));
            urls.add(url);
        }
        a.map().put("tmp_name", urls);
        a.tips = "上传成功";
    }

    StandInServer.Reply serveUpload(String name) {
        StandInServer.Upload file = uploads.get(name);
        if (file == null) {
            return new StandInServer.Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandInServer.UTF8), "404");
        }
        String type = file.contentType;
        if (type == null || type.startsWith("application/octet-stream") || type.isEmpty()) {
            String lower = name.toLowerCase();
            type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                    : lower.endsWith(".webp") ? "image/webp" : "image/jpeg";
        }
        return new StandInServer.Reply(200, type, file.data, "200 " + file.data.length + " bytes");
    }

    static int[] imageSize(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
                return new int[]{image.getWidth(), image.getHeight()};
            }
        } catch (Exception e) {
            // not an image the JDK reads: no size is known
        }
        return null;
    }

    /**
     * 发布 / 编辑作品（product/add、product/edit）或拍品（auction/add、auction/edit）：
     * 表单字段存为该 token 用户的作品，回 product_info。
     */
    void publish(Map<String, String> p, Answer a, String editId, boolean auction) throws Refusal {
        UserRec user = signedIn(p);
        Work work;
        if (editId == null) {
            work = new Work();
            work.auction = auction;
        } else {
            work = workById(editId);
            if (work == null) {
                throw new Refusal(FAIL, "作品不存在", null);
            }
            if (!work.userId.equals(user.id)) {
                throw new Refusal(FAIL, "只能编辑自己的作品", null);
            }
            auction = work.auction;
        }
        Map<String, Object> fields = new LinkedHashMap<String, Object>(work.fields);
        for (String f : WORK_TEXT_FIELDS) {
            if (p.containsKey(f)) {
                fields.put(f, p.get(f));
            }
        }
        for (String f : WORK_NUMBER_FIELDS) {
            if (p.containsKey(f) && !p.get(f).isEmpty() && !"null".equals(p.get(f))) {
                fields.put(f, number(p, f));
            }
        }
        if (text(fields, "product_name").isEmpty()) {
            throw new Refusal(PARAM_ERROR, "请输入作品名", null);
        }
        List<String> images = new ArrayList<String>();
        for (String url : text(p, "pic_url").split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        if (images.isEmpty()) {
            if (editId == null || p.containsKey("pic_url")) {
                throw new Refusal(PARAM_ERROR, "请上传作品图片", null);
            }
            images.addAll(work.images);
        }
        if (auction) {
            long start = longOf(fields.get("start_time"), 0);
            long end = longOf(fields.get("end_time"), 0);
            if (start <= 0 || end <= start) {
                throw new Refusal(PARAM_ERROR, "拍卖时间不正确", null);
            }
            if (longOf(fields.get("price"), 0) < 0) {
                throw new Refusal(PARAM_ERROR, "起拍价不正确", null);
            }
        } else if (!fields.containsKey("product_num")) {
            fields.put("product_num", 1L);
        }
        work.fields.clear();
        work.fields.putAll(fields);
        work.images.clear();
        work.images.addAll(images);
        if (editId == null) {
            work.id = String.valueOf(nextWorkId++);
            work.userId = user.id;
            work.addTime = now();
            works.add(work);
        }
        // 发布即上架（重新拍卖、从仓库重新发布），publish_type 0 存草稿则留在仓库
        work.display = "0".equals(p.get("publish_type")) ? 0 : 1;
        work.editTime = now();
        a.map().put("product_info", workJson(work, user));
        a.tips = editId == null ? "发布成功" : "修改成功";
    }

    Work workById(String id) {
        for (Work w : works) {
            if (w.id.equals(id)) {
                return w;
            }
        }
        return null;
    }

    /**
     * index_type as the home lists read it: 2 auction; otherwise the publish form's type_id
     * (1 标价出售, 6 私洽, 7 已售), with the form's 非卖品 (type_id 4 / no_sale 1) shown as 5;
     * a work entered as a contest entry (报名大赛, the seed's index_type 4) is 4.
     */
    static int indexType(Work w) {
        if (w.auction) {
            return 2;
        }
        if (longOf(w.fields.get("index_type"), 0) == 4) {
            return 4;
        }
        long typeId = longOf(w.fields.get("type_id"), 1);
        if (typeId == 4 || longOf(w.fields.get("no_sale"), 0) == 1) {
            return 5;
        }
        return typeId == 6 || typeId == 7 ? (int) typeId : 1;
    }

    /** A work as ReceJson.receProductInfo reads it. */
    Map<String, Object> workJson(Work w, UserRec viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("product_id", w.id);
        m.put("user_id", w.userId);
        for (Map.Entry<String, Object> e : w.fields.entrySet()) {
            if (e.getValue() != null) {
                m.put(e.getKey(), e.getValue());
            }
        }
        long productType = longOf(w.fields.get("product_type"), 0);
        String typeName = tagName(productType);
        if (typeName != null) {
            m.put("product_tag_name", typeName);
            m.put("tag_name", typeName);
            // 编辑作品时表单从 tag_info 取回类别
            Map<String, Object> tag = new LinkedHashMap<String, Object>();
            tag.put("product_type", productType);
            tag.put("tagname", typeName);
            m.put("tag_info", tag);
        }
        m.put("add_time", w.addTime);
        m.put("edit_time", w.editTime);
        m.put("display", w.display);
        m.put("index_type", indexType(w));
        m.put("like_num", w.likes.size());
        m.put("is_fav", viewer != null && w.likes.contains(viewer.id) ? 1 : 0);
        m.put("is_collect", viewer != null && w.collects.contains(viewer.id) ? 1 : 0);
        // hit_num and sell_num stay 0 because no views or sales are counted here. comment_num is
        // replaced in the loop below, since the constructor always registers a DetailApi.
        m.put("comment_num", 0);
        m.put("hit_num", 0);
        m.put("sell_num", 0);
        m.put("now_server_time", now());
        // 评论数由 DetailApi 数出；拍品的出价次数、最高出价与状态（0 进行中/未开始，1 成交，2 流拍）由 AuctionApi 算出
        for (Area area : areas) {
            if (area instanceof DetailApi) {
                m.put("comment_num", ((DetailApi) area).countComments(w.id));
                ((DetailApi) area).putVotes(w, viewer, m);
            } else if (w.auction && area instanceof AuctionApi) {
                ((AuctionApi) area).state(w, m);
            }
        }
        List<Object> images = new ArrayList<Object>();
        for (String url : w.images) {
            Map<String, Object> image = new LinkedHashMap<String, Object>();
            image.put("pic_url", url);
            // The same uploaded URL is given as the thumbnail, large and extreme image, because no
            // resized copies are made here. The width and height come only from imageSizes, which
            // upload and the seed fill in.
            image.put("thumb_image", url);
            image.put("large_image", url);
            image.put("extreme_image", url);
            int[] size = imageSizes.get(url);
            if (size != null) {
                image.put("width", size[0]);
                image.put("height", size[1]);
            }
            images.add(image);
        }
        m.put("image_urls", images);
        UserRec owner = users.get(w.userId);
        if (owner != null) {
            m.put("user", userJson(owner, viewer, null));
        }
        return m;
    }

    String tagName(long productType) {
        for (Map<String, Object> tag : tags) {
            if (longOf(tag.get("product_type"), -1) == productType) {
                return String.valueOf(tag.get("tagname"));
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ seed

    /** Loads the plain start data of stubs/server/seed.json (see the file for its fields). */
    synchronized void loadSeed(String text) throws Exception {
        Map<String, Object> seed = cast(Json.parse(text));
        long now = now();
        Map<String, UserRec> byMobile = new HashMap<String, UserRec>();
        Map<UserRec, List<Object>> follows = new LinkedHashMap<UserRec, List<Object>>();
        for (Object o : list(seed.get("users"))) {
            Map<String, Object> s = cast(o);
            UserRec u = newUser();
            u.mobile = str(s.remove("mobile"));
            if (s.containsKey("prenum")) {
                u.prenum = str(s.remove("prenum"));
            }
            Object password = s.remove("password");
            if (password != null) {
                u.passwordHash = sha1Hex(md5Hex(str(password)));
            }
            Object hash = s.remove("password_hash");
            if (hash != null) {
                u.passwordHash = str(hash).toLowerCase();
            }
            Object token = s.remove("auth_token");
            if (token != null) {
                tokens.put(str(token), u.id);
            }
            Object imId = s.remove("im_id");
            if (imId != null) {
                u.imId = str(imId);
            }
            u.addTime = now - 60 * longOf(s.remove("minutes_ago"), 0);
            for (Object bind : list(s.remove("binds"))) {
                u.binds.add(str(bind));
            }
            follows.put(u, list(s.remove("follows")));
            u.profile.putAll(s);
            if (u.mobile != null) {
                byMobile.put(u.mobile, u);
            }
        }
        for (Map.Entry<UserRec, List<Object>> e : follows.entrySet()) {
            for (Object mobile : e.getValue()) {
                UserRec target = byMobile.get(str(mobile));
                if (target == null) {
                    throw new IllegalArgumentException("seed: follows names unknown mobile " + mobile);
                }
                e.getKey().follows.add(target.id);
            }
        }
        for (Object o : list(seed.get("works"))) {
            Map<String, Object> s = cast(o);
            UserRec owner = byMobile.get(str(s.remove("user")));
            if (owner == null) {
                throw new IllegalArgumentException("seed: work without a known user: " + s);
            }
            Work w = new Work();
            w.id = String.valueOf(nextWorkId++);
            w.userId = owner.id;
            w.auction = Boolean.TRUE.equals(s.remove("auction"));
            w.addTime = now - 60 * longOf(s.remove("minutes_ago"), 0);
            w.editTime = w.addTime;
            if (w.auction) {
                long start = now + 60 * longOf(s.remove("start_in_minutes"), 0);
                w.fields.put("start_time", start);
                w.fields.put("end_time", start + 60 * longOf(s.remove("duration_minutes"), 24 * 60));
            }
            for (Object image : list(s.remove("images"))) {
                Map<String, Object> img = cast(image);
                String url = str(img.get("url"));
                w.images.add(url);
                if (img.containsKey("width") && img.containsKey("height")) {
                    imageSizes.put(url, new int[]{(int) longOf(img.get("width"), 0), (int) longOf(img.get("height"), 0)});
                }
            }
            for (Object liker : list(s.remove("liked_by"))) {
                UserRec u = byMobile.get(str(liker));
                if (u != null) {
                    w.likes.add(u.id);
                }
            }
            w.fields.putAll(s);
            works.add(w);
        }
        addAll(countries, seed.get("countries"));
        addAll(tags, seed.get("tags"));
        addAll(focus, seed.get("focus"));
        addAll(fullWebsiteMessages, seed.get("full_website_messages"));
        addAll(startAds, seed.get("app_start_ads"));
        addAll(appVersions, seed.get("app_versions"));
        for (Area area : areas) {
            area.loadSeed(seed);
        }
    }

    static void addAll(List<Map<String, Object>> into, Object from) {
        for (Object o : list(from)) {
            into.add(Backend.<Map<String, Object>>cast(o));
        }
    }

    // ------------------------------------------------------------------ helpers

    static StandInServer.Reply envelope(int httpStatus, int status, String tips, Object info) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("RESPONSE_STATUS", status);
        m.put("Tips", tips);
        m.put("RESPONSE_INFO", info);
        byte[] body = Json.write(m).getBytes(StandInServer.UTF8);
        return new StandInServer.Reply(httpStatus, "application/json; charset=utf-8", body, status + " " + tips);
    }

    static String required(Map<String, String> p, String key) throws Refusal {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Refusal(PARAM_ERROR, "参数错误：缺少 " + key, null);
        }
        return v.trim();
    }

    /** The calling code ("+86" when none is sent; a lost '+' is put back). */
    static String prenum(Map<String, String> p) {
        String v = p.get("prenum") == null ? "" : p.get("prenum").trim();
        if (v.isEmpty()) {
            return "+86";
        }
        return v.startsWith("+") ? v : "+" + v;
    }

    static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.get(k) != null && !p.get(k).isEmpty()) {
                return p.get(k);
            }
        }
        return null;
    }

    static String text(Map<String, ?> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString().trim();
    }

    static long number(Map<String, String> p, String key) throws Refusal {
        try {
            return (long) Double.parseDouble(p.get(key).trim());
        } catch (RuntimeException e) {
            throw new Refusal(PARAM_ERROR, "参数错误：" + key + " 不是数字", null);
        }
    }

    static long number(Map<String, String> p, String key, long fallback) throws Refusal {
        String v = p.get(key);
        return v == null || v.trim().isEmpty() ? fallback : number(p, key);
    }

    static long longOf(Object v, long fallback) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        return v == null ? fallback : parseLongOr(v.toString(), fallback);
    }

    static long parseLongOr(String s, long fallback) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    static List<Object> list(Object o) {
        return o == null ? new ArrayList<Object>() : Backend.<List<Object>>cast(o);
    }

    static String str(Object o) {
        return o == null ? null : o.toString();
    }

    byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String md5Hex(String s) {
        return digestHex("MD5", s);
    }

    static String sha1Hex(String s) {
        return digestHex("SHA-1", s);
    }

    static String digestHex(String algorithm, String s) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(s.getBytes(StandInServer.UTF8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
