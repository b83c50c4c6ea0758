/*
 * Builds the client's server addresses as string constants, each made by joining HOST, then
 * HOST_API, then sometimes a private module prefix, then a path segment. The fields are static
 * final and built only from literals, so they are compile-time constants that Java copies into
 * every class that reads them. Changing HOST therefore takes effect only in classes that are
 * recompiled. Some constants end in an open query such as "?user_id=" or "gid=" and expect the
 * caller to append a value, and one carries a "{id}" token. Several differently named constants
 * resolve to the same URL.
 */
package cn.minovio.hll.httpnet.config;

public class URLs {

    /**
     * A plain value that takes no part in any URL built in this class.
     */
    public static final String MINOVIO_CLIENT_SYSTEM = "android";

    /**
     * The version lives only in this string: none of the URLs below carry it. Suffixes such as
     * _V_3_2 or _2_1_3 on later names are part of the names only and change nothing in the paths.
     */
    public static final String MINOVIO_VERSION_API = "3.2"; // api版本号

    // 域名
    public static final String HOST = "https://www.artmarket.example/";
    public static final String HOST_API = HOST + "api/";

    /**
     * Endpoints written straight on HOST_API with no module prefix, e.g. ATTENTION_MAIN becomes
     * ".../api/index".
     */
    public static final String ATTENTION_MAIN = HOST_API + "index";
    public static final String API_HOME_BANNER = HOST_API + "focus";

    /**
     * Module prefixes are private, so other code sees only finished URLs. Each prefix has to stay
     * declared above every field that names it, because Java rejects a simple-name forward
     * reference in a static field initializer.
     */
    private static final String MODULE_USER = HOST_API + "user/";

    public static final String LOGIN = MODULE_USER + "login";
    public static final String LOGOUT = MODULE_USER + "logout";
    public static final String REGISTER = MODULE_USER + "register"; // 注册接口
    public static final String FORGET_PASSWORD = MODULE_USER + "forgetPassword";
    public static final String CHANGE_PASSWORD = MODULE_USER + "setPassword";
    public static final String USERINFO = MODULE_USER + "userInfo"; // 用户信息
    public static final String IM_USERINFO = MODULE_USER + "im_userInfo";
    public static final String EDITINFO = MODULE_USER + "editInfo";
    public static final String QRCODE = MODULE_USER + "QRCode";
    public static final String RECHARGE = MODULE_USER + "recharge";
    public static final String WITHDRAW = MODULE_USER + "withdraw";
    public static final String SET_PAYPASSWORD = MODULE_USER + "set_paypassword";
    public static final String UPDATE_PAYPASSWORD = MODULE_USER + "update_paypassword";
    public static final String BINDMOBILE = MODULE_USER + "bindmobile";
    /**
     * Resolves to the same URL as CHECK_CODE further down, so either name reaches the same
     * endpoint.
     */
    public static final String CHECKSMS = MODULE_USER + "checksms";
    public static final String UPDATE_BAIDU_CHANNEL_ID = MODULE_USER + "add_baidu_channelId";
    public static final String MSG_TOTAL = MODULE_USER + "msg_total";
    public static final String FUND_RECORD = MODULE_USER + "fund_record";
    /**
     * MODULE_DISCOVER is declared only further down, so these two spell out "discover/" on
     * HOST_API. HOT_PEOPLE and RECOMMEND_LIST hold the identical URL.
     */
    public static final String HOT_PEOPLE = HOST_API + "discover/show_hot_user_ps";
    public static final String RECOMMEND_LIST = HOST_API + "discover/show_hot_user_ps";
    /**
     * This endpoint sits under "index/", not under the user module, despite its position in this
     * group.
     */
    public static final String RECOMMEND_CONTACT = HOST_API + "index/show_user_follow";
    public static final String REGISTER_TAG_ADD = MODULE_USER + "register_tag_add";
    public static final String REPORT_CONTENT = MODULE_USER + "call_110";
    public static final String REGISTER_TAGLIST = MODULE_USER + "register_taglist";

