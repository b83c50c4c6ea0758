/*
 * Builds web page addresses by joining paths onto HOST_WEB at class load, so editing HOST_WEB
 * moves every constant built from it.
 */
package cn.minovio.hll.httpnet.config;

public class URL_Web {
    public static final String HOST_WEB = "http://www.site.example/app/";

    //上传作品章程
    public static final String WEB_WORKSRULE_V_2_1_2 = HOST_WEB + "act/1604gx/rule.html";
    //上传作品
    public static final String WEB_WORKSUPLOAD_V_2_1_2 = HOST_WEB + "act/1604gx/upload.html";
    //申请认证
    public static final String WEB_AUTHENTICATION_TEST_V_2_0_2 = HOST_WEB + "apply_certification.html";
    //葫芦币说明
    public static final String WEB_GOURD_V_2_1 = HOST_WEB + "help_currency.html?nohead=1";
    //葫芦币领取指南
    public static final String WEB_GOURDINVATE_V_2_1 = HOST_WEB + "help_invite.html?nohead=1";
    //形式邀请礼包
    public static final String WEB_GOURDAWARD_V_2_1 = HOST_WEB + "act/1604gx/index.html";
    //分享葫芦币领取指南链接
    public static final String WEB_SHARE_GOURD_V_2_1 = HOST_WEB + "invite.html?vid=";
    /**
     * Written as a full literal rather than from HOST_WEB, like the two agreement links, so
     * changing HOST_WEB leaves them as they are; SERVICE_AGREEMENT and USER_AGREEMENT hold the
     * same value.
     */
    public static final String USER_EXPLAIN = "http://www.site.example/app/article_userintroduce.html";
    /**
     * The {sid} placeholder is literal text that callers must replace, while WEB_SHARE_GOURD_V_2_1
     * ends with vid= and expects a value appended.
     */
    public static final String SHARE_TOPIC_URL = HOST_WEB + "show_article.html?sid={sid}";
    public static final String SHARE_GOODS_URL = HOST_WEB + "show_sale.html?sid={sid}";
    public static final String SHARE_AUCTION_URL = HOST_WEB + "show_auction.html?sid={sid}";
    public static final String SERVICE_AGREEMENT = "http://www.site.example/app/article_service_agreement.html";
    public static final String USER_AGREEMENT = "http://www.site.example/app/article_service_agreement.html";

}
