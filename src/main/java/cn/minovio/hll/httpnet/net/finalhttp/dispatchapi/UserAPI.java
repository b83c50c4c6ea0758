/*
 * Wraps the server's user, contact, address, account and wallet endpoints as one call each. Every
 * method builds a fresh AjaxParams from its arguments, turning int arguments into decimal strings
 * by string concatenation, and hands the fixed endpoint URL, the params and the caller's callback
 * to the inherited post or get (or postRequest in one case). The class declares no fields, so
 * calls share no state and need no set order. A few methods pick between two endpoints from an
 * argument, such as an empty id or a type code. The type parameter T is only passed through to the
 * callback.
 */
package cn.minovio.hll.httpnet.net.finalhttp.dispatchapi;

import android.text.TextUtils;

import cn.minovio.hll.httpnet.net.finalhttp.BaseAPI;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;

import net.tsz.afinal.http.AjaxParams;

public class UserAPI<T> extends BaseAPI<T> {

    /**
     * Sends an empty params object rather than null, so the request carries no form fields of its
     * own.
     */
    public void userInfo(CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        post("https://www.app.example/api/user/userInfo", params, callBack);
    }

    /**
     * Posts caller-built params unchanged; the caller decides which keys the endpoint receives.
     */
    public void updateBaiduChannelId(AjaxParams params, CallBack<T> callBack) {
        post("https://www.app.example/api/user/add_baidu_channelId", params, callBack);
    }

    /**
     * Password login: posts the mobile and password as given. It sends no login_type key, unlike
     * the other login call below that hits the same URL.
     */
    public void login(String mobile, String password, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("mobile", mobile);
        params.put("password", password);
        post("https://www.app.example/api/user/login", params, callBack);
    }

    /**
     * Shares the login URL with the mobile login and is told apart only by the fixed login_type
     * "1" plus the two id fields.
     */
    public void wechatLogin(String openid,String unionid,CallBack<T> callBack){
        AjaxParams params = new AjaxParams();
        params.put("login_type","1");
        params.put("openid",openid);
        params.put("unionid",unionid);
        post("https://www.app.example/api/user/login",params,callBack);
    }

    /**
     * Resets the password by mobile number, new password and the verify code. All three go in one
     * request, so nothing is changed unless the server accepts the code.
     */
    public void forgetPassword(String mobile, String password, String verify, CallBack<T> callBack){
        AjaxParams params = new AjaxParams();
        params.put("mobile", mobile);
        params.put("password",password);
        params.put("verify",verify);
        post("https://www.app.example/api/user/forgetPassword", params, callBack);
    }

    /**
     * The int sex is sent as its decimal text, so 2 becomes "2". Every field is sent on each call,
     * so a caller changing one field must still pass the current values of the others.
     */
    public void editInfo(String face, String nickname,String brief,int sex,String province,String city, CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("face",face);
        params.put("nickname",nickname);
        params.put("brief",brief);
        params.put("sex",""+sex);
        params.put("province",province);
        params.put("city",city);
        post("https://www.app.example/api/user/editInfo", params, callBack);
    }

    /**
     * show_userdata is passed through as an int flag, unlike myProducts and myShares, which fix it
     * at "1".
     */
    public void tagList(int page,int pagesize,int show_userdata,String visit_user_id,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        params.put("show_userdata",""+show_userdata);
        params.put("visit_user_id",visit_user_id);
        post("https://www.app.example/api/user/user_tag_list", params, callBack);
    }

    /**
     * The type code picks the endpoint: 3 posts to the user follow list and 4 to the contact fans
     * list, both with the same four keys. For any other value the params are built but no request
     * is sent, so the callback is not invoked.
     */
    public void followList(int page,int pagesize,String keyword,String visit_user_id,int type,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        params.put("keyword",keyword);
        params.put("visit_user_id",visit_user_id);
        switch (type){
            case 3:
                post("https://www.app.example/api/user/follow_list", params, callBack);
                break;
            case 4:
                post("https://www.app.example/api/contact/fans_list", params, callBack);
                break;
        }
    }