    /**
     * Prefix for the discover endpoints; strings built from it equal those written as HOST_API +
     * "discover/...".
     */
    private static final String MODULE_DISCOVER = HOST_API + "discover/";

    public static final String FOUND = MODULE_DISCOVER + "new_index";
    public static final String FOUND_TYPE = MODULE_DISCOVER + "discover_tag_list";
    public static final String HOT_SHOP = MODULE_DISCOVER + "index";
    public static final String TYPE_DETAIL = MODULE_DISCOVER + "discover_tag_ps";

    private static final String MODULE_PRODUCT = HOST_API + "product/";

    public static final String PRODUCT_DETAILS = MODULE_PRODUCT + "details";
    public static final String DISCUSS_PRICE = MODULE_PRODUCT + "offer";
    public static final String PRODUCT_BUY = MODULE_PRODUCT + "buy";
    /**
     * PRODUCT_DELETE and DELETE_PRODUCT hold the same ".../api/product/del" URL.
     */
    public static final String PRODUCT_DELETE = MODULE_PRODUCT + "del";
    public static final String DELETE_PRODUCT = MODULE_PRODUCT + "del";
    public static final String PRODUCT_ADD = MODULE_PRODUCT + "add";
    public static final String PRODUCT_MOVE = MODULE_PRODUCT + "move";
    public static final String PRODUCT_EDIT = MODULE_PRODUCT + "edit";


    private static final String MODULE_SEARCH = HOST_API + "search/";

    /**
     * SEARCH and SEARCH_KEYWORD share the search prefix with CARD and NEW_SHARE, which are
     * declared further down.
     */
    public static final String SEARCH = MODULE_SEARCH + "index";
    public static final String SEARCH_KEYWORD = MODULE_SEARCH + "keyword";

    private static final String MODULE_ORDER = HOST_API + "order/";

    public static final String ORDER_CANCEL = MODULE_ORDER + "cancel";
    public static final String ORDER_INDEX = MODULE_ORDER + "index";
    public static final String ORDER_DETAIL = MODULE_ORDER + "order_detail";
    public static final String ORDER_DELETE = MODULE_ORDER + "delete";
    public static final String ORDER_OPERATE = MODULE_ORDER + "operate";
    public static final String LOGISTICS = MODULE_ORDER + "logistics";
    public static final String ORDER_SNAPSHOT = MODULE_ORDER + "order_snapshot";
    /**
     * Another balance-payment path exists only under this order prefix; the pay module is declared
     * below it.
     */
    public static final String ORDER_BALANCE_PAY = MODULE_ORDER + "order_balance_pay";

    private static final String MODULE_SHARE = HOST_API + "share/";

    public static final String SHARE_DETAIL = MODULE_SHARE + "details";
    public static final String DELETE_SHARE = MODULE_SHARE + "del";
    public static final String ADD_JSON_CONTENT = MODULE_SHARE + "add_json_content";
    public static final String EDIT_JSON_CONTENT = MODULE_SHARE + "edit_json_content";
    public static final String DELETE_MOVE = MODULE_SHARE + "move";
    public static final String TAG_ADD = MODULE_SHARE + "tag_add";
    /**
     * The caller appends the target URL after "url=". A raw URL containing "&" or "#" would be
     * split or cut by standard query parsing unless it is percent-encoded first.
     */
    public static final String URL_CODE = MODULE_SHARE + "url_code?url=";
    /**
     * Holds a literal "{id}" token that nothing in this class replaces; the caller must substitute
     * a user id before sending. It reaches the same user/QRCode path as QRCODE, with a query
     * attached.
     */
    public static final String SHARE_TOPIC_QR = HOST_API + "user/QRCode?user_id={id}";

