/*
 * Gives the app's screens one static entry point for every server request. Each method builds a
 * fresh dispatcher from the dispatchapi package (user, auction, discover, search, upload, product,
 * pay, order or offer), typed with the result class its callback expects. It then passes the
 * caller's arguments and callback straight to that dispatcher. The class holds no fields, so calls
 * share no state and need no set order. Every method returns void, so results and errors reach the
 * caller only through the callback it supplies.
 */
package cn.minovio.hll.httpnet.net.finalhttp;

import cn.minovio.hll.entity.ChatUserResult;
import cn.minovio.hll.entity.FoundList;
import cn.minovio.hll.entity.FoundTypeList;
import cn.minovio.hll.entity.MsgResult;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.Recommend;
import cn.minovio.hll.entity.RecommendModel;
import cn.minovio.hll.entity.ResultAccountList;
import cn.minovio.hll.entity.ResultAddContact;
import cn.minovio.hll.entity.ResultAddress;
import cn.minovio.hll.entity.ResultAddressList;
import cn.minovio.hll.entity.ResultAuctionList;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultCardList;
import cn.minovio.hll.entity.ResultFollowList;
import cn.minovio.hll.entity.ResultFundRecord;
import cn.minovio.hll.entity.ResultGoodsList;
import cn.minovio.hll.entity.ResultMayLikeList;
import cn.minovio.hll.entity.ResultMyFavList;
import cn.minovio.hll.entity.ResultMyMessage;
import cn.minovio.hll.entity.ResultOrder;
import cn.minovio.hll.entity.ResultOrderList;
import cn.minovio.hll.entity.ResultProductDetails;
import cn.minovio.hll.entity.ResultSearch;
import cn.minovio.hll.entity.ResultSearchKeyword;
import cn.minovio.hll.entity.ResultShareDetail;
import cn.minovio.hll.entity.ResultTagList;
import cn.minovio.hll.entity.ResultTelephone;
import cn.minovio.hll.entity.ResultTradeHelper;
import cn.minovio.hll.entity.ResultUpload;
import cn.minovio.hll.entity.ResultUserInfo;
import cn.minovio.hll.entity.ResultWXPrepay;
import cn.minovio.hll.entity.SpecialColumnList;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.httpnet.net.finalhttp.dispatchapi.AdvertAPI;
import cn.minovio.hll.httpnet.net.finalhttp.dispatchapi.AuctionAPI;
import cn.minovio.hll.httpnet.net.finalhttp.dispatchapi.DiscoverAPI;
import cn.minovio.hll.httpnet.net.finalhttp.dispatchapi.OfferAPI;
import cn.minovio.hll.httpnet.net.finalhttp.dispatchapi.OrderAPI;
import cn.minovio.hll.httpnet.net.finalhttp.dispatchapi.PayAPI;
import cn.minovio.hll.httpnet.net.finalhttp.dispatchapi.ProductAPI;
import cn.minovio.hll.httpnet.net.finalhttp.dispatchapi.SearchAPI;
import cn.minovio.hll.httpnet.net.finalhttp.dispatchapi.UserAPI;
import cn.minovio.hll.util.LogUtil;

import java.io.File;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * New endpoints follow the same pattern: create a dispatcher whose type argument matches the
 * callback's type, then forward the arguments unchanged.
 */
public class API {
    //个人中心
    public static void userInfo(CallBack<ResultUserInfo> callBack) {
        // A new dispatcher is created per call and dropped afterwards, so nothing from an earlier
        // request carries over; the ResultUserInfo argument must match the callback's type or this
        // will not compile.
        UserAPI<ResultUserInfo> userAPI = new UserAPI<>();
        userAPI.userInfo(callBack);
    }

    /**
     * The caller supplies the url string itself; this facade adds no default and forwards the
     * paging values as given.
     */
    public static void userSummaryList(int page, int pagesize, String visit_user_id, String keyword, int publish_type, String url, CallBack<ResultUserInfo> callBack) {
        UserAPI<ResultUserInfo> userAPI = new UserAPI<>();
        userAPI.userSummaryList(page, pagesize, visit_user_id, keyword, publish_type, url, callBack);
    }

