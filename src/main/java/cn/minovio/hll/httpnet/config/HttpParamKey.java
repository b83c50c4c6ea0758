/*
 * Collects the parameter names used when building HTTP requests, each constant mapping a Java name
 * to a literal key string. Several names differ from their key, so search by the string value when
 * tracing what a request sends.
 */
package cn.minovio.hll.httpnet.config;

public class HttpParamKey {
    public static final String USER_ID = "user_id";
    public static final String AUTH_TOKEN = "auth_token";
    public static final String MAY_LIKE_TYPE = "may_like_type";
    public static final String PAGE = "page";
    /**
     * Same value as PAGE, so both constants produce the same request key.
     */
    public static final String PAGE_NUM = "page";
    /**
     * Key is pagesize with no underscore, unlike most keys here.
     */
    public static final String PAGE_SIZE = "pagesize";
    public static final String TYPE = "type";
    public static final String KEYWORD = "keyword";
    public static final String BK_NAME = "bkname";
    public static final String AID = "aid";
    public static final String VISIT_USER_ID = "visit_user_id";
    public static final String TAG_TYPE = "tag_type";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String CONTENT = "content";
    public static final String COMMENT_TYPE = "comment_type";
    public static final String PRODUCT_ID = "product_id";
    public static final String COMMENT_ID = "comment_id";
    public static final String REPLY_ID = "reply_id";
    public static final String VERIFY = "verify";
    /**
     * Name says IDENTIFY but the key string is user_identity.
     */
    public static final String USER_IDENTIFY = "user_identity";
    public static final String IS_CLOSE = "is_close";
    /**
     * Key string is followuid, with no underscores.
     */
    public static final String FOLLOW_U_ID = "followuid";
    public static final String MOBILE = "mobile";
    public static final String PASSWORD = "password";
    public static final String USER_INTREST = "user_interest";
    public static final String PS_ID = "ps_id";
    public static final String ORDER_ID = "order_id";
    public static final String SHARE_ID = "share_id";
    public static final String SHOW_USER_DATA = "show_userdata";
    public static final String FAV_TYPE = "fav_type";
    public static final String PUBLISH_TYPE = "publish_type";
    public static final String PROXY_PRICE = "proxy_price";
    /**
     * These two keys carry a minovio prefix, unlike the others.
     */
    public static final String CLIENT_SYSTEM = "minovio_client_system";
    public static final String CLIENT_VERSION = "minovio_version";

}