    /**
     * Prefix for the payment calls; ORDERQUERY below also uses it.
     */
    private static final String MODULE_PAY = HOST_API + "pay/";

    public static final String WEIXIN__PREPAY = MODULE_PAY + "weixin_app_product_prepay";
    public static final String WEIXIN_APP_RECHARGE_PREPAY = MODULE_PAY + "weixin_app_recharge_prepay";

    private static final String MODULE_AUCTION = HOST_API + "auction/";

    public static final String AUCTION_DETAILS = MODULE_AUCTION + "details";
    public static final String AUCTION_OFFER = MODULE_AUCTION + "offer";
    public static final String AUCTION_ADD = MODULE_AUCTION + "add";
    public static final String AUCTION_LIST = MODULE_AUCTION + "alist";
    public static final String DELETE_AUCTION = MODULE_AUCTION + "del";
    public static final String AUCTION_EDIT = MODULE_AUCTION + "edit";

    /**
     * MODULE_OFFER is declared here, ahead of OFFER_AGREE, OFFER_REFUSE and OFFER_FEEDBACK, which
     * all name it.
     */
    private static final String MODULE_OFFER = HOST_API + "offer/";
    /********
     * 留言-----同意
     *******/
    public static final String OFFER_AGREE = MODULE_OFFER + "agree";

    /********
     * 留言-----拒绝
     *******/
    public static final String OFFER_REFUSE = MODULE_OFFER + "refuse";

    /********
     * 评论-----添加评论
     *******/
    public static final String ADD_COMMENT = HOST_API + "comment/add";

    /********
     * 评论-----删除评论
     *******/
    public static final String DELETE_COMMENT = HOST_API + "comment/del";

    /********
     * 评论-----评论列表
     *******/
    public static final String COMMENT_LIST = HOST_API + "comment/comment_list";


    /********
     * 留言-----留言反馈
     *******/
    public static final String OFFER_FEEDBACK = MODULE_OFFER + "feedback";


    /**
     * Alipay paths get their own prefix, separate from MODULE_PAY.
     */
    private static final String MODULE_ALIPAY = HOST_API + "alipay/";

    public static final String ALIPAY_NOTIFYURL = MODULE_ALIPAY + "NotifyUrl";
    public static final String ALIPAY_TRADE_SEARCH = MODULE_ALIPAY + "alipay_trade_search";

    private static final String MODULE_ADVERT = HOST_API + "advert/";

    /**
     * The upload path sits under the advert prefix.
     */
    public static final String UPLOAD = MODULE_ADVERT + "upload";

    /**
     * Identical to API_PAY_ORDERQUERY_V_2_0_3 further down, which builds the same string from
     * HOST_API + "pay/orderquery".
     */
    public static final String ORDERQUERY = MODULE_PAY + "orderquery";

    public static final String SEND_CODE = MODULE_USER + "sendsms";

    /**
     * Same URL as CHECKSMS; SEND_CODE just above is the matching send step under the user prefix.
     */
    public static final String CHECK_CODE = MODULE_USER + "checksms";

    public static final String USER_TAG_LIST = MODULE_USER + "user_tag_list";

    public static final String CARD = MODULE_SEARCH + "card"; // 名片

    public static final String NEW_SHARE = MODULE_SEARCH + "order"; // 首页最新

    /**
     * Matches DEL_LIKE and ADD_LIKE further down, which build the same strings from HOST_API.
     */
    public static final String PRODUCT_DELETE_LIKE = HOST_API + "favorite/del_like"; // 取消喜欢
    public static final String PRODUCT_ADD_LIKE = HOST_API + "favorite/add_like";   // 喜欢
    public static final String FAVORITE_LIST = HOST_API + "favorite/favorite_list";   // 喜欢列表

    public static final String TRADEHELP = HOST_API + "trade/help";   // 交易帮助