    /**
     * ResultCallBack carries no type argument here, so the ResultUserInfo on the dispatcher does
     * not limit at compile time what the callback receives.
     */
    public static void userSummaryList2(int page, int pagesize, String visit_user_id, String keyword, int publish_type, String url, ResultCallBack callBack) {
        UserAPI<ResultUserInfo> userAPI = new UserAPI<>();
        userAPI.userSummaryList2(page, pagesize, visit_user_id, keyword, publish_type, url, callBack);
    }

    /**
     * The afinal AjaxParams object is built entirely by the caller; nothing is added or checked
     * before it is handed on.
     */
    public static void updateBaiduChannelId(AjaxParams params, CallBack<ResultBase> callBack) {
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.updateBaiduChannelId(params, callBack);
    }

    /**
     * Credentials are passed exactly as entered; any encoding is left to the dispatcher.
     */
    public static void login(String mobile, String password, CallBack<ResultUserInfo> callBack) {
        UserAPI<ResultUserInfo> userAPI = new UserAPI<>();
        userAPI.login(mobile, password, callBack);
    }

    /**
     * Both WeChat identifiers go through in one call, with the same ResultUserInfo result type as
     * a mobile login.
     */
    public static void wechatLogin(String openid, String unionid, CallBack<ResultUserInfo> callBack) {
        UserAPI<ResultUserInfo> userAPI = new UserAPI<>();
        userAPI.wechatLogin(openid, unionid, callBack);
    }

    /**
     * The new password and the SMS verify code travel in the same request, so the code must be
     * fetched before this is called.
     */
    public static void forgetPassword(String mobile, String password, String verify, CallBack<ResultUserInfo> callBack) {
        UserAPI<ResultUserInfo> userAPI = new UserAPI<>();
        userAPI.forgetPassword(mobile, password, verify, callBack);
    }

    /**
     * sex is an int while province and city are free strings; all six values are forwarded even if
     * only some changed.
     */
    public static void editInfo(String face, String nickname, String brief, int sex, String province, String city, CallBack<ResultUserInfo> callBack) {
        UserAPI<ResultUserInfo> userAPI = new UserAPI<>();
        userAPI.editInfo(face, nickname, brief, sex, province, city, callBack);
    }

    /**
     * The result is typed ResultUserInfo, unlike register_taglist below, which uses ResultTagList;
     * the callback must expect the user-info shape.
     */
    public static void tagList(int page, int pagesize, int show_userdata, String visit_user_id, CallBack<ResultUserInfo> callBack) {
        UserAPI<ResultUserInfo> userAPI = new UserAPI<>();
        userAPI.tagList(page, pagesize, show_userdata, visit_user_id, callBack);
    }

    /**
     * Takes a background URL string, not a File; the upload overloads below are the methods that
     * accept files.
     */
    public static void add_longbackground(String background_url, CallBack<ResultUserInfo> callBack) {
        UserAPI<ResultUserInfo> userAPI = new UserAPI<>();
        userAPI.add_longbackground(background_url, callBack);
    }

    /**
     * The mobile, verify code and password are passed in that order; all three are Strings, so a
     * swap would still compile.
     */
    public static void bindMobile(String mobile, String verify, String password, CallBack<ResultUserInfo> callBack) {
        UserAPI<ResultUserInfo> userAPI = new UserAPI<>();
        userAPI.bindMobile(mobile, verify, password, callBack);
    }

    /**
     * keyword comes before visit_user_id here, while contact_fans_list takes visit_user_id first;
     * both are Strings, so mixing the orders compiles silently.
     */
    public static void followList(int page, int pagesize, String keyword, String visit_user_id, int type, CallBack<ResultFollowList> callBack) {
        UserAPI<ResultFollowList> userAPI = new UserAPI<>();
        userAPI.followList(page, pagesize, keyword, visit_user_id, type, callBack);
    }

