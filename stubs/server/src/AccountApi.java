/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * the account: sign-in with third-party accounts, binding phones and accounts, passwords.
 */

import java.util.Iterator;
import java.util.Map;

final class AccountApi implements Backend.Area {
    /** The login_type / type numbers of the app (1 微信, 2 微博, 3 QQ) and bind_list's field for each. */
    static final String[][] BIND_FIELDS = {{"1", "weixin_bind"}, {"2", "sina_bind"}, {"3", "qq_bind"}};

    private final Backend b;

    AccountApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        Map<String, String> p = req.params;
        String r = req.route;
        if (r.equals("user/setPassword")) {
            setPassword(p, a);
        } else if (r.equals("user/check_pw")) {
            checkPassword(b.signedIn(p), Backend.required(p, "password"));
            a.tips = "密码正确";
        } else if (r.equals("user/bindmobile")) {
            // 有密码的帐号须给出该密码；还没有密码的帐号以此为登录密码
            Backend.UserRec user = b.signedIn(p);
            String password = Backend.required(p, "password");
            if (user.passwordHash != null) {
                checkPassword(user, password);
            }
            bindMobile(user, p, a);
            user.passwordHash = password.toLowerCase();
        } else if (r.equals("user/bind_newmobile")) {
            bindMobile(b.signedIn(p), p, a);
        } else if (r.equals("user/new_user_bind_mobile")) {
            newUserBindMobile(p, a);
        } else if (r.equals("login/bind_list")) {
            Backend.UserRec user = b.signedIn(p);
            for (String[] f : BIND_FIELDS) {
                a.map().put(f[1], boundAs(user, f[0]) != null ? 1 : 0);
            }
        } else if (r.equals("login/bind")) {
            bind(p, a);
        } else if (r.equals("login/unbind")) {
            Backend.UserRec user = b.signedIn(p);
            String bound = boundAs(user, Backend.required(p, "type"));
            if (bound == null) {
                throw new Backend.Refusal(Backend.FAIL, "该第三方帐号未绑定", null);
            }
            user.binds.remove(bound);
            a.info = true;
            a.tips = "解绑成功";
        } else {
            return false;
        }
        return true;
    }

    /** 修改登录密码：旧密码须与所存的一致。 */
    void setPassword(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        String password = Backend.required(p, "password");
        if (user.passwordHash != null && !user.passwordHash.equalsIgnoreCase(Backend.text(p, "old_password"))) {
            throw new Backend.Refusal(Backend.FAIL, "原密码错误", null);
        }
        user.passwordHash = password.toLowerCase();
        a.tips = "修改密码成功";
    }

    static void checkPassword(Backend.UserRec user, String hash) throws Backend.Refusal {
        if (user.passwordHash == null || !user.passwordHash.equalsIgnoreCase(hash)) {
            throw new Backend.Refusal(Backend.FAIL, "密码错误", null);
        }
    }

    /** 绑定或更换手机号：验证码须对，号码不能属于别的帐号。 */
    void bindMobile(Backend.UserRec user, Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        String mobile = Backend.required(p, "mobile");
        b.checkCode(mobile, Backend.required(p, "verify"));
        Backend.UserRec owner = b.userByMobile(mobile);
        if (owner != null && owner != user) {
            throw new Backend.Refusal(Backend.FAIL, "该手机号已绑定其他帐号", null);
        }
        user.mobile = mobile;
        if (p.containsKey("prenum")) {
            user.prenum = Backend.prenum(p);
        }
        b.smsCodes.remove(mobile);
        a.map().put("user_data", b.userJson(user, user, p.get("auth_token")));
        a.tips = "绑定成功";
    }

    /**
     * 第三方登录的新用户绑定手机号：号码已有帐号时把第三方帐号并入该帐号，回该帐号的 user_data；
     * 号码还没有帐号时回空，由客户端设密码后经 user/register 把号码和密码给这个新用户。
     */
    void newUserBindMobile(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        String mobile = Backend.required(p, "mobile");
        b.checkCode(mobile, Backend.required(p, "verify"));
        Backend.UserRec owner = b.userByMobile(mobile);
        if (owner == null || owner == user) {
            a.info = "";
            return;
        }
        owner.binds.addAll(user.binds);
        b.users.remove(user.id);
        for (Iterator<String> it = b.tokens.values().iterator(); it.hasNext(); ) {
            if (it.next().equals(user.id)) {
                it.remove();
            }
        }
        b.smsCodes.remove(mobile);
        a.map().put("user_data", b.userJson(owner, owner, b.newSession(owner)));
        a.tips = "合并成功";
    }

    /** 绑定第三方帐号：同一个第三方帐号只能属于一个用户。 */
    void bind(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        Backend.UserRec user = b.signedIn(p);
        String type = Backend.required(p, "type");
        // The openid, code or accesstoken is taken as the third-party account's id exactly as
        // sent. No provider is asked to confirm it, whereas a live bind would exchange the code
        // with the provider first. Any non-empty value therefore binds.
        String openId = Backend.first(p, "openid", "code", "accesstoken");
        if (openId == null) {
            throw new Backend.Refusal(Backend.PARAM_ERROR, "授权失败", null);
        }
        String bind = type + ":" + openId;
        for (Backend.UserRec u : b.users.values()) {
            if (u != user && u.binds.contains(bind)) {
                throw new Backend.Refusal(Backend.FAIL, "该第三方帐号已绑定其他帐号", null);
            }
        }
        String old = boundAs(user, type);
        if (old != null) {
            user.binds.remove(old);
        }
        user.binds.add(bind);
        a.info = true;
        a.tips = "绑定成功";
    }

    /** The user's bind of this type (type:openid), or null. */
    static String boundAs(Backend.UserRec user, String type) {
        for (String bind : user.binds) {
            if (bind.startsWith(type + ":")) {
                return bind;
            }
        }
        return null;
    }

    /**
     * Empty here: accounts read no seed data of their own, because users, passwords and binds come
     * from Backend.loadSeed.
     */
    @Override
    public void loadSeed(Map<String, Object> seed) {
    }
}
