/*
 * Part of the backend stand-in (see StandInServer.java and Backend.java): the endpoints of
 * chat users.
 */

import java.util.Map;

final class ChatApi implements Backend.Area {
    private final Backend b;

    ChatApi(Backend b) {
        this.b = b;
    }

    @Override
    public boolean route(StandInServer.Request req, Backend.Answer a) throws Backend.Refusal {
        if (req.route.equals("user/im_userInfo")) {
            imUserInfo(req.params, a);
            return true;
        }
        return false;
    }

    /** The user who owns the chat account im_id, as ChatUser reads it. */
    private void imUserInfo(Map<String, String> p, Backend.Answer a) throws Backend.Refusal {
        String imId = Backend.required(p, "im_id");
        for (Backend.UserRec u : b.users.values()) {
            if (imId.equals(u.imId)) {
                Map<String, Object> user = b.userJson(u, b.userByToken(p), null);
                // ChatUser.hit_num is read as a number; no visits are counted here
                user.putIfAbsent("hit_num", 0);
                a.map().put("user_data", user);
                return;
            }
        }
        throw new Backend.Refusal(Backend.FAIL, "该用户不存在", null);
    }

    @Override
    public void loadSeed(Map<String, Object> seed) {
    }
}