    /**
     * The isAction flag is forwarded untouched alongside publish_type and the paging values.
     */
    public static void myProducts(int page, int pagesize, int publish_type, String visit_user_id, boolean isAction, CallBack<ResultGoodsList> callBack) {
        UserAPI<ResultGoodsList> userAPI = new UserAPI<>();
        userAPI.myProducts(page, pagesize, publish_type, visit_user_id, isAction, callBack);
    }

    /**
     * Shares come back in the same ResultGoodsList type used for products, so one callback class
     * can serve both lists.
     */
    public static void myShares(int page, int pagesize, int publish_type, String visit_user_id, CallBack<ResultGoodsList> callBack) {
        UserAPI<ResultGoodsList> userAPI = new UserAPI<>();
        userAPI.myShares(page, pagesize, publish_type, visit_user_id, callBack);
    }

    /**
     * Only paging values are sent; the user is not passed in.
     */
    public static void myMessage(int page, int pagesize, CallBack<ResultMyMessage> callBack) {
        UserAPI<ResultMyMessage> userAPI = new UserAPI<>();
        userAPI.myMessage(page, pagesize, callBack);
    }

    /**
     * type is passed through as an int to select what kind of favourites the dispatcher requests.
     */
    public static void myfavorite(int page, int pagesize, int type, CallBack<ResultMyFavList> callBack) {
        UserAPI<ResultMyFavList> userAPI = new UserAPI<>();
        userAPI.myfavorite(page, pagesize, type, callBack);
    }

    /**
     * The id string and publish_type are sent together with the text fields in one request.
     */
    public static void publishShare(String id, String title, String content, int publish_type, String author, CallBack<ResultBase> callBack) {
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.publishShare(id, title, content, publish_type, author, callBack);
    }

    /**
     * No arguments besides the callback, so the request depends on whatever the dispatcher adds
     * itself.
     */
    public static void addressList(CallBack<ResultAddressList> callBack) {
        UserAPI<ResultAddressList> userAPI = new UserAPI<>();
        userAPI.addressList(callBack);
    }

    /**
     * code and is_default are ints while phone is a String; address_id is passed with the rest of
     * the fields.
     */
    public static void addAddress(String address_id, String address, String realname, String phone, int code, int is_default, CallBack<ResultAddress> callBack) {
        UserAPI<ResultAddress> userAPI = new UserAPI<>();
        userAPI.addAddress(address_id, address, realname, phone, code, is_default, callBack);
    }

    /**
     * Only the address id is sent; the callback gets a plain ResultBase.
     */
    public static void delAddress(String address_id, CallBack<ResultBase> callBack) {
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.delAddress(address_id, callBack);
    }

    /**
     * sms_type goes along with the mobile and code, so one method serves every SMS check.
     */
    public static void checkSms(String mobile, String verify, int sms_type, CallBack<ResultBase> callBack) {
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.checkSms(mobile, verify, sms_type, callBack);
    }

    /**
     * Like forgetPassword, the verify code and the new secret go in a single call.
     */
    public static void setPayPassword(String mobile, String verify, String pay_password, CallBack<ResultBase> callBack) {
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.setPayPassword(mobile, verify, pay_password, callBack);
    }

    //拍卖
    public static void auctionList(int page, int pagesize, int auction_type, CallBack<ResultAuctionList> callBack) {
        // auction_type is forwarded as an int next to the paging values.
        AuctionAPI<ResultAuctionList> auctionAPI = new AuctionAPI<>();
        auctionAPI.auctionList(page, pagesize, auction_type, callBack);
    }

    /**
     * Calls add on AuctionAPI with the whole Product, while productAdd calls add on ProductAPI
     * with an extra publish_type; both report ResultProductDetails.
     */
    public static void auctionAdd(Product product, CallBack<ResultProductDetails> callBack) {
        AuctionAPI<ResultProductDetails> api = new AuctionAPI<>();
        api.add(product, callBack);
    }

    //发现
    public static void typeList(CallBack<FoundTypeList> callBack) {
        // Only the callback is needed to load the discover categories.
        DiscoverAPI<FoundTypeList> discoverAPI = new DiscoverAPI<>();
        discoverAPI.typeList(callBack);
    }