    /**
     * isAction picks both the endpoint and the key for publish_type. With true, publish_type 2 is
     * sent as auction_type "2" to the auction URL; with false it goes as publish_type "2" to the
     * goods URL. show_userdata is always "1".
     */
    public void myProducts(int page,int pagesize,int publish_type,String visit_user_id,boolean isAction,CallBack<T> callBack){
        AjaxParams params = new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        params.put("visit_user_id",visit_user_id);
        params.put("show_userdata","1");
        if(isAction){
            params.put("auction_type",""+publish_type);
            post("https://www.app.example/api/user/auction",params,callBack);
        }else{
            params.put("publish_type",""+publish_type);
            post("https://www.app.example/api/user/goods",params,callBack);
        }
    }

    /**
     * Same paging, visitor and show_userdata fields as the non-auction branch of myProducts,
     * posted to the share list URL.
     */
    public void myShares(int page,int pagesize,int publish_type,String visit_user_id,CallBack<T> callBack){
        AjaxParams params = new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        params.put("visit_user_id",visit_user_id);
        params.put("show_userdata","1");
        params.put("publish_type",""+publish_type);
        post("https://www.app.example/api/user/share",params,callBack);
    }

    /**
     * Paged by page and pagesize, both sent as decimal strings.
     */
    public void myMessage(int page,int pagesize,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        post("https://www.app.example/api/user/mymessage", params, callBack);
    }

    /**
     * type is forwarded as a number string to filter the favorites list.
     */
    public void myfavorite(int page,int pagesize,int type,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        params.put("type",""+type);
        post("https://www.app.example/api/user/myfavorite", params, callBack);
    }

