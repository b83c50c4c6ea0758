/*
 * Collects constants shared across the app. These are int codes, action strings under the app's
 * action prefix, keys for detail API calls, and the verification-type values. All are compile-time
 * constants, so callers compare them by value, and every action string must match exactly wherever
 * it is sent or received.
 */
package cn.minovio.hll.app;

public class ConstantUtil {

    /**
     * 勾选的是快递公司
     */
    public static final int CHECKED_LOGISTICCOMPANY = 0x00060001;
    /**
     * 选择国家地区
     */
    public static final int CHECK_COUNTRYREGION = 0x00060002;
    /**
     * 详情里面贡献艺术家成功
     */
    public static final String DETAIL_CONTRIBUTE_SUCCESS = "cn.minovio.hll.android.action.DETAIL_CONTRIBUTE_SUCCESS";
    /**
     * 详情里面加加载完数据了
     */
    public static final String DETAIL_DATALOADING_SUCCESS = "cn.minovio.hll.android.action.DETAIL_DATALOADING_SUCCESS";
    /**
     * 详情里收藏加收藏人数
     */
    public static final String DETAIL_COLLECT_ADD = "cn.minovio.hll.android.action.DETAIL_COLLECT_ADD";
    /**
     * 详情里首页列表删除item
     */
    public static final String DETAIL_HOME_LIIST_DEL = "cn.minovio.hll.android.action.DETAIL_HOME_LIIST_DEL";
    /**
     * 详情里收藏减少收藏人数
     */
    public static final String DETAIL_COLLECT_DEL = "cn.minovio.hll.android.action.DETAIL_COLLECT_DEL";
    /**
     * 详情里面移动藏品成功
     */
    public static final String COLLECTION_MOVE_SUCCESS = "cn.minovio.hll.android.action.COLLECTION_MOVE_SUCCESS";
    /**
     * 藏品集合--收藏
     */
    public static final int PUBLISHWORKS_COLLECTIONS = 0x03000004;
    /**
     * Set one above PUBLISHWORKS_COLLECTIONS.
     */
    public static final int PUBLISHWORKS_COLLECTIONS_DIALOG = 0x03000005;
    /**
     * 发布作品选择类型标志
     */
    public static final int PUBLISHWORKS_SIZE = 0x03000003;
    /**
     * 关注更新数据
     */
    public static final int HANDLER_FOUND_ATTENTION = 0x03000001;
    //主页传送用户视图
    public static final String HOME_ARTIST = "cn.minovio.hll.android.action.HOME_ARTIST";
    //发布成功
    public static final String BASE_HOME_PUBLISH_SUCCESSS = "cn.minovio.hll.android.action.HOME_PUBLISH_SUCCESSS";
    //关注 主页 操作之后刷新首页
    public static final String ATTENTION_HOME_REFLASHDATA = "cn.minovio.hll.android.action.ATTENTION_HOME_REFLASHDATA";
    //从搜索 popular Home 启动对应 popular
    public static final String POPULAR_HOME_SEARCH = "cn.minovio.hll.android.action.POPULAR_HOME_SEARCH";
    /**
     * 申请作者  从头像改为照片墙
     */
    public static final int PUBLISHWORKS_AUTHOR = 0x03000002;
    /**
     * 1144异常码
     */
    public static final int TIME_OVER = 0x478;
    public static final String SMS_KEY = "YOUR_SMS_KEY";
    /**
     * Unlike the other actions, this string has no .android.action segment, so its senders and
     * receivers must use this exact text.
     */
    public static final String BOUNDPHONE_ACTION = "cn.minovio.hll.ANROID_BOUND_PHONE_NUMBER";
    public static final String BASE_DETAIL_COLLECT_ADD = "cn.minovio.hll.android.action.BASE_DETAIL_COLLECT_ADD";
    public static final String HOME_NOT_NET = "cn.minovio.hll.android.action.HOME_NOT_NET";
    public static final int HOME_POPUULAR_CLEAR_RECOMMENDS = 0x30000067;
    //home popular 推荐更新
    public static final int HOME_RECONMMEND_REFALSH = 0x03000005;
    /**
     * Action strings in the same app action prefix as those above.
     */
    public static final String NEW_PERFECTUSERINFO_SUCCESS = "cn.minovio.hll.android.action.NEW_PERFECTUSERINFO_SUCCESS";
    public static final String NEW_FORGETPWD_SUCCESS = "cn.minovio.hll.android.action.NEW_FORGETPWD_SUCCESS";
    public static final String BASE_ORDER_LIST_INFO_REFLASH = "cn.minovio.hll.android.action.BASE_ORDER_LIST_INFO_REFLASH";

    /**
     * 获取作品详情
     */
    public static final String DETAIL_PRODUCT_API = "DETAIL_PRODUCT_API";
    /**
     * 获取竞拍信息
     */
    public static final String DETAIL_AUCTION_API = "DETAIL_AUCTION_API";
    /**
     * 获取评论数
     */
    public static final String DETAIL_HAVE_COMMENTS = "DETAIL_HAVE_COMMENTS";

    /**
     * 验证类型
     */
    public interface ISmsCodeType {
        /**
         * Fields of an interface are implicitly public static final, so these lowercase literals
         * are constants, used through ISmsCodeType.
         */
        String AUCTION_REGISTER = "register"; //注册
        String AUCTION_RESET_PWD = "reset_password"; //重置密码
        String AUCTION_BIND_MOBILE = "bind_mobile"; //绑定手机或更换手机
        String AUCTION_OTHER = "other"; //其它
    }
}
