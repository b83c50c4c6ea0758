/*
 * Turns web links, app-scheme Uris and in-app requests into Android navigation: each public method
 * inspects its input, picks a target screen and starts it with the extras that screen reads. Link
 * handling runs through the two dispatchHotSearchUri overloads and dispatchUriOpenType, which feed
 * shared helpers such as goWorkDetailActivity, dispatchUserPage, getUserInfoByIM and uriToHome.
 * Chat targets need a lookup first, so getUserInfoByIM starts the chat screen only from its
 * success callback. requestComment works the same way for the detail screen. The only state is the
 * lazily created shared instance and the cached bind-phone dialog.
 */
package cn.minovio.hll.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.AuctionDetailActivity;
import cn.minovio.hll.activity.detail.TopicDetailActivity;
import cn.minovio.hll.activity.detail.newdetail.WorkDetailActivity;
import cn.minovio.hll.activity.found.FoundTypeActivity;
import cn.minovio.hll.activity.found.TypeDetailActivity;
import cn.minovio.hll.activity.found.search.SearchActivity;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.activity.publish.PublishPostsActivity;
import cn.minovio.hll.activity.publish.PublishProductActivity;
import cn.minovio.hll.activity.publish.works.PublishWorksActivity;
import cn.minovio.hll.activity.user.common.UserPageNewActivity;
import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;
import cn.minovio.hll.activity.user.userinfo.BindMobileActivity;
import cn.minovio.hll.activity.web.MyLoadWebActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ChatUser;
import cn.minovio.hll.entity.ChatUserResult;
import cn.minovio.hll.entity.Comment;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.ui.ChatActivity;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据链接或 Uri 分发跳转到应用内页面
 */
public class DispatchUriOpen {

    /**
     * Private so that callers obtain the object through getInstance.
     */
    private DispatchUriOpen (){

    }
    /**
     * Holds the shared instance. It stays null until the first getInstance call and, being public
     * and non-final, can be reassigned from outside.
     */
    public static DispatchUriOpen dispatchUriOpen;
    /**
     * Creates the instance on the first call and returns that same object on later calls while the
     * field is left untouched.
     */
    public static DispatchUriOpen getInstance(){
        if(dispatchUriOpen == null){
            dispatchUriOpen = new DispatchUriOpen();
        }
        return dispatchUriOpen;
    }

    /**
     * Has no constants of its own. Because it implements both interfaces, it exposes their string
     * constants under one name, so UriType.SHOW_WORKS is the same string as IUriType.SHOW_WORKS.
     */
    public enum UriType implements IUriType, IUriLink{

    }
    /**
     * Values of the act query parameter that dispatchUriOpenType compares against.
     * dispatchHotSearchUri also appends ".html" to some of them to match the endings of link
     * paths.
     */
    public interface IUriType{
        String DISCOVER = "index";//发现
        String SALE = "sale";//买卖
        String MESSAGE = "message";//消息
        String MINE = "mine";//我的
        String SEARCH = "search";//搜索
        String ADD_ARTICLE = "add_article";//发布帖子
        String ADD_SALE = "add_sale";//发布商品
        String ADD_AUCTION = "add_auction";//发布拍卖
        String ADD_WORKS = "add_works";//去作品发布页面
        String SHOW_AUCTION = "show_auction";//拍卖详情
        String SHOW_ARTICLE = "show_article";//帖子详情
        String SHOW_SALE = "show_sale";//商品详情
        String DIALOG = "dialog";//聊天
        String SHOW_WORKS = "show_works";//作品详情
        String MY_SHARE = "my_share";//我的作品
        String DISCOVER_TAG = "discover_tag";//发现的标签
        String LOGIN = "login";//登录接口
        String WEBVIEW = "webview";//网页接口地址
    }
    // 网站跳拍卖详情      http://www.market.example/app/show_auction/auction_566.html
    //	网站跳商品详情      http://www.market.example/app/show_sale/ps_435.html
    //  网站跳话题详情       http://www.market.example/app/show_article/topic_39778240.html
    //	网站跳聊天     http://www.market.example/app/dialog.html?imid=283.html
    // 搜索   http://www.market.example/app/search.html
    // 网站跳个人页       http://www.market.example/app/my_share.html?vid=4399223
    public interface IUriLink{
        /**
         * Compared with equals against the scheme, host and path of a URL, so the query string
         * never affects the match.
         */
        String LINK_INDEX = "http://www.market.example/app/index.html";
        String LINK_SALE = "http://www.market.example/app/sale.html";
        String LINK_MESSAGE = "http://www.market.example/app/message.html";
        String LINK_TALK = "http://www.market.example/app/dialog.html";
        String LINK_MINE = "http://www.market.example/app/mine.html";
        String LINK_SEARCH = "http://www.market.example/app/search.html";
        String LINK_PUBLUSH_ARTICLE = "http://www.market.example/app/add_article.html";
        String LINK_PUBLISH_WORKS = "http://www.market.example/app/add_works.html";
        /**
         * The detail prefixes carry no ".html" and are matched with startsWith. The id is then
         * read from the last path segment by getUriLinkDetailId.
         */
        String LINK_TOPICDETAIL = "http://www.market.example/app/show_article";
        String LINK_SALEETAIL = "http://www.market.example/app/show_sale";
        String LINK_WORKSETAIL = "http://www.market.example/app/show_works";    //作品
        String LINK_AUCTIONETAIL = "http://www.market.example/app/show_auction";
        String LINK_USERPAGE = "http://www.market.example/app/my_share.html";
        String LINK_LOGIN = "http://www.market.example/app/login.html";
    }