    /**
     * MYAUCTIONS, MYGOODS and MYSHARES equal USER_AUCTION_LIST, USER_GOODS_LIST and
     * USER_SHARE_LIST below.
     */
    public static final String MYAUCTIONS = HOST_API + "user/auction"; // 我的拍卖
    public static final String MYFAVORITE = HOST_API + "user/myfavorite";   // 我的喜欢

    public static final String MYMESSAGE = HOST_API + "user/mymessage";   // 我的消息

    public static final String MYGOODS = HOST_API + "user/goods";  // 我的商品

    public static final String MYSHARES = HOST_API + "user/share";  // 我的分享

    /**
     * Full literals not built from HOST, so a change to HOST leaves these four untouched. They
     * differ only in the fragment (#1, #2, #4, #6). A browser keeps the fragment on the client and
     * does not send it to the server.
     */
    public static final String QA_PUBLISH = "https://www.artmarket.example/help2/help.html#1";  // 如何发布
    public static final String QA_TOPIC = "https://www.artmarket.example/help2/help.html#2";   //  精选专题
    public static final String QA_GOODS = "https://www.artmarket.example/help2/help.html#4";  // 交易流程
    public static final String QA_AUCTION = "https://www.artmarket.example/help2/help.html#6"; //  拍卖流程


    /**
     * Same URL as AUCTION_LIST, ".../api/auction/alist".
     */
    public static final String HOT_INVITATION = HOST_API + "auction/alist"; //拍卖列表
    public static final String USER_SUMMARY_LIST = HOST_API + "user/user_summary_list"; //个人主页概要列表
    public static final String USER_AUCTION_LIST = HOST_API + "user/auction"; //个人主页拍卖列表
    public static final String USER_GOODS_LIST = HOST_API + "user/goods"; //个人主页商品列表
    public static final String USER_SHARE_LIST = HOST_API + "user/share"; //个人主页分享列表
    public static final String FANS_LIST = HOST_API + "user/fans_list"; //粉丝列表
    public static final String FOLLOW_LIST = HOST_API + "user/follow_list"; //关注列表
    public static final String ADD_LIKE = HOST_API + "favorite/add_like"; //添加喜欢
    public static final String DEL_LIKE = HOST_API + "favorite/del_like"; //删除喜欢
    public static final String MAY_LIKE_LIST = HOST_API + "favorite/may_like_list"; //你可能喜欢
    /**
     * Note the path: "auction/auctionlist" here, while AUCTION_LIST uses "auction/alist".
     */
    public static final String BID_LIST = HOST_API + "auction/auctionlist"; //可用报价

    public static final String AGENCY_PRICE = HOST_API + "auction/proxyoffer"; //委托报价
    public static final String API_USER_FEEDBACK_2_1_3 = HOST_API + "user/feedback"; //用户反馈
    /**
     * This group writes module paths out on HOST_API. API_LOGISTICS_WRITE_2_1_3 resolves to the
     * same URL as LOGISTICS in the order group.
     */
    public static final String API_LOGISTICS_COMPANYS_2_1_3 = HOST_API + "kuaidi/kuaidi_list"; //物流公司列表
    public static final String API_LOGISTICS_WRITE_2_1_3 = HOST_API + "order/logistics"; //填写物流
    public static final String API_LOGISTICS_INFO_2_1_3 = HOST_API + "order/order_kuaidi_info"; //物流信息
    /**
     * Sits under the user path even though the name refers to sharing.
     */
    public static final String API_SHARE_PLUS_2_1 = HOST_API + "user/content_forward"; //转发