    /**
     * Forwards to speColumn with a page but no page size, unlike the other paged calls.
     */
    public static void specialColumn(int page, CallBack<SpecialColumnList> callBack) {
        DiscoverAPI<SpecialColumnList> discoverAPI = new DiscoverAPI<>();
        discoverAPI.speColumn(page, callBack);
    }

    //搜索
    public static void search(String keyword, String visit_user_id, int type, Integer page, Integer page_size, CallBack<ResultSearch> callBack) {
        SearchAPI<ResultSearch> searchAPI = new SearchAPI<>();
        searchAPI.search(keyword, visit_user_id, type, page, page_size, callBack);
    }

    /**
     * Uses the same boxed Integer paging as search, so null reaches the dispatcher unchanged.
     */
    public static void searchKeyword(Integer page, Integer page_size, CallBack<ResultSearchKeyword> callBack) {
        SearchAPI<ResultSearchKeyword> searchAPI = new SearchAPI<>();
        searchAPI.searchKeyword(page, page_size, callBack);
    }

    /**
     * Unlike the two search calls above, paging here uses plain ints, so null is not possible.
     */
    public static void cardList(int page, int page_size, int type, String keyword, CallBack<ResultCardList> callBack) {
        SearchAPI<ResultCardList> searchAPI = new SearchAPI<>();
        searchAPI.cardList(page, page_size, type, keyword, callBack);
    }

    //上传文件
    public static void upload(File file, final CallBack<ResultUpload> callBack) {
        AdvertAPI<ResultUpload> api = new AdvertAPI<>();
        api.upload(file, callBack);
    }

    /**
     * Overload for several files; a List argument selects this one, and the list is passed on as
     * given.
     */
    public static void upload(List<File> files, final CallBack<ResultUpload> callBack) {
        AdvertAPI<ResultUpload> api = new AdvertAPI<>();
        api.upload(files, callBack);
    }

    //商品发布
    public static void productAdd(Product product, int publish_type, CallBack<ResultProductDetails> callBack) {
        // publish_type is the only extra value beside the Product; the response is a
        // ResultProductDetails.
        ProductAPI<ResultProductDetails> api = new ProductAPI<>();
        api.add(product, publish_type, callBack);
    }

    /**
     * Uses the typed CallBack; productDetails2 below fetches the same details through an untyped
     * ResultCallBack.
     */
    public static void productDetails(String product_id, int page, int pagesize, boolean isAuction, CallBack<ResultProductDetails> callBack) {
        ProductAPI<ResultProductDetails> api = new ProductAPI<>();
        api.details(product_id, page, pagesize, isAuction, callBack);
    }

    //商品详情
    public static void productDetails2(String product_id, int page, int pagesize, boolean isAuction, ResultCallBack callBack) {
        // Routes to details2 with ResultCallBack, so the ResultProductDetails argument does not
        // bind what the callback gets.
        ProductAPI<ResultProductDetails> api = new ProductAPI<>();
        api.details2(product_id, page, pagesize, isAuction, callBack);
    }

    /**
     * Forwards to voteDetails with the same four inputs as productDetails, typed to
     * ResultProductDetails.
     */
    public static void votesDetails(String product_id, int page, int pagesize, boolean isAuction, CallBack<ResultProductDetails> callBack) {
        ProductAPI<ResultProductDetails> api = new ProductAPI<>();
        api.voteDetails(product_id, page, pagesize, isAuction, callBack);
    }

    //发现列表
    public static void foundList(int page, int pagesize, CallBack<FoundList> callBack) {
        // The found list goes through ProductAPI rather than DiscoverAPI, and comes back as
        // FoundList.
        ProductAPI<FoundList> api = new ProductAPI<>();
        api.found(page, pagesize, callBack);
    }

