/*
 * Carries the result of a third-party login: ids, access token, authorization code, nickname,
 * avatar, and the sex and source codes. It is a plain holder, filled through setters, with no
 * checks, and toString prints it whole.
 */
package cn.minovio.hll.entity;

/**
 * 第三方（微信、微博、QQ）授权后拿到的登录信息。
 * sourceType：1 微信，2 新浪微博，3 QQ；sex：1 男，2 女。
 */
public class ThirdLoginInfo {
    private String id;           // 第三方用户ID
    private String unionid;      // 第三方 unionid / openid
    private String token;        // access token
    private String code;         // 授权码（微信）
    private String nickName;     // 昵称
    private String headImgUrl;   // 头像
    /**
     * Each string is null until set, and sex and sourceType default to 0, which matches none of
     * the listed codes (1 to 2 for sex, 1 to 3 for source).
     */
    private int sex;             // 性别
    private int sourceType;      // 来源

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, with string values in single quotes; an
        // unset id prints as id='null'.
        return "ThirdLoginInfo{" +
                "id='" + id + '\'' +
                ", unionid='" + unionid + '\'' +
                ", token='" + token + '\'' +
                ", code='" + code + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", sex=" + sex +
                ", sourceType=" + sourceType +
                '}';
    }
}
