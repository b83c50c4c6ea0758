package cn.minovio.hll.thirdparty.sina;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博用户信息（WeiboUtil 从微博 OpenAPI 的用户 JSON 中读取）
 */
public class User {

    /** 字符串型的用户 UID */
    public String idstr;
    /** 用户昵称 */
    public String screen_name;
    /** 性别：m 男，f 女，n 未知 */
    public String gender;
    /** 用户头像地址（大图） */
    public String avatar_large;

    /**
     * 解析用户 JSON，不是 JSON 对象时返回 null
     */
    public static User parse(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            User user = new User();
            user.idstr = jsonObject.optString("idstr", "");
            user.screen_name = jsonObject.optString("screen_name", "");
            user.gender = jsonObject.optString("gender", "");
            user.avatar_large = jsonObject.optString("avatar_large", "");
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