    //购买接口
    public static void buy(String product_id, int buynum, String address_id, String order_remark, int pay_type, String pay_password, int offer_id, int order_id, int use_coin, CallBack<ResultOrder> callBack) {
        // Five of the ten arguments are ints (buynum, pay_type, offer_id, order_id, use_coin), so
        // their order must match the dispatcher's exactly; a swap compiles without warning.
        ProductAPI<ResultOrder> api = new ProductAPI<>();
        api.buy(product_id, buynum, address_id, order_remark, pay_type, pay_password, offer_id, order_id, use_coin, callBack);
    }

    //手机联系人
    public static void getContactList(int page, int pagesize, String keyword, CallBack<ResultAddContact> callBack) {
        // keyword filters the contact list alongside paging; all three are forwarded untouched.
        UserAPI<ResultAddContact> userAPI = new UserAPI<>();
        userAPI.getContactList(page, pagesize, keyword, callBack);
    }

    //推荐
    public static void getRecommendList(int page, int pagesize, CallBack<Recommend> callBack) {
        // Same inputs as getRecommendLists, but the result type is Recommend, not RecommendModel.
        UserAPI<Recommend> userAPI = new UserAPI<>();
        userAPI.getRecommendList(page, pagesize, callBack);
    }

    public static void getRecommendLists(int page, int pagesize, CallBack<RecommendModel> callBack) {
        // Returns RecommendModel, so callbacks for the two recommend calls are not
        // interchangeable.
        UserAPI<RecommendModel> userAPI = new UserAPI<>();
        userAPI.getRecommendLists(page, pagesize, callBack);
    }

    //通过IM用户ID获取用户信息
    public static void getImUserInfo(String im_id, CallBack<ChatUserResult> callBack) {
        // Looks up a user by IM id and reports a ChatUserResult.
        UserAPI<ChatUserResult> userAPI = new UserAPI<>();
        userAPI.getImUserInfo(im_id, callBack);

    }

    //微信支付
    public static void wxPrepay(String out_trade_sn, boolean isRecharge, CallBack<ResultWXPrepay> callBack) {
        // isRecharge is forwarded so the same prepay call covers both orders and recharges.
        PayAPI<ResultWXPrepay> payAPI = new PayAPI<>();
        payAPI.wxPrepay(out_trade_sn, isRecharge, callBack);
    }

    //订单
    public static void orderList(int page, int pagesize, int buy_type, int order_status, CallBack<ResultOrderList> callBack) {
        // buy_type and order_status are forwarded as ints with the paging values.
        OrderAPI<ResultOrderList> api = new OrderAPI<>();
        api.orderList(page, pagesize, buy_type, order_status, callBack);
    }

    //点赞和取消点赞
    public static void like(String psId, int favType, boolean like, CallBack<Void> callBack) {
        // Typed Void, so the callback receives no response body, only completion.
        ProductAPI<Void> api = new ProductAPI<>();
        // The flag chooses the request: like = true calls addLike, false calls delLike, each with
        // the same id and favType; a log line marks which branch ran.
        if (like) {
            LogUtil.d("点赞");
            api.addLike(psId, favType, callBack);
        } else {
            LogUtil.d("取消点赞");
            api.delLike(psId, favType, callBack);
        }
    }

    //添加联系人
    public static void addContact(String followuid, String bkname, CallBack<ResultBase> callBack) {
        // Typed ResultBase; addOrDelContact reaches the same dispatcher method with Void instead.
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.addContact(followuid, bkname, callBack);
    }

    //删除联系人
    public static void deleteContact(String followuid, CallBack<ResultBase> callBack) {
        // Only the followed user's id is needed to remove a contact.
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.deleteContact(followuid, callBack);
    }

    //添加关注和取消关注
    public static void addOrDelContact(String followuid, String bkname, boolean add, CallBack<Void> callBack) {
        // add = true calls addContact with bkname; false calls deleteContact, which never receives
        // bkname, so the note is ignored when removing.
        UserAPI<Void> userAPI = new UserAPI<>();
        if (add)
            userAPI.addContact(followuid, bkname, callBack);
        else
            userAPI.deleteContact(followuid, callBack);
    }