    public static final String API_USER_INVATEINFOV_2_1 = HOST_API + "user/get_invite_info"; //邀请码信息（发送）
    public static final String API_USER_GOURD_CONSUMPTION_2_1 = HOST_API + "discover/hulubi_index"; //葫芦币消费界面
    public static final String API_USER_GOURD_DETAIL_2_1 = HOST_API + "user/get_coin_log"; //葫芦币流水
    public static final String API_USER_ACTION_LOG_2_1_3 = HOST_API + "user/user_action_log"; //用户行为日志
    public static final String API_SEND_SMS_KEY_2_1_3 = HOST_API + "user/get_send_sms_key"; //注册incr_key获取
    public static final String API_USER_WORKVOTE_2_1_2 = HOST_API + "activity/activity_list"; //活动列表
    public static final String API_VOTES_V_2_0_2 = HOST_API + "activity/do_vote"; //投票
    public static final String API_WORKVOTE_VOTE_RANK_2_1_2 = HOST_API + "activity/vote_rank_list"; //投票排行列表
    public static final String API_VOTESDETAIL_V_2_0_2 = HOST_API + "activity/works_details"; //作品详情
    public static final String API_CONTRIBUTE_TOPIC_2_1_2 = HOST_API + "topic/minovio_topic_add"; //投稿
    public static final String API_COLLECT_LIST_2_1_3 = HOST_API + "collect/collect_list"; //收藏列表
    public static final String API_COLLECT_ADD_2_1_3 = HOST_API + "collect/add_collect"; //添加收藏
    public static final String API_COLLECT_DEL_2_1_3 = HOST_API + "collect/del_collect"; //取消收藏
    /**
     * Equal to ORDERQUERY above.
     */
    public static final String API_PAY_ORDERQUERY_V_2_0_3 = HOST_API + "pay/orderquery"; //订单查询
    public static final String API_NOSAL_V_2_0_2 = HOST_API + "user/nosale"; //下架

    public static final String API_INITMESSAGE_V_2_0_2 = HOST_API + "message/full_website";
    public static final String API_COMMUNITY_V_3_1 = HOST_API + "group/group_user_details_list"; //小组
    /**
     * Built on HOST rather than HOST_API, so it points at a site page outside "api/". It ends in
     * "gid=", and the caller appends the group id directly.
     */
    public static final String WEb_COMMUNITY_V_3_1 = HOST + "site/group/item.html?gid=";
    public static final String API_APP_LAUNCH_2_1_3 = HOST_API + "message/app_start_ad";
    /**
     * Sits straight under "api/" with no module folder.
     */
    public static final String API_APP_2_1_3 = HOST_API + "android_update";

    /**
     * The callers append the user id straight after "user_id=". Any further parameter must then be
     * joined with "&", since the "?" is already present.
     */
    public static final String API_GET_WORKSETNUM_V_3_2 = HOST_API + "user/get_worksetnum?user_id=";
    public static final String API_GET_WORKSELIST_V_3_2 = HOST_API + "user/get_worksetlist?user_id=";
    public static final String API_GET_UNORGANIZEDWORK_V_3_2 = HOST_API + "user/get_unorganizedwork?user_id=";
    public static final String API_GET_UNORGANIZEDWORKLIST_V_3_2 = HOST_API + "user/get_unorganizedworklist?user_id=";
    /**
     * These add, update and delete calls end without a query, unlike the get calls above.
     */
    public static final String API_ADD_WORK_V_3_2 = HOST_API + "user/add_work";
    public static final String API_ADD_WORKSE_V_3_2 = HOST_API + "user/add_workset";
    public static final String API_GET_WORKSE_V_3_2 = HOST_API + "user/get_workset?user_id=";
    public static final String API_UPDATE_WORKSE_V_3_2 = HOST_API + "user/update_workset";
    public static final String API_DEL_WORKSE_V_3_2 = HOST_API + "user/del_workset";
    public static final String API_DEL_WORK_V_3_2 = HOST_API + "user/del_work";

    // 第三方账号绑定
    public static final String API_GET_LOGIN_BINDLIST_V_3_2 = HOST_API + "login/bind_list";
    /**
     * Bind and unbind share the "login/" path with the bind list above.
     */
    public static final String API_GET_LOGIN_BIND_V_3_2 = HOST_API + "login/bind";
    public static final String API_GET_LOGIN_UNBIND_V_3_2 = HOST_API + "login/unbind";