    /**
     * Sends mobile, verify code and password together in one request.
     */
    public void bindMobile(String mobile,String verify,String password,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("mobile",mobile);
        params.put("verify",verify);
        params.put("password",password);
        post("https://www.app.example/api/user/bindmobile", params, callBack);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. An empty share_id creates new content
     * through the add URL. A non-empty one is added to the params and posted to the edit URL, so
     * the edit request is the only one that carries share_id.
     */
    public void publishShare(String share_id,String title,String content,int publish_type,String author,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("title",title);
        params.put("content",content);
        params.put("publish_type",""+publish_type);
        params.put("author",author);
        if(!TextUtils.isEmpty(share_id)){
            params.put("share_id",share_id);
            post("https://www.app.example/api/share/edit_json_content",params,callBack);
        }else{
            post("https://www.app.example/api/share/add_json_content",params,callBack);
        }
    }

    /**
     * keyword is put as given and is not trimmed or checked here.
     */
    public void getContactList(int page, int pagesize, String keyword, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("keyword", keyword);
        post("https://www.app.example/api/contact/search_list", params, callBack);
    }

    /**
     * Posts page and pagesize to the discover hot-user URL.
     */
    public void getRecommendList(int page, int pagesize, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        post("https://www.app.example/api/discover/show_hot_user_ps", params, callBack);
    }

    /**
     * Builds the same page and pagesize params and posts to the same URL as getRecommendList, so
     * callers get the same request from either.
     */
    public void getRecommendLists(int page, int pagesize, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        post("https://www.app.example/api/discover/show_hot_user_ps", params, callBack);
    }

    /**
     * Sends the new password together with old_password for the server to check.
     */
    public void changePassword(String password, String old_password, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("password", password);
        params.put("old_password", old_password);
        post("https://www.app.example/api/user/setPassword", params, callBack);
    }

    /**
     * Passes null instead of an AjaxParams; how that is sent is up to the inherited post.
     */
    public void logout(CallBack<T> callBack) {
        post("https://www.app.example/api/user/logout", null, callBack);
    }

    /**
     * Looks a user up by im_id alone.
     */
    public void getImUserInfo(String im_id, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("im_id", im_id);
        post("https://www.app.example/api/user/im_userInfo", params, callBack);
    }

    /**
     * phones goes out as one string under telephone_datas; any joining or encoding of several
     * numbers is left to the caller.
     */
    public void getTelephoneList(int page, int pagesize, String phones, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("page", "" + page);
        params.put("pagesize", "" + pagesize);
        params.put("telephone_datas", phones);
        post("https://www.app.example/api/contact/telephone_list", params, callBack);
    }

    /**
     * Like logout, posts with null params and no fields.
     */
    public void getMsgTotal(CallBack<T> callBack) {
        post("https://www.app.example/api/user/msg_total", null, callBack);
    }

    /**
     * The only method here that uses get instead of post, also with null params.
     */
    public void getQRCode(CallBack<T> callBack) {
        get("https://www.app.example/api/user/QRCode", null, callBack);
    }

    /**
     * Sends an empty params object.
     */
    public void addressList(CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        post("https://www.app.example/api/user/address_list", params, callBack);
    }

    /**
     * An empty or null address_id adds a new address. Otherwise address_id is added and the edit
     * URL is used, so it is sent only on edits. code and is_default go as decimal strings, for
     * example is_default 1 becomes "1".
     */
    public void addAddress(String address_id, String address, String realname, String phone, int code, int is_default, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("address", address);
        params.put("realname", realname);
        params.put("phone", phone);
        params.put("code", "" + code);
        params.put("is_default", "" + is_default);
        if (TextUtils.isEmpty(address_id)) {
            post("https://www.app.example/api/user/add_address", params, callBack);
        } else {
            params.put("address_id", address_id);
            post("https://www.app.example/api/user/edit_address", params, callBack);
        }
    }

    /**
     * Identifies the address to delete by address_id only.
     */
    public void delAddress(String address_id, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("address_id", address_id);
        post("https://www.app.example/api/user/del_address",params,callBack);
    }

    /**
     * sms_type is sent as a number string next to the mobile and verify code.
     */
    public void checkSms(String mobile, String verify, int sms_type, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("mobile", mobile);
        params.put("verify", verify);
        params.put("sms_type", "" + sms_type);
        post("https://www.app.example/api/user/checksms", params, callBack);
    }

    /**
     * Sets the pay password using mobile and verify code; no old pay password is sent, unlike
     * update_paypassword.
     */
    public void setPayPassword(String mobile, String verify, String pay_password, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("mobile", mobile);
        params.put("verify", verify);
        params.put("pay_password", pay_password);
        post("https://www.app.example/api/user/set_paypassword", params, callBack);
    }

    /**
     * Adds a contact by followuid with bkname; contactUpdate posts the same two keys to the update
     * URL.
     */
    public void addContact(String followuid, String bkname, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("followuid", followuid);
        params.put("bkname", bkname);
        post("https://www.app.example/api/contact/insert", params, callBack);
    }

    /**
     * Removes a contact by followuid alone.
     */
    public void deleteContact(String followuid, CallBack<T> callBack) {
        AjaxParams params = new AjaxParams();
        params.put("followuid", followuid);
        post("https://www.app.example/api/contact/delete", params, callBack);
    }

    /**
     * Like updateBaiduChannelId, posts caller-built params as they are.
     */
    public void tradeHelper(AjaxParams params, CallBack<T> callBack) {
        post("https://www.app.example/api/trade/help", params, callBack);
    }

    /**
     * record_status is sent as a number string next to the paging fields.
     */
    public void fundRecord(int page,int pagesize,int record_status,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        params.put("record_status",""+record_status);
        post("https://www.app.example/api/user/fund_record",params,callBack);
    }

    /**
     * The caller supplies the endpoint URL, so one set of fields (page, pagesize, visitor,
     * keyword, publish_type) serves any list URL the caller picks.
     */
    public void userSummaryList(int page,int pagesize,String visit_user_id,String keyword,int publish_type,String url,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        params.put("visit_user_id",visit_user_id);
        params.put("keyword",keyword);
        params.put("publish_type",""+publish_type);
        post(url, params, callBack);
    }

    /**
     * Builds exactly the same params as userSummaryList but goes through postRequest with a
     * ResultCallBack that has no T, for callers that don't use the typed CallBack.
     */
    public void userSummaryList2(int page, int pagesize, String visit_user_id, String keyword, int publish_type, String url, final ResultCallBack callBack){
        AjaxParams params=new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        params.put("visit_user_id",visit_user_id);
        params.put("keyword",keyword);
        params.put("publish_type",""+publish_type);
        postRequest(url,params,callBack);
    }

    /**
     * recharge_price is a String, and concatenating it with "" leaves it unchanged except that
     * null becomes the text "null"; recharge_type is sent as a decimal string.
     */
    public void recharge(String recharge_price,int recharge_type,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("recharge_price",""+recharge_price);
        params.put("recharge_type",""+recharge_type);
        post("https://www.app.example/api/user/recharge",params,callBack);
    }

    /**
     * Same rule: a null background_url is sent as the text "null".
     */
    public void add_longbackground(String background_url,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("background_url",""+background_url);
        post("https://www.app.example/api/user/add_longbackground",params,callBack);
    }

    /**
     * Sends an empty params object.
     */
    public void account_list(CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        post("https://www.app.example/api/user/account_list",params,callBack);
    }

    /**
     * account_type is sent as a number string next to realname, username and openid.
     */
    public void add_account(String realname,String username,String openid,int account_type,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("realname",realname);
        params.put("username",username);
        params.put("openid",openid);
        params.put("account_type",""+account_type);
        post("https://www.app.example/api/user/add_account",params,callBack);
    }

    /**
     * Deletes the account named by account_id alone.
     */
    public void del_account(String account_id,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("account_id",account_id);
        post("https://www.app.example/api/user/del_account",params,callBack);
    }

    /**
     * The price and pay password are Strings, so the "" + concatenation only changes null into
     * "null"; withdraw_type 3 would be sent as "3".
     */
    public void withdraw(String withdraw_price,int withdraw_type,String pay_password,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("withdraw_price",""+withdraw_price);
        params.put("withdraw_type",""+withdraw_type);
        params.put("pay_password",""+pay_password);
        post("https://www.app.example/api/user/withdraw",params,callBack);
    }

    /**
     * Sends the new and old pay passwords together so the server can check the old one; a null in
     * either becomes "null".
     */
    public void update_paypassword(String pay_password,String old_pay_password,CallBack<T> callBack){
        AjaxParams params=new AjaxParams();
        params.put("pay_password",""+pay_password);
        params.put("old_pay_password",""+old_pay_password);
        post("https://www.app.example/api/user/update_paypassword",params,callBack);
    }

    /**
     * All four ints are sent as decimal strings.
     */
    public void may_like_list(int page,int pagesize,int may_like_type,int product_type,CallBack<T> callBack){
        AjaxParams params = new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        params.put("may_like_type",""+may_like_type);
        params.put("product_type",""+product_type);
        post("https://www.app.example/api/favorite/may_like_list",params,callBack);
    }

    /**
     * Posts to the same fans list URL as followList with type 4, with the same four keys.
     */
    public void contact_fans_list(int page,int pagesize,String visit_user_id,String keyword,CallBack<T> callBack){
        AjaxParams params = new AjaxParams();
        params.put("page",""+page);
        params.put("pagesize",""+pagesize);
        params.put("visit_user_id",visit_user_id);
        params.put("keyword",keyword);
        post("https://www.app.example/api/contact/fans_list",params,callBack);
    }

    /**
     * Updates bkname for followuid, keyed the same way as addContact.
     */
    public void contactUpdate(String followuid,String bkname,CallBack<T> callBack){
        AjaxParams params = new AjaxParams();
        params.put("followuid",followuid);
        params.put("bkname",bkname);
        post("https://www.app.example/api/contact/update",params,callBack);
    }

    /**
     * Both values are sent as single strings; any joining of several tags is left to the caller.
     */
    public void register_tag_add(String user_identity,String user_interest,CallBack<T> callBack){
        AjaxParams params = new AjaxParams();
        params.put("user_identity",user_identity);
        params.put("user_interest",user_interest);
        post("https://www.app.example/api/user/register_tag_add",params,callBack);
    }

    /**
     * tag_type is sent as a decimal string to pick which tag list the server returns.
     */
    public void register_taglist(int tag_type,CallBack<T> callBack){
        AjaxParams params = new AjaxParams();
        params.put("tag_type",""+tag_type);
        post("https://www.app.example/api/user/register_taglist",params,callBack);
    }

}