    //添加评论
    public static void addComment(String psId, int commentType, String content, String replyId, String commentId, CallBack<Void> callBack) {
        // replyId and commentId are both Strings forwarded in that order; the Void type means the
        // callback gets no body.
        ProductAPI<Void> api = new ProductAPI<>();
        api.addComment(psId, commentType, content, replyId, commentId, callBack);
    }

    //删除评论
    public static void deleteComment(String commentId, CallBack<Void> callBack) {
        // Deletes by comment id alone, again with a Void callback.
        ProductAPI<Void> api = new ProductAPI<>();
        api.deleteComment(commentId, callBack);
    }

    //编辑标签
    public static void editTags(String share_id, int product_type, CallBack<ResultBase> callBack) {
        // Sends the share id and product_type together for tag editing.
        ProductAPI<ResultBase> api = new ProductAPI<>();
        api.editTags(share_id, product_type, callBack);
    }

    //交易助手
    public static void tradeHelper(AjaxParams params, CallBack<ResultTradeHelper> callBack) {
        // Like updateBaiduChannelId, the caller builds the AjaxParams in full.
        UserAPI<ResultTradeHelper> userAPI = new UserAPI<>();
        userAPI.tradeHelper(params, callBack);
    }

    //资金记录
    public static void fundRecord(int page, int pagesize, int record_status, CallBack<ResultFundRecord> callBack) {
        // record_status is forwarded as an int filter next to the paging values.
        UserAPI<ResultFundRecord> userAPI = new UserAPI<>();
        userAPI.fundRecord(page, pagesize, record_status, callBack);
    }

    //修改密码
    public static void changePassword(String password, String old_password, CallBack<ResultBase> callBack) {
        // The new password comes first and the old one second; both are Strings, so the compiler
        // will not catch a swap.
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.changePassword(password, old_password, callBack);
    }

    //退出登录
    public static void logout(CallBack<ResultBase> callBack) {
        // Only the callback is passed; any local session clearing is up to the caller.
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.logout(callBack);
    }

    //通讯录联系人
    public static void getTelephoneList(int page, int pagesize, String phones, CallBack<ResultTelephone> callBack) {
        // All phone numbers travel as a single String, so the caller must join them before
        // calling.
        UserAPI<ResultTelephone> userAPI = new UserAPI<>();
        userAPI.getTelephoneList(page, pagesize, phones, callBack);
    }

    //获取二维码
    public static void getQRCode(CallBack<ResultBase> callBack) {
        // No inputs beyond the callback; the result is a plain ResultBase.
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.getQRCode(callBack);
    }

    //充值
    public static void recharge(String recharge_price, int recharge_type, CallBack<ResultOrder> callBack) {
        // The amount is a String and the result is a ResultOrder, which can then feed the pay
        // calls.
        UserAPI<ResultOrder> userAPI = new UserAPI<>();
        userAPI.recharge(recharge_price, recharge_type, callBack);
    }

    //Offer接口
    public static void offer(String product_id, int offer_price, CallBack<ResultBase> callBack) {
        // offer_price is an int here, whereas offerFeedback sends its price as a String.
        AuctionAPI<ResultBase> auctionAPI = new AuctionAPI<>();
        auctionAPI.offer(product_id, offer_price, callBack);
    }

    //订单详情
    public static void orderDetail(String order_id, CallBack<ResultOrder> callBack) {
        // Looks up one order by its String id.
        OrderAPI<ResultOrder> orderAPI = new OrderAPI<>();
        orderAPI.orderDetail(order_id, callBack);
    }

    //商品快照
    public static void productSnapshot(String order_id, CallBack<ResultProductDetails> callBack) {
        // The snapshot is keyed by order id but fetched through ProductAPI.
        ProductAPI<ResultProductDetails> productAPI = new ProductAPI<>();
        productAPI.productSnapshot(order_id, callBack);
    }

    //订单删除
    public static void orderDelete(String order_id, CallBack<ResultBase> callBack) {
        // Deletes by order id; the callback gets a ResultBase.
        OrderAPI<ResultBase> orderAPI = new OrderAPI<>();
        orderAPI.orderDelete(order_id, callBack);
    }