    // 手机号与密码校验
    public static final String API_GET_USER_BIND_NEWMOBILE_V_3_2 = HOST_API + "user/bind_newmobile";
    /**
     * Each of these checks is a separate user endpoint; API_GET_USER_IS_MOBILE_EXIST_V_3_2 uses
     * the path "user/is_mobile".
     */
    public static final String API_GET_USER_CHECK_PWD_V_3_2 = HOST_API + "user/check_pw";
    public static final String API_GET_USER_CHECK_VERIFYCODE_V_3_2 = HOST_API + "user/check_verifycode";
    public static final String API_GET_USER_COUNTRYNUM_V_3_2 = HOST_API + "user/get_country_num_a";
    public static final String API_GET_USER_IS_MOBILE_AVAILABLE_V_3_2 = HOST_API + "user/is_mobile_available";
    public static final String API_GET_USER_IS_MOBILE_EXIST_V_3_2 = HOST_API + "user/is_mobile";
    public static final String API_GET_USER_NEW_USER_BIND_MODILE_V_3_2 = HOST_API + "user/new_user_bind_mobile";
    public static final String API_GET_USER_PAD_INFO_V_3_2 = HOST_API + "user/pad_info";

    public static final String API_HOME_POPULAR_V_3_0 = HOST_API + "discover/new_index_v3"; // 首页爆单广场
    /**
     * specialColumn and SPECIAL_COLUMN below hold the same ".../api/article/topic_list" URL.
     */
    public static final String specialColumn = HOST_API + "article/topic_list";//特别专栏

    //专栏列表
    public static final String SPECIAL_COLUMN = HOST_API + "article/topic_list";

    //专栏详情
    public static final String SPECIAL_COLUMN_DETAIL = HOST_API + "article/column_details";


    /***
     * 添加地址
     **/
    public static final String ADD_ADDRESS = MODULE_USER + "add_address";

    /***
     * 删除地址
     **/
    public static final String DEL_ADDRESS = MODULE_USER + "del_address";

    /***
     * 编辑地址
     **/
    public static final String EDIT_ADDRESS = MODULE_USER + "edit_address";

    /***
     * 地址列表
     **/
    public static final String ADDRESS_LIST = MODULE_USER + "address_list";
    /***
     * 联系人-----------------------------------------------------------
     **/

    public static final String CONTACT = HOST_API + "contact/";

    /**
     * CONTACT, just above, is public unlike the module prefixes, so callers can also build contact
     * paths from it. Each contact endpoint below is CONTACT plus one segment.
     */
    public static final String TELEPHONE_LIST = CONTACT + "telephone_list";//推荐联系人

    public static final String SEARCH_LIST = CONTACT + "search_list";//搜索

    public static final String ADD_CONTACT = CONTACT + "insert";//添加联系人

    public static final String CONTACT_UPDATE = CONTACT + "update";//改名

    public static final String CONTACT_FANS_LIST = CONTACT + "fans_list";//可添加联系人列表

    public static final String DELETE_CONTACT = CONTACT + "delete";//删除联系人

    /**
     * Same URL as AUCTION_OFFER, ".../api/auction/offer".
     */
    public static final String OUT_PRICE = HOST_API + "auction/offer";//出价接口

    /**
     * 用户账号------------------------------------------------------
     */

    /***
     *账号列表
     ***/
    public static final String ACCOUNT_LIST = MODULE_USER + "account_list";

    /***
     *增加账号
     ***/
    public static final String ADD_ACCOUNT = MODULE_USER + "add_account";

    /***
     *删除账号
     ***/
    public static final String DEL_ACCOUNT = MODULE_USER + "del_account";

    /***
     *增加长背景图
     ***/
    public static final String ADD_LONGBACKGROUND = MODULE_USER + "add_longbackground";

}