    /**
     * 去详情操作
     */
    public void dispathOpenToDetail(Context context, int type, String id) {
        /**帖子打开话题详情；其余进入作品详情页面**/
        LogUtil.d("dispathOpenToDetail.... 4");
        // With a null or empty id nothing is started, but the log line below still runs. Topics
        // open the topic screen directly. Every other type, auctions included, goes through
        // goWorkDetailActivity with the comments flag at 0.
        if(!TextUtils.isEmpty(id)){
            if(type == Product.TYPE_TOPIC){
                Intent intent = new Intent(context,TopicDetailActivity.class);
                if(intent != null) {
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            } else {
                goWorkDetailActivity(context, type, id, 0);

            }
        }
        LogUtil.d("去详情操作：" + type + "=id=" + id);
    }

    /**
     * Delegates with the user's id; a null user is ignored.
     */
    public void dispatchUserPage(Context context, User user){
        if(user != null) {
            dispatchUserPage(context, user.user_id);
        }
    }
    /**
     * The profile screen receives the id under the "user_id" key; null or empty ids are ignored.
     */
    public void dispatchUserPage(Context context, String userId){
        if (!TextUtils.isEmpty(userId)) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("user_id", userId);
            IntentUtil.go2Activity(context, UserPageNewActivity.class, bundle1, false);
        }
    }
    /**
     * Fetches the first page of up to 10 comments for the product and only then opens the detail
     * screen, so the screen knows whether to show its comment section. On a request failure the
     * message is shown as a toast and no screen opens.
     */
    protected void requestComment(final Context mContext, final String productId, final int type) {

        AjaxParams params = new AjaxParams();
        params.put("ps_id",productId);
        params.put("fav_type", "1");
        params.put("page", "1");
        params.put("pagesize", "10");
        BaseAPIManager.getInstance().postsRequestAPI("https://www.market.example/api/comment/comment_list", params, new ResultCallBack() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                LogUtil.d("获取requestComment + " + resultInfo.RESPONSE_INFO);
                List<Comment> data_list = null;
                JSONObject object = null;
                try {
                    // A malformed body is caught and logged, leaving data_list null, so the detail
                    // screen still opens with the comment flag at 0.
                    object = new JSONObject(resultInfo.RESPONSE_INFO);
                    if (object.has("comment_list")) {
                        data_list = JSON.parseArray(object.getString("comment_list"), Comment.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Set to 1 when at least one comment came back, and 0 otherwise, including when
                // the comment_list key is absent.
                int haveComment = 0;
                if (data_list != null && data_list.size() > 0) {
                    haveComment = 1;
                }
                goWorkDetailActivity(mContext, type, productId, haveComment);

            }

            @Override
            public void failure(int errorNo, String strMsg) {
                CustomToast.showText(strMsg);
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Chooses the mode by type: Product.TYPE_AUCTION gives "DETAIL_AUCTION_API", and any other
     * type, topics included, gives "DETAIL_PRODUCT_API". For example, goods id "435" with
     * haveComment 0 opens the detail screen with TYPE=DETAIL_PRODUCT_API, DETAIL_HAVE_COMMENTS=0
     * and id="435".
     */
    public void goWorkDetailActivity(Context mContext, int type, String productId, int haveComment){

        Intent intent = new Intent(mContext, WorkDetailActivity.class);
        if (type == Product.TYPE_AUCTION) {
            intent.putExtra(IntentParam.TYPE, "DETAIL_AUCTION_API");
        } else {
            intent.putExtra(IntentParam.TYPE, "DETAIL_PRODUCT_API");
        }
        if (intent != null) {
            //是否显示评论
            intent.putExtra("DETAIL_HAVE_COMMENTS", haveComment);

            intent.putExtra("id",productId);
            mContext.startActivity(intent);
        }

    }

    /**
     * Opens the login screen. When the context is an activity of either listed type, it swaps the
     * open animation for a slide-up one; other contexts keep the default transition.
     */
    public void dispatchToLogin(Context context){

        Intent intent = new Intent();
        intent.setClass(context,NewLoginActivity.class);
        context.startActivity(intent);
        if (context instanceof BaseActivity){
            ((BaseActivity)context).overridePendingTransition(R.anim.anim_login_up, 0);
        }
        if (context instanceof FragmentActivity){
            ((FragmentActivity) context).overridePendingTransition(R.anim.anim_login_up, 0);
        }
    }
    /**
     * 是否登录了
     */
    public boolean dispatchLoginInterception(Context context){
        // Returns true when a current user exists. Otherwise it starts the login screen as a side
        // effect and returns false, so callers should stop their action on false.
        boolean result = true;
        User user = User.getUser();
        if (user == null){
            dispatchToLogin(context);
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Built once by showDialog and reused on later calls.
     */
    AlertDialog alertDialog;
    /**
     * 是否绑定了手机号
     */
    public boolean isUserBoundPhone(Context mContext, User user){
        // True only for a non-null user with a non-empty mobile number; the context argument is
        // not read.
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            //已经绑定了手机号
            return true;
        }
        return false;
    }

    /**
     * Returns the goods icon for goods and for any type not listed below.
     */
    public int getDetailTypeDefaultImg(int type){
        int imgResuce = R.drawable.icon_goods;
        switch (type){
            case Product.TYPE_GOODS:
                imgResuce = R.drawable.icon_goods;
                break;
            case Product.TYPE_AUCTION:
                imgResuce = R.drawable.icon_auction;
                break;
            case Product.TYPE_TOPIC:
                imgResuce = R.drawable.icon_topic;
                break;
        }
        return imgResuce;
    }

    /**
     * Branches on the "act" query parameter, which must be present: a missing value is null, and
     * the first equals call throws. Publish targets and chat return right after starting their
     * screen. The other branches fill in intent, and the startActivity at the end runs only when a
     * branch set it. For example, act=show_auction&id=7 opens the auction screen with id "7" and
     * showComment true.
     */
    public void dispatchUriOpenType(Uri uri, Context mContext) {
        if (uri != null) {
            String type = uri.getQueryParameter("act");
            String id = null;
            Intent intent = null;
            LogUtil.d("网络连接打开本地APP功能"+type);
            if (type.equals(IUriType.ADD_ARTICLE)) {//发布帖子
                IntentUtil.go2Activity(mContext, PublishPostsActivity.class, null, true);
                return;
            } else if (type.equals(IUriType.SHOW_ARTICLE)) {
                intent = new Intent(mContext, TopicDetailActivity.class);
                id = uri.getQueryParameter("id");
                intent.putExtra("id", id);
                intent.putExtra("showComment", true);
            } else if (type.equals(IUriType.ADD_SALE)) {//发布商品
                IntentUtil.go2Activity(mContext, PublishProductActivity.class, null, true);
                return;
            } else if (type.equals(IUriType.SHOW_SALE) || type.equals(UriType.SHOW_WORKS)) {
                intent = new Intent(mContext, WorkDetailActivity.class);
                id = uri.getQueryParameter("id");

                intent.putExtra("id", id);
                intent.putExtra(IntentParam.TYPE, "DETAIL_PRODUCT_API");
                intent.putExtra("DETAIL_HAVE_COMMENTS", 0);

            } else if (type.equals(IUriType.ADD_AUCTION)) {//添加拍卖；去作品发布页面
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAuction", true);
                IntentUtil.go2Activity(mContext, PublishWorksActivity.class, bundle, true);
                return;
            } else if (type.equals(IUriType.SHOW_AUCTION)) {//拍卖详情页面
                intent = new Intent(mContext, AuctionDetailActivity.class);
                id = uri.getQueryParameter("id");
                intent.putExtra("id", id);
                intent.putExtra("showComment", true);
            } else if (type.equals(IUriType.DIALOG)) {//聊天详情
                // Returns at once. The chat screen opens later from the callback in
                // getUserInfoByIM, and only if the lookup succeeds.
                id = uri.getQueryParameter("id");
                getUserInfoByIM(id, mContext);
                return;
            } else if (type.equals(IUriType.MY_SHARE)) {
                // dispatchUserPage starts its own screen, so intent stays null and the final
                // startActivity is skipped.
                id = uri.getQueryParameter("id");
                dispatchUserPage(mContext, id);
            } else if (type.equals(IUriType.SEARCH)){
                // IntentUtil starts the search screen here, leaving intent null. FROMTYPE_TAG is 0
                // on this path, while the URL overload passes 1.
                Bundle bundle = new Bundle();
                bundle.putInt("FROMTYPE_TAG",0);
                IntentUtil.intentStartActivity(mContext, SearchActivity.class, bundle);
            } else if(type.equals(IUriType.DISCOVER_TAG)){
                // The test checks the whole Uri text, not just the parameter names. When "id"
                // appears, the tag detail screen opens with the id parameter's value; otherwise
                // the tag list opens.
                if(uri.toString().contains("id")){
                    intent = new Intent(mContext,TypeDetailActivity.class);
                    id = uri.getQueryParameter("id");

                    intent.putExtra(IntentParam.PRODUCT_TYPE,id);
                }else{
                    intent = new Intent(mContext,FoundTypeActivity.class);
                }
            } else if (type.equals(IUriType.WEBVIEW)) {
                intent = new Intent(mContext       , MyLoadWebActivity.class);
                // The page address is passed on as given, with an empty title.
                String url = uri.getQueryParameter("url");

                intent.putExtra("WEB_TITLE", "");
                intent.putExtra("WEB_URL"  , url);
            } else if (type.equals(IUriType.ADD_WORKS)) {
                Bundle bundle = new Bundle();
                bundle.putInt("fromType", 0);
                IntentUtil.go2Activity(mContext, PublishWorksActivity.class, bundle,true);
                return;
            } else if (type.equals(IUriType.LOGIN)) {//登录
                intent = new Intent(mContext, NewLoginActivity.class);
            }
                if (intent != null) {
                    mContext.startActivity(intent);
                }

        }
    }

    /**
     * Matches only on the ending of the path plus a required query key, so scheme and host play no
     * part. Returns true when a branch handled the link, including a chat link whose imid is empty
     * and opens nothing. Returns false when there is no query or nothing matches.
     */
    @CheckResult
    public boolean dispatchHotSearchUri(Uri uri, Context mContext){
        if(uri != null){
            String strPatch = uri.getPath();
            if(!TextUtils.isEmpty(uri.getQuery())){
                // Splits the query into key/value pairs: "vid=42&x" gives vid -> "42" and x -> "".
                // A repeated key keeps its last value, and for "a=b=c" the value is only "b".
                String[] strParam = uri.getQuery().split("&");
                Map<String , String> params = null;
                if(strParam != null && strParam.length > 0){
                    params = new HashMap<>(strParam.length);
                    for(String param : strParam){
                        String temp[] = param.split("=");
                        params.put(temp[0], temp.length > 1 ? temp[1] : "");
                    }
                    // Only the topic branch puts anything in this bundle.
                    Bundle bundle = new Bundle();
                    if(strPatch.endsWith(IUriType.MY_SHARE + ".html") && params.containsKey("vid")){
                        dispatchUserPage(mContext, params.get("vid"));
                        return true;
                    }else if(strPatch.endsWith(IUriType.SHOW_ARTICLE + ".html") && params.containsKey("sid")){
                        bundle.putString("id",params.get("sid"));
                        IntentUtil.go2Activity(mContext, TopicDetailActivity.class, bundle,false);
                        return true;
                    }else if(strPatch.endsWith(IUriType.SHOW_SALE + ".html") && params.containsKey("sid")){
                        goWorkDetailActivity(mContext, Product.TYPE_GOODS, params.get("sid"), 0);
                        return true;
                    }else if(strPatch.endsWith(IUriType.SHOW_AUCTION + ".html") && params.containsKey("sid")){
                        goWorkDetailActivity(mContext, Product.TYPE_AUCTION, params.get("sid"), 0);
                        return true;
                    }else if(strPatch.endsWith(IUriType.DIALOG + ".html") && params.containsKey("imid")){
                        String im_id = params.get("imid");
                        if(!TextUtils.isEmpty(im_id)){
                            getUserInfoByIM(im_id, mContext);
                        }
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Parses the query the same way as the Uri overload. Unlike it, this one compares the full
     * scheme, host and path against the IUriLink constants, so the host must match. The
     * exact-match branches run before the startsWith ones. Order matters, because a path ending in
     * show_article.html also starts with LINK_TOPICDETAIL.
     */
    public boolean dispatchHotSearchUri(URL uri, Context mContext, User user){
        if(uri != null){
            // For a URL with path /app/sale.html on the expected host this yields exactly
            // LINK_SALE. A port in the authority changes the text, and the equals checks then
            // fail.
            String strPatch = uri.getProtocol() + "://" + uri.getAuthority() + uri.getPath();
            Map<String , String> params = new HashMap<>();
            if(!TextUtils.isEmpty(uri.getQuery())){
                String[] strParam = uri.getQuery().split("&");
                if(strParam != null && strParam.length > 0){
                    for(String param : strParam){
                        String temp[] = param.split("=");
                        params.put(temp[0], temp.length > 1 ? temp[1] : "");
                    }
                }
            }
            Bundle bundle = new Bundle();
            // The four home tabs are not opened directly. uriToHome passes HomeActivity an
            // app-scheme Uri carrying the matching act value.
            if(strPatch.equals(IUriLink.LINK_INDEX)){
                uriToHome(mContext,"marketapp://market/?act=index");
                return true;
            } else if(strPatch.equals(IUriLink.LINK_SALE)){
                uriToHome(mContext,"marketapp://market/?act=sale");
                return true;
            }else if(strPatch.equals(IUriLink.LINK_MESSAGE)){
                uriToHome(mContext,"marketapp://market/?act=message");
                return true;
            }else if(strPatch.equals(IUriLink.LINK_MINE)){
                uriToHome(mContext,"marketapp://market/?act=mine");
                return true;
            }else if(strPatch.equals(IUriLink.LINK_PUBLUSH_ARTICLE)){
                IntentUtil.go2Activity(mContext,PublishPostsActivity.class,null,true);
            }else if(strPatch.equals(IUriLink.LINK_PUBLISH_WORKS) && params.containsKey("type")){
                // The type parameter picks the publish mode: "2" sets isAuction. Any other number,
                // or a non-numeric value parsed as -1, opens the normal publish screen, and
                // fromType is 0 in both cases. Without a type key the branch is skipped entirely.
                int defaultPositon;
                try {
                    defaultPositon = Integer.parseInt(params.get("type"));
                } catch (NumberFormatException e) {
                    defaultPositon = -1;
                }
                if(defaultPositon == 2){
                    bundle.putBoolean("isAuction", true);
                }
                bundle.putInt("fromType", 0);
                IntentUtil.go2Activity(mContext, PublishWorksActivity.class, bundle,true);
            }else if(strPatch.equals(IUriLink.LINK_USERPAGE) && params.containsKey("vid")){
                dispatchUserPage(mContext, params.get("vid"));
                return true;
            }else if(strPatch.endsWith(IUriType.SHOW_ARTICLE + ".html") && params.containsKey("sid")){
                bundle.putString("id",params.get("sid"));
                IntentUtil.go2Activity(mContext, TopicDetailActivity.class, bundle,false);
                return true;
            }else if(strPatch.endsWith(IUriType.SHOW_SALE + ".html") && params.containsKey("sid")){
                goWorkDetailActivity(mContext, Product.TYPE_GOODS, params.get("sid"), 0);
                return true;
            }else if(strPatch.endsWith(IUriType.SHOW_AUCTION + ".html") && params.containsKey("sid")){
                goWorkDetailActivity(mContext, Product.TYPE_AUCTION, params.get("sid"), 0);
                return true;
            }else if(strPatch.equals(IUriLink.LINK_TALK) && params.containsKey("imid")){
                String im_id = params.get("imid");
                if(!TextUtils.isEmpty(im_id)){
                    getUserInfoByIM(im_id, mContext);
                }
                return true;
            }else if(strPatch.equals(IUriLink.LINK_SEARCH)){
                // The context must be an Activity for the cast below; otherwise it throws
                // ClassCastException after the search screen has already started. Passing 0,0
                // removes the open animation.
                bundle.putInt("FROMTYPE_TAG",1);
                IntentUtil.intentStartActivity(mContext, SearchActivity.class, bundle);
                ((Activity)mContext).overridePendingTransition(0,0);
                return true;
            }else if(strPatch.equals(IUriLink.LINK_LOGIN)){
                dispatchToLogin(mContext);
                return true;
            }else if(strPatch.startsWith(IUriLink.LINK_TOPICDETAIL)){
                // For a path ending in "/show_article/topic_123.html" this yields 123. A path
                // ending in "show_article.html" with no sid also lands here. Its non-numeric
                // "article" tail gives -1, so it opens nothing.
                int id = getUriLinkDetailId(strPatch);
                if(id != -1) {
                    bundle.putString("id", "" + id);
                    IntentUtil.go2Activity(mContext, TopicDetailActivity.class, bundle, false);
                }
            }else if(strPatch.startsWith(IUriLink.LINK_SALEETAIL) || strPatch.startsWith(IUriLink.LINK_WORKSETAIL)){
                // Works links share the goods path, so both open the detail screen in product
                // mode.
                int id = getUriLinkDetailId(strPatch);
                if(id != -1) {
                    goWorkDetailActivity(mContext, Product.TYPE_GOODS, "" + id, 0);
                }
            }else if(strPatch.startsWith(IUriLink.LINK_AUCTIONETAIL)){
                int id = getUriLinkDetailId(strPatch);
                if(id != -1) {
                    goWorkDetailActivity(mContext, Product.TYPE_AUCTION, "" + id, 0);
                }
            }
        }

        return false;
    }
    /**
     * Gives HomeActivity the target as intent data rather than extras. The act value inside
     * pathUri is the only thing that differs between the four callers.
     */
    private void uriToHome(Context mContext,String pathUri){
        Intent intent = new Intent(mContext, HomeActivity.class);
        Uri openUri = Uri.parse(pathUri);
        intent.setData(openUri);
        mContext.startActivity(intent);
    }

    /**
     * Takes the last "/" segment, drops ".html", and parses the text after the last "_".
     * "auction_88.html" gives 88, and "77.html" gives 77. An empty name, a non-numeric tail or a
     * value outside int range gives -1.
     */
    private static int getUriLinkDetailId(String strPatch){
        String[] arr = strPatch.split("/");
        String newId;
        if(arr != null && arr.length > 0){
            newId = arr[arr.length - 1].replace(".html","");
            if(!TextUtils.isEmpty(newId)){
                arr = newId.split("_");
                if(arr != null && arr.length > 0){
                    try {
                        return Integer.parseInt(arr[arr.length - 1]);
                    } catch (NumberFormatException e) {
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Looks up the chat user for an IM id through API.getImUserInfo and opens the chat screen only
     * from the success callback. Failures are ignored: nothing opens and no message is shown.
     */
    public void getUserInfoByIM(final String im_id, final Context mContext) {

        API.getImUserInfo(im_id, new CallBack<ChatUserResult>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ChatUserResult baseHttpResponse) {
                ChatUser chatUser = baseHttpResponse.getRESPONSE_INFO().getUser_data();
                if (chatUser != null) {
                    // Builds a User for the chat screen from the response, taking im_id from the
                    // argument rather than the response. hit_num arrives as a string and is parsed
                    // here, so a non-numeric value throws inside the callback before the screen
                    // opens.
                    User chaUserTo = new User();
                    chaUserTo.setFace(chatUser.getFace());
                    chaUserTo.setHit_num(Integer.parseInt(chatUser.getHit_num()));

                    chaUserTo.setIm_id(im_id);
                    chaUserTo.setNickname(chatUser.getNickname());
                    chaUserTo.setUser_id(chatUser.getUser_id());

                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("user", chaUserTo);
                    mContext.startActivity(intent);
                }

            }

            @Override
            public void failure(int code, String err_msg) {

            }

            @Override
            public void end() {

            }
        });

    }

    /**
     * Builds the bind-phone prompt on the first call and caches it. Later calls reshow that same
     * dialog, so its button keeps the context captured on the first call.
     */
    private void showDialog(final Context mContext) {
        if(alertDialog == null){
            AlertDialog.Builder builder  = new AlertDialog.Builder(mContext);
            builder.setTitle("一键绑定手机");
            builder.setMessage("第一次发宝贝?太赞了!为了保证买卖双方利益,请绑定手机后继续藏宝阁的完美体验!");
            builder.setPositiveButton("一键绑定手机",new
                                   DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which) {
                                           // Dismissed before navigating, so the dialog is closed
                                           // when the bind screen opens.
                                           dialog.dismiss();
                                           IntentUtil.go2Activity(mContext, BindMobileActivity.class, null, true);
                                       }
                                   });
            alertDialog = builder.show();
        }else{
            alertDialog.show();
        }
    }
}