    //订单取消
    public static void orderCancel(String order_id, int feedback_type, String status, String content, CallBack<ResultBase> callBack) {
        // status is a String here, while orderOperate takes an int status.
        OrderAPI<ResultBase> orderAPI = new OrderAPI<>();
        orderAPI.orderCancel(order_id, feedback_type, status, content, callBack);
    }

    //删除分享
    public static void deleteTopic(String share_id, CallBack<ResultBase> callBack) {
        // Deletes a share by share_id through ProductAPI.
        ProductAPI<ResultBase> productAPI = new ProductAPI<>();
        productAPI.deleteTopic(share_id, callBack);
    }

    //删除商品
    public static void deleteGoods(String product_id, CallBack<ResultBase> callBack) {
        // Deletes a product by product_id through ProductAPI.
        ProductAPI<ResultBase> productAPI = new ProductAPI<>();
        productAPI.deleteGoods(product_id, callBack);
    }

    //移动商品
    public static void moveGoods(String product_id, int publish_type, CallBack<ResultBase> callBack) {
        // Moves a product to the given publish_type.
        ProductAPI<ResultBase> productAPI = new ProductAPI<>();
        productAPI.moveGoods(product_id, publish_type, callBack);
    }

    //移动分享
    public static void moveTopic(String share_id, int publish_type, CallBack<ResultBase> callBack) {
        // Same as moveGoods but keyed by share_id.
        ProductAPI<ResultBase> productAPI = new ProductAPI<>();
        productAPI.moveTopic(share_id, publish_type, callBack);
    }

    //物流信息
    public static void logistics(String order_id, String express_name, String express_num, CallBack<ResultBase> callBack) {
        // The courier name and tracking number are forwarded as Strings with the order id.
        OrderAPI<ResultBase> orderAPI = new OrderAPI<>();
        orderAPI.logistics(order_id, express_name, express_num, callBack);
    }

    /**
     * buy_type and status are both ints, so their order must be kept.
     */
    public static void orderOperate(String order_id, int buy_type, int status, CallBack<ResultBase> callBack) {
        OrderAPI<ResultBase> orderAPI = new OrderAPI<>();
        orderAPI.orderOperate(order_id, buy_type, status, callBack);
    }

    //余额支付
    public static void order_balance_pay(String order_id, String address_id, String pay_password, CallBack<ResultOrder> callBack) {
        // Pays an existing order from the balance, sending the address and pay password with it.
        OrderAPI<ResultOrder> orderAPI = new OrderAPI<>();
        orderAPI.order_balance_pay(order_id, address_id, pay_password, callBack);
    }

    /**
     * offer_id is a String here, while buy takes offer_id as an int.
     */
    public static void offerAgree(String offer_id, String product_id, int type, CallBack<ResultBase> callBack) {
        OfferAPI<ResultBase> api = new OfferAPI<>();
        api.agree(offer_id, product_id, type, callBack);
    }

    /**
     * Takes the same three inputs as offerAgree, but routes to refuse.
     */
    public static void offerRefuse(String offer_id, String product_id, int type, CallBack<ResultBase> callBack) {
        OfferAPI<ResultBase> api = new OfferAPI<>();
        api.refuse(offer_id, product_id, type, callBack);
    }

    /**
     * The counter price is a String, unlike the int price used by offer.
     */
    public static void offerFeedback(String offer_id, String product_id, String feedback_price, CallBack<ResultBase> callBack) {
        OfferAPI<ResultBase> api = new OfferAPI<>();
        api.feedback(offer_id, product_id, feedback_price, callBack);
    }

    /**
     * Only the callback is needed; the result is a ResultAccountList.
     */
    public static void account_list(CallBack<ResultAccountList> callBack) {
        UserAPI<ResultAccountList> api = new UserAPI<>();
        api.account_list(callBack);
    }

    /**
     * account_type is the only int; the three identity values are Strings.
     */
    public static void add_account(String realname, String username, String openid, int account_type, CallBack<ResultBase> callBack) {
        UserAPI<ResultBase> api = new UserAPI<>();
        api.add_account(realname, username, openid, account_type, callBack);
    }

    /**
     * Removes a withdrawal account by its String id.
     */
    public static void del_account(String account_id, CallBack<ResultBase> callBack) {
        UserAPI<ResultBase> api = new UserAPI<>();
        api.del_account(account_id, callBack);
    }

    /**
     * The amount is a String, sent with withdraw_type and the pay password.
     */
    public static void withdraw(String withdraw_price, int withdraw_type, String pay_password, CallBack<ResultBase> callBack) {
        UserAPI<ResultBase> api = new UserAPI<>();
        api.withdraw(withdraw_price, withdraw_type, pay_password, callBack);
    }

    //分享详情
    public static void shareDetails(String share_id, int page, int pagesize, CallBack<ResultShareDetail> callBack) {
        // Shares use a separate ResultShareDetail type, though they are paged like product
        // details.
        ProductAPI<ResultShareDetail> productAPI = new ProductAPI<>();
        productAPI.shareDetails(share_id, page, pagesize, callBack);
    }

    /**
     * Forwards to getMsgTotal, whose name differs slightly from this method's.
     */
    public static void getMesTotal(CallBack<MsgResult> callBack) {
        UserAPI<MsgResult> api = new UserAPI<>();
        api.getMsgTotal(callBack);
    }

    //修改支付密码
    public static void update_paypassword(String pay_password, String old_pay_password, CallBack<ResultBase> callBack) {
        // As in changePassword, the new value comes first and the old value second.
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.update_paypassword(pay_password, old_pay_password, callBack);
    }

    //支付宝
    public static void alipay_trade_search(String out_trade_sn, String ali_retuendata, CallBack<ResultBase> callBack) {
        // Passes the trade number and Alipay's returned data through for a server-side check.
        PayAPI<ResultBase> payAPI = new PayAPI<>();
        payAPI.alipay_trade_search(out_trade_sn, ali_retuendata, callBack);
    }

    /**
     * isRecharge is forwarded as in wxPrepay, so the query can cover orders or recharges.
     */
    public static void orderquery(String out_trade_sn, boolean isRecharge, CallBack<ResultBase> callBack) {
        PayAPI<ResultBase> payAPI = new PayAPI<>();
        payAPI.orderquery(out_trade_sn, isRecharge, callBack);
    }

    //猜你喜欢
    public static void may_like_list(int page, int pagesize, int may_like_type, int product_type, CallBack<ResultMayLikeList> callBack) {
        // may_like_type and product_type are both ints after the paging values, so their order
        // matters.
        UserAPI<ResultMayLikeList> userAPI = new UserAPI<>();
        userAPI.may_like_list(page, pagesize, may_like_type, product_type, callBack);
    }

    //粉丝列表接口
    public static void contact_fans_list(int page, int pagesize, String visit_user_id, String keyword, CallBack<ResultFollowList> callBack) {
        // visit_user_id precedes keyword here, the reverse of followList.
        UserAPI<ResultFollowList> userAPI = new UserAPI<>();
        userAPI.contact_fans_list(page, pagesize, visit_user_id, keyword, callBack);
    }

    //修改联系人备注
    public static void contactUpdate(String followuid, String bkname, CallBack<ResultBase> callBack) {
        // Updates only the note for an existing contact.
        UserAPI<ResultBase> userAPI = new UserAPI<>();
        userAPI.contactUpdate(followuid, bkname, callBack);
    }

    //注册标签列表
    public static void register_taglist(int tag_type, CallBack<ResultTagList> callBack) {
        // tag_type selects the tag set; the result type is ResultTagList.
        UserAPI<ResultTagList> api = new UserAPI<>();
        api.register_taglist(tag_type, callBack);
    }

    //注册标签添加接口
    public static void register_tag_add(String user_identity, String user_interest, CallBack<ResultBase> callBack) {
        // Identity and interest selections are sent as two Strings, so the caller must encode any
        // lists into each string first.
        UserAPI<ResultBase> api = new UserAPI<>();
        api.register_tag_add(user_identity, user_interest, callBack);
    }
}
