/*
 * Maps one ShareEntity onto the buttons of a ShareDialog: copying a link, saving a QR code, SMS,
 * forwarding to an in-app contact, WeChat and Sina sharing, and owner actions such as collect,
 * edit, take down, move to drafts and delete. The caller builds the helper with an Activity, then
 * calls showShareDialog, which stores the entity in a field that every later handler and text
 * builder reads. Each tap goes through the single listener, which checks login, dispatches on the
 * share type and, for sharing items, reports a forward to the server. The private get methods
 * derive URL, image and per-channel text from the entity's type and the sub-object that type
 * relies on.
 */
package cn.minovio.hll.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.PublishPostsActivity;
import cn.minovio.hll.activity.publish.works.PublishWorksActivity;
import cn.minovio.hll.activity.user.common.ContactListActivity;
import cn.minovio.hll.activity.user.managerproduct.DraftPostsActivity;
import cn.minovio.hll.activity.user.managerproduct.WorksWarehouseActivity;
import cn.minovio.hll.app.AppConfig;
import cn.minovio.hll.entity.AppInfo;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.httpnet.config.CommonValue;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.thirdparty.sina.SinaPlatform;
import cn.minovio.hll.thirdparty.wx.WechatPlatform;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomIosDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.ShareDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareUtil {
    /**
     * The host screen supplies resources, starts every next screen and receives the broadcasts. It
     * is finished after a move or delete succeeds.
     */
    private Activity activity;
    private ShareDialog shareDialog;
    /**
     * Taken once in the constructor and used only by the link item to put the share URL on the
     * clipboard.
     */
    private ClipboardManager clipboard;
    /**
     * Null until showShareDialog runs. The click listener and every get helper dereference it
     * without null checks. For most types they also dereference its product, user,
     * columnInfoEntity, appInfo or shareWebModel.
     */
    private ShareEntity shareEntity;
    /**
     * Gates the edit warning for works with type_id 1 or 6. It starts true and this class never
     * changes it, so that warning shows for those type ids.
     */
    private boolean isUpdateMsg=true;
    /**
     * Same as passing hideContact false and showCollect false.
     */
    public ShareUtil(Activity activity){
        this(activity,false);
    }
    public ShareUtil(Activity activity,boolean hideContact){
        this(activity,hideContact,false);
    }
    /**
     * hideContact and showCollect go straight to ShareDialog, which decides which buttons exist.
     * The listener field is already set here, since Java runs field initializers before the
     * constructor body, so the dialog never receives null.
     */
    public ShareUtil(Activity activity,boolean hideContact,boolean showCollect){
        this.activity = activity;
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        shareDialog = new ShareDialog(activity,listener,hideContact,showCollect);
    }

    /**
     * Must be called before any dialog button can act. The entity replaces any earlier one, so one
     * helper can be reused for several items. The collect state is set only when a product exists:
     * is_collect 1 shows the item as collected, any other value as not collected. Without a
     * product the dialog keeps whatever state it last had.
     */
    public void showShareDialog(ShareEntity shareEntity){
        this.shareEntity = shareEntity;
        shareDialog.dispatchShowButtons(shareEntity.product);
        if(shareEntity.product!=null){
            if(shareEntity.product.getIs_collect()==1){
                shareDialog.doCollected(true);
            }
            else {
                shareDialog.doCollected(false);
            }
        }
        shareDialog.show();
    }

    /**
     * Created on first use and then reused, so repeated edit taps reuse one dialog instead of
     * stacking new ones.
     */
    private CustomIosDialog dialog=null;
    private void updateWorkMsg(){

        if(dialog==null){

            dialog=new CustomIosDialog(activity);
        }

        // The message and both buttons are set again on each call.
        dialog.setMessage("重新编辑作品，将会导致该作品的私洽购买信息失效。");
        dialog.setYesButton("继续编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("productId", shareEntity.product.getProduct_id());
                // The product id is read when the button is pressed, not when the dialog was
                // built, so it follows whatever entity showShareDialog stored last.
                IntentUtil.go2Activity(activity, PublishWorksActivity.class, bundle,true);

            }
        });

        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The isShowing check stops a second show call when the user taps edit while the warning
        // is already open.
        if(!dialog.isShowing())dialog.show();
    }

    /**
     * This is the only listener handed to ShareDialog, so every button ends up here with its
     * ShareType.
     */
    private ShareDialog.OnShareItemClickListener listener = new ShareDialog.OnShareItemClickListener() {

        @Override
        public void onItemClick(ShareDialog.ShareType shareType) {

            // When the login check returns false the handler leaves at once, so neither the chosen
            // action nor the forward request below runs.
            if(!DispatchUriOpen.getInstance().dispatchLoginInterception(activity)) return;

            // Shared by the update and up branches; other branches ignore it.
            Bundle bundle = new Bundle();
            switch (shareType) {
                case collect:
                    userCollectProduct(shareEntity.product);
                    break;
                case update:

                    // With no product the update item does nothing. Topics open the post editor in
                    // edit mode with the share id under "id". Other items open the works editor
                    // with "productId", after a confirmation only for type_id 1 or 6 while
                    // isUpdateMsg is true.
                    if(shareEntity.product!=null){
                        if(shareEntity.product.index_type==Product.TYPE_TOPIC){
                            Bundle bundleEdit=new Bundle();
                            bundleEdit.putBoolean("edit",true);
                            bundleEdit.putString("id",shareEntity.product.share_id);
                            IntentUtil.go2Activity(activity,PublishPostsActivity.class,bundleEdit,true);
                        }else {
                            if(isUpdateMsg&&(shareEntity.product.getType_id()==1||shareEntity.product.getType_id()==6)){
                                updateWorkMsg();
                            }else {
                                bundle.putString("productId", shareEntity.product.getProduct_id());
                                IntentUtil.go2Activity(activity, PublishWorksActivity.class, bundle,true);
                            }
                        }
                    }
                    break;
                // down and draft both pass publish_type 0. down works on a product by product id,
                // draft on a post by share id.
                case down:
                    productMove(0);
                    break;
                case draft:
                    postsMoveOrDelete(0);
                    break;
                case up:
                    // Opens the same works editor as editing, with isAuction true added so that
                    // screen can tell a relist from an edit.
                    bundle.putBoolean("isAuction",true);
                    bundle.putString("productId", shareEntity.product.getProduct_id());
                    IntentUtil.go2Activity(activity,PublishWorksActivity.class,bundle,true);
                    break;
                case remove:
                    showMakeSureDelete();
                    break;
                // The URL is used as both the clip label and the clip text.
                case link:

                    String url = getUrl();
                    ClipData clip = ClipData.newPlainText(url, url);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
                    break;
                case qrcode:
                    // uriQrcode is only logged; the loader call builds the same URL again through
                    // getQrcode.
                    String uriQrcode=getQrcode();
                    LogUtil.d("保存二维码:"+uriQrcode);
                    // Only the completion callback acts. A failed or cancelled load leaves no
                    // toast, no file and no log.
                    ImageLoader.getInstance().loadImage(getQrcode(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The file name is the share type's enum name, plus "_" and the item
                            // id for the types listed here. For example, a goods item with
                            // product_id 42 is saved as "minovio_goods_42.jpg". Other types get no
                            // id suffix, so saving a second QR code of the same type reuses the
                            // same name.
                            String fileName="";
                            fileName=""+shareEntity.type;

                            // Each id is read from the sub-object its type uses: product for
                            // topic, goods, auction and works, columnInfoEntity for column, user
                            // for user. That object must be non-null when the QR code arrives.
                            switch (shareEntity.type) {
                                case topic:
                                    fileName+="_"+shareEntity.product.getShare_id();
                                    break;
                                case goods:
                                    fileName+="_"+shareEntity.product.getProduct_id();
                                    break;
                                case auction:
                                    fileName+="_"+shareEntity.product.getProduct_id();

                                    break;
                                case works:
                                    fileName+="_"+shareEntity.product.getProduct_id();
                                    break;
                                case column:
                                    fileName+="_"+shareEntity.columnInfoEntity.aid;
                                    break;
                                case user:
                                    fileName+="_"+shareEntity.user.getUser_id();
                                    break;
                            }

                            // This path is only used for logging. The image itself is written
                            // through Util.saveImageToGallery under the "minovio" folder name.
                            String path=AppConfig.APP_FOLDER+"minovio_"+fileName+".jpg";
                            // The bitmap reaches Util.saveImageToGallery with folder "minovio" and
                            // the name built above, so a user with id 7 is saved as
                            // "minovio_user_7.jpg".
                            Util.saveImageToGallery(activity,bitmap,"minovio","minovio_"+fileName+".jpg");
                            LogUtil.d("二维码已保存到"+path);
                            // The toast appears once the save call returns; nothing here checks
                            // whether writing succeeded.
                            CustomToast.showText("已保存");
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    break;
                case sms:
                    // For most types the SMS text already contains the share URL; see
                    // getMsmMessage.
                    sendMsm(getMsmMessage());
                    break;
                case contact:
                    // For web pages the contact item only shows a toast. The break leaves the
                    // switch, so the forward request after it is still sent.
                    if(shareEntity.type==ShareEntity.Type.H5){
                        CustomToast.showText("期待后期更新");
                        break;
                    }
                    // The converted item travels under the "shareItem" extra. Intent.putExtra
                    // accepts it only as a Serializable or Parcelable value.
                    final ShareItem shareItem = changeToShareItem(shareEntity);
                    LogUtil.d("联系人 分享");
                    Intent intent=new Intent(activity,ContactListActivity.class);
                    intent.putExtra("shareItem",shareItem);
                    LogUtil.i("转换后 = " +shareItem.toString());
                    if(shareItem.getUser() !=null){
                        LogUtil.i("转换后用户 = " + shareItem.getUser().getUser_id());
                    }
                    activity.startActivity(intent);
                  break;
                default:
                    // Covers wechat, wechatMoments, sina and any other type not handled above.
                    // share acts only for the three platforms it lists once the image loads.
                    share(shareType);
                    break;
            }

            // This request runs only for items that share the content, copying its link included,
            // not for collect, edit, take-down, move to draft, relist or delete. It sends no
            // parameters, and its result only reaches the log.
            if(shareType==ShareDialog.ShareType.collect||shareType==ShareDialog.ShareType.update
                    ||shareType==ShareDialog.ShareType.down||shareType==ShareDialog.ShareType.draft
                    ||shareType==ShareDialog.ShareType.up||shareType==ShareDialog.ShareType.remove){
                return;
            }
            // The forward is posted as soon as the chosen action has been started, without waiting
            // for any third-party share, SMS or contact send to complete.
            BaseAPIManager.getInstance().postsRequestAPI("https://www.share-app.example/api/user/content_forward", null,new ResultCallBack() {
                @Override
                public void prepare(String url) {

                }

                @Override
                public void success(BaseHttpResponse resultInfo) {
                    LogUtil.d("转发加经验值");
                }

                @Override
                public void failure(int code, String description) {

                }

                @Override
                public void end() {

                }
            });
        }
    };

    /**
     * Asks for confirmation first. deleteProduct runs only on the yes button, and the dialog is
     * dismissed after the request is started.
     */
    private void showMakeSureDelete() {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("确定删除图片?");
        dialog.setYesButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteProduct();
                dialog.dismiss();
            }
        });

        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * type becomes the publish_type parameter as text, so 0 is sent as "0". On success a
     * list-delete broadcast carrying the share id lets other screens drop the item; the works
     * warehouse screen then opens and this activity finishes. On failure only the server's tip is
     * shown and the screen stays.
     */
    private void productMove(final int type) {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = activity;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("product_id", shareEntity.product.getProduct_id());
        httpEntity.params.put("publish_type", type + "");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent("cn.minovio.hll.android.action.DETAIL_HOME_LIIST_DEL");
                intent.putExtra("id",shareEntity.product.getShare_id());
                activity.sendBroadcast(intent);
                IntentUtil.go2Activity(activity,WorksWarehouseActivity.class,null,true);
                activity.finish();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(activity,
                APIServiceManager.POST_METHOD, httpEntity,
                "https://www.share-app.example/api/product/move",
                null);
    }

    /**
     * Follows the same flow as productMove but is keyed by share_id on the share move endpoint,
     * and lands on the draft posts screen afterwards.
     */
    private void postsMoveOrDelete(final int type) {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = activity;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("share_id", shareEntity.product.getShare_id());
        httpEntity.params.put("publish_type", type + "");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent("cn.minovio.hll.android.action.DETAIL_HOME_LIIST_DEL");
                intent.putExtra("id",shareEntity.product.getShare_id());
                activity.sendBroadcast(intent);
                IntentUtil.go2Activity(activity,DraftPostsActivity.class,null,true);
                activity.finish();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(activity,
                APIServiceManager.POST_METHOD, httpEntity,
                "https://www.share-app.example/api/share/move",
                null);
    }

    /**
     * Topics send share_id to the share delete endpoint; auctions and goods send product_id to
     * their own endpoints. Success only finishes the activity.
     */
    private void deleteProduct() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = activity;
        httpEntity.params = new HashMap<>();
        if(shareEntity.product.index_type==Product.TYPE_TOPIC){
            httpEntity.params.put("share_id", shareEntity.product.getShare_id());
        }else{
        httpEntity.params.put("product_id", shareEntity.product.getProduct_id());
        }
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                activity.finish();
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        // An index_type other than topic, auction or goods gets its params filled, but no request
        // is sent.
        if(shareEntity.product.index_type==Product.TYPE_TOPIC){
            APIServiceManager.requestAPIService(activity,
                    APIServiceManager.POST_METHOD, httpEntity,
                    "https://www.share-app.example/api/share/del",
                    null);
        }else if(shareEntity.product.index_type==Product.TYPE_AUCTION){
            APIServiceManager.requestAPIService(activity,
                    APIServiceManager.POST_METHOD, httpEntity,
                    "https://www.share-app.example/api/auction/del",
                    null);
        }else if(shareEntity.product.index_type==Product.TYPE_GOODS){

            APIServiceManager.requestAPIService(activity,
                   APIServiceManager.POST_METHOD, httpEntity,
                   "https://www.share-app.example/api/product/del",
                   null);
        }

        // This broadcast is sent here, after the request is issued and not inside onSuccess.
        // Receivers therefore hear "update" whatever the server answers, and even when no request
        // went out.
        Intent intent = new Intent("update");
        activity.sendBroadcast(intent);
    }

    /**
     * Toggles the collect state of product: is_collect 0 means add, anything else means remove.
     * The id choice and the success handling both read is_collect and index_type from the same
     * product. For example, a topic with is_collect 0 sends its share id as ps_id and gets the add
     * endpoint and the add broadcast.
     */
    public void userCollectProduct(final Product product) {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = activity;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("ps_id", product.index_type==Product.TYPE_TOPIC?product.getShare_id()
                :product.getProduct_id());
        // t_type is index_type written as a decimal string.
        httpEntity.params.put("t_type", product.index_type+"");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                // is_collect is read again at success time. This method does not change it, so the
                // branch matches the endpoint that was called.
                Intent intent = null;
                if (product.getIs_collect() == 0) {
                    CustomToast.showText("收藏成功");
                    intent = new Intent("cn.minovio.hll.android.action.DETAIL_COLLECT_ADD");
                } else {
                    CustomToast.showText("取消收藏成功");
                    intent = new Intent("cn.minovio.hll.android.action.DETAIL_COLLECT_DEL");
                }
                intent.putExtra("id", product.index_type==Product.TYPE_TOPIC?product.getShare_id()
                        :product.getProduct_id());
                if (intent != null) {
                    activity.sendBroadcast(intent);
                    // This second broadcast goes out with the same id for both add and remove.
                    activity.sendBroadcast(new Intent("cn.minovio.hll.android.action.BASE_DETAIL_COLLECT_ADD").putExtra("id", intent.getStringExtra("id")));
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
            CustomToast.showText(responseTip);
            }
        };
        if (product.getIs_collect() == 0) {
            APIServiceManager.requestAPIService(activity,
                    APIServiceManager.POST_METHOD, httpEntity,
                    "https://www.share-app.example/api/collect/add_collect",
                    null);
        } else {
            APIServiceManager.requestAPIService(activity,
                    APIServiceManager.POST_METHOD, httpEntity,
                    "https://www.share-app.example/api/collect/del_collect",
                    null);
        }
    }

    /**
     * Flattens the entity into the ShareItem the contact list expects. User items carry only the
     * user, with index type 0. Columns become an item with the column aid as product id, one image
     * and index type 5. Every other type is read from product, which must then be non-null.
     */
    private ShareItem changeToShareItem(ShareEntity shareEntity){
        ShareItem shareItem = new ShareItem();
        if(shareEntity.type== ShareEntity.Type.user){
            shareItem.setUser(shareEntity.user);
            shareItem.setIndex_type(0);
        }else if(shareEntity.type== ShareEntity.Type.column){
            LogUtil.d("专题栏---aid"+shareEntity.columnInfoEntity.aid);
            shareItem.setProduct_id(shareEntity.columnInfoEntity.aid);
            shareItem.setProduct_name(shareEntity.columnInfoEntity.title);



            List<Image> image_urls=new ArrayList<>();
            Image image=new Image();
            image.setPic_url(shareEntity.columnInfoEntity.pic_url);
            image_urls.add(image);

            shareItem.setImage_urls(image_urls);

            shareItem.setRemark(null);
            shareItem.setIndex_type(5);
        }else {
            shareItem.setProduct_id(shareEntity.product.product_id);
            shareItem.setShare_id(shareEntity.product.share_id);
            shareItem.setProduct_name(shareEntity.product.product_name);
            shareItem.setPrice(shareEntity.product.price+"");
            shareItem.setAdd_time(shareEntity.product.add_time);
            shareItem.setImage_urls(shareEntity.product.image_urls);
            shareItem.setBid_max_price(shareEntity.product.bid_max_price);
            shareItem.setIncrease_range(shareEntity.product.increase_range+"");
            shareItem.setEnd_time(shareEntity.product.end_time);
            shareItem.setTitle(shareEntity.product.title);
            shareItem.setRemark(shareEntity.product.remark);

            // Topic and auction keep their own index_type. Anything else is sent as 1, with the
            // product's type_id in otherType.
            if(shareEntity.product.index_type==Product.TYPE_TOPIC){
                shareItem.setIndex_type(shareEntity.product.index_type);
            }else if(shareEntity.product.index_type==Product.TYPE_AUCTION){
                shareItem.setIndex_type(shareEntity.product.index_type);
            }else {
                shareItem.setIndex_type(1);
                shareItem.setOtherType(shareEntity.product.getType_id());
            }
            shareItem.setStart_time(shareEntity.product.start_time);
            shareItem.setPrice_max(shareEntity.product.price_max);
            shareItem.setPrice_min(shareEntity.product.price_min);
        }

        // Only logging; the converted item is the same whether or not product is set.
        if(shareEntity.product!=null){
            LogUtil.d(shareEntity.product.index_type+"分享到联系人数据："+shareItem.toString());
        }
        return shareItem;
    }



    /**
     * 微信好友，微信朋友圈，新浪
     */
    private void share(final ShareDialog.ShareType shareType) {
        LogUtil.d("第三方 SDK 分享： 微信、新浪");
        // Computed once before the image loads, so all three platforms share the same link.
        final String url = getUrl();
        // The share runs only once Glide delivers the bitmap. If loading fails, onResourceReady is
        // not called and nothing is shared.
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                switch (shareType) {
                    case wechatMoments://微信朋友圈
                        String wxMomentsShareText = geWXCircleOfFriendsShareText();

                        LogUtil.e("微信朋友圈 分享文案："+wxMomentsShareText+"url:"+url);
                        WechatPlatform.shareMomentsURL(activity, url, wxMomentsShareText, resource);
                        break;
                    case wechat://微信好友
                        String wxChatShareText = geWXFriendsShareText();
                        LogUtil.e("微信好友 分享文案："+wxChatShareText+"url:"+url);
                        // Friends get a separate description from getDesc; Moments get only the
                        // text.
                        WechatPlatform.shareSessionURL(activity, url, wxChatShareText, getDesc(shareType), resource);
                        break;
                    case sina://新浪
                        switch (shareEntity.type) {
                            case appInfo:
                                // App info on Sina uses getDesc for the text and the bundled share
                                // logo instead of the loaded bitmap.
                                SinaPlatform.shareURL(activity, url, getDesc(shareType),BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo));
                                break;
                            default:
                                String shareTextSina = getSinaShareText();
                                LogUtil.e("新浪分享文案："+shareTextSina);
                                SinaPlatform.shareURL(activity, url, shareTextSina, resource);
                                break;
                        }

                        break;
                }
            }
        };
        // Sina gets a 500 by 500 image and the others the common thumbnail size. override asks
        // Glide for a bitmap of that size, and RESULT caches the transformed result on disk.
        int thumb = CommonValue.SHARE_THUMB_SIZE;
        if(shareType == ShareDialog.ShareType.sina){
            thumb = 500;
        }

        // hasImage decides between the remote image and a bundled drawable from getDefaultImage.
        // getImage relies on that check, since it reads the first entry of the product image list.
        if (hasImage()){
            String imageUrl = getImage();
            LogUtil.d(" imageUrl" + imageUrl);
            Glide.with(activity).load(imageUrl).asBitmap().override(thumb, thumb).diskCacheStrategy(DiskCacheStrategy.RESULT).into(simpleTarget);
        }else{
            int res = getDefaultImage();
            Glide.with(activity).load(res).asBitmap().override(thumb, thumb).diskCacheStrategy(DiskCacheStrategy.RESULT).into(simpleTarget);
        }
    }

    /**
     * Picks a title by entity type; for app info it also depends on the platform. Types not
     * listed, such as column or H5, get an empty string.
     */
    private String getTitle(ShareDialog.ShareType shareType){
        String title ="";
        switch (shareEntity.type){
            case topic:
                // When a topic has no title, the author's nickname is formatted into a stock title
                // instead.
                title = TextUtils.isEmpty(shareEntity.product.title)?activity.getString(R.string.share_topic_title,shareEntity.product.user.getNickname()):shareEntity.product.title ;
                break;
            case goods:
                title = activity.getString(R.string.share_goods_title, shareEntity.product.product_name);
                break;
            case auction:
                title = activity.getString(R.string.share_auction_title, shareEntity.product.product_name);
                break;
            case works:
                title = "";
                break;
            case appInfo:
                switch (shareType){
                    case wechatMoments://微信朋友圈
                        title = AppInfo.share_content_wechatMoments;
                        break;
                    case wechat://微信好友
                        title = shareEntity.appInfo.title;
                        break;
                    case sina:
                       title = shareEntity.appInfo.title;
                        break;
                    default:
                        title = shareEntity.user.getNickname()+"的葫芦里主页";
                        break;
                }
                break;
            case user:
                title = shareEntity.user.getNickname()+"的葫芦里主页";
                break;
        }
        return title;
    }
    private String getDesc(ShareDialog.ShareType shareType){
        String desc ="";
        switch (shareEntity.type){
            case topic:
                desc = shareEntity.product.remark;
                break;
            case goods:
                // When price is 0 the price is hidden: each character of price_min's text becomes
                // a bullet, so a price_min that prints as 1200 yields four bullets. Otherwise the
                // real price is shown.
                String priceStr="";
                if(shareEntity.product.price==0){
                     String str = shareEntity.product.price_min + "";
                    for (int i = 0; i < str.length(); i++) {
                        priceStr += "\u2022";
                    }
                }
                else {
                    priceStr=shareEntity.product.price+"";
                }


                desc = activity.getString(R.string.share_goods_desc,shareEntity.product.info,priceStr+"");
                break;
            case auction:
                // The auction description formats the current price and the bid increment as plain
                // text.
                desc = activity.getString(R.string.share_auction_desc, shareEntity.product.price + "", shareEntity.product.increase_range + "");
                break;
            case works:
                desc = shareEntity.product.remark;
                break;
            case appInfo:
                switch (shareType){
                    case wechatMoments://微信朋友圈
                        desc = shareEntity.appInfo.content;
                        break;
                    case wechat://微信好友
                        desc = shareEntity.appInfo.content;
                        break;
                    case sina:
                       desc = AppInfo.share_content_wechatMoments;
                        break;
                    // For app info with any other platform, the text is a personal share page link
                    // built from the user's id, so user must be set.
                    default:
                        desc ="https://www.share-app.example/shululi/my_share.html?vid="+shareEntity.user.user_id;
                        break;
                }
                break;
            case user:
                desc ="https://www.share-app.example/shululi/my_share.html?vid="+shareEntity.user.user_id;
                break;
            case H5:
                desc=shareEntity.shareWebModel.getDesc_content();
                break;
            case invate:
                desc = shareEntity.appInfo.getContent();
                break;
            case QRCode:
                desc ="";
                break;
        }
        return desc;
    }

    /**
     * Each type maps to a web page keyed by its id. Types without a case return an empty string,
     * which then goes to the clipboard, SMS or share SDK as is.
     */
    private String getUrl(){
        String url ="";
        switch (shareEntity.type){
            case topic:
                url ="https://www.share-app.example/minovio/show_article.html?sid="+shareEntity.product.share_id;
                break;
            case goods:
                url ="https://www.share-app.example/minovio/show_sale.html?sid="+shareEntity.product.product_id;
                break;
            case auction:
                url ="https://www.share-app.example/minovio/show_auction.html?sid="+shareEntity.product.product_id;
                break;
            case works:
                url ="https://www.share-app.example/minovio/show_works.html?sid="+shareEntity.product.product_id;
                break;
            case column:
                url ="https://www.share-app.example/minovio/discover_column.html?sid="+shareEntity.columnInfoEntity.aid;
                break;
            case appInfo:
                url = shareEntity.appInfo.url;
                break;
            case user:
                url ="https://www.share-app.example/minovio/my_share.html?vid="+shareEntity.user.user_id;
                break;
            case H5:
                url=shareEntity.shareWebModel.getShare_url();
                break;
            case invate:
                url = shareEntity.appInfo.getUrl();
                break;
            case QRCode:
                url = shareEntity.appInfo.getUrl();
                break;
        }
        return url;
    }

    /**
     * Only the listed types can return true, so appInfo and invate always fall back to the default
     * drawable. user counts as having an image even when its face URL is empty.
     */
    private boolean hasImage(){
        boolean hasImage = false;
        switch (shareEntity.type){
            case topic:
            case goods:
            case auction:
            case works:
                hasImage = !shareEntity.product.getImage_urls().isEmpty();
                break;
            case user:
                hasImage = true;
                break;
            case column:
                hasImage = !TextUtils.isEmpty(shareEntity.columnInfoEntity.pic_url);
                break;
            case H5:
                hasImage = !TextUtils.isEmpty(shareEntity.shareWebModel.getShare_img());
                break;
            case QRCode:
                hasImage = true;
        }return hasImage;
    }

    /**
     * Must follow a true hasImage, because for product types get(0) fails on an empty list. QRCode
     * uses the app info URL itself as the image address.
     */
    private String getImage(){
        String imageUrl ="";
        switch (shareEntity.type){
            case topic:
            case goods:
            case auction:
            case works:
                imageUrl = shareEntity.product.getImage_urls().get(0).thumb_image;
                break;
            case user:
                imageUrl = shareEntity.user.getFace();
                break;
            case column:
                imageUrl =shareEntity.columnInfoEntity.pic_url;
                break;
            case H5:
                imageUrl =shareEntity.shareWebModel.getShare_img();
                break;
            case QRCode:
                imageUrl=shareEntity.appInfo.getUrl();
                break;
        }
        return imageUrl;
    }

    /**
     * Product types get type-specific icons; every other type ends on the share logo, the same as
     * the default case.
     */
    private int getDefaultImage(){
        int imageID =R.drawable.icon_goods;
        switch (shareEntity.type){
            case topic:
                imageID = R.drawable.icon_topic;
                break;
            case goods:
                imageID = R.drawable.icon_goods;
                break;
            case auction:
                imageID = R.drawable.icon_auction;
                break;
            case works:
                imageID = R.drawable.icon_goods;
                break;
            case column:
                imageID = R.drawable.share_logo;
                break;
            case appInfo:
                imageID = R.drawable.share_logo;
                break;
            case user:
                 imageID = R.drawable.share_logo;
                break;
            case H5:
                imageID = R.drawable.share_logo;
                break;
            default:
                imageID = R.drawable.share_logo;
                break;
        }return imageID;
    }


    /**
     * Builds the SMS body with the URL formatted into the string resource. QRCode and other
     * unlisted types give an empty body.
     */
    private String getMsmMessage(){
        String message = "";
        switch (shareEntity.type){
            case topic:
                message =TextUtils.isEmpty(shareEntity.product.title)?activity.getString(R.string.share_topic_sms,shareEntity.product.user.getNickname(),getUrl()):activity.getString(R.string.share_topic_title_sms,shareEntity.product.user.getNickname(),shareEntity.product.title,getUrl());
                break;
            case goods:
                message = activity.getString(R.string.share_goods_sms,shareEntity.product.user.getNickname(),shareEntity.product.product_name,getUrl());
                break;
            case auction:
                message = activity.getString(R.string.share_auction_sms,shareEntity.product.user.getNickname(),shareEntity.product.product_name,getUrl());
                break;
            case works:
                message = activity.getString(R.string.text_share_works_sms,shareEntity.product.user.getNickname(),shareEntity.product.product_name,getUrl());
                break;
            case column:
                message = activity.getString(R.string.share_colorn_title_sms,shareEntity.columnInfoEntity.title,getUrl());
                break;
            case appInfo:
                message = shareEntity.appInfo.content+AppInfo.share_url_download;
                break;
            case user:
                message =activity.getString(R.string.share_user_title_sms,shareEntity.user.getNickname(),getUrl());
                break;
            case H5:
                // Web pages join their timeline title and URL with a colon, so a title T and URL U
                // give "T:U".
                message =shareEntity.shareWebModel.getShare_title_tl()+":"+shareEntity.shareWebModel.getShare_url();
                break;
            case invate:
                message = shareEntity.appInfo.getTitle()+":"+shareEntity.appInfo.getUrl();
                break;

        }return message;
    }

    /**
     * Uses the same string resources as the SMS text but passes an empty string in place of the
     * URL, since SinaPlatform.shareURL receives the URL separately.
     */
    private String getSinaShareText(){
        String message = "";
        switch (shareEntity.type){
            case topic:
                message =TextUtils.isEmpty(shareEntity.product.title)?activity.getString(R.string.share_topic_sms,shareEntity.product.user.getNickname(),""):activity.getString(R.string.share_topic_title_sms,shareEntity.product.user.getNickname(),shareEntity.product.title,"");
                break;
            case goods:
                message = activity.getString(R.string.share_goods_sms,shareEntity.product.user.getNickname(),shareEntity.product.product_name,"");
                break;
            case auction:
                message = activity.getString(R.string.share_auction_sms,shareEntity.product.user.getNickname(),shareEntity.product.product_name,"");
                break;
            case works:
                message = activity.getString(R.string.text_share_works_sms,shareEntity.product.user.getNickname(),shareEntity.product.product_name,"");
                break;
            case column:
                message = activity.getString(R.string.share_colorn_title_sms,shareEntity.columnInfoEntity.title,"");
                break;
            case appInfo:
                message = shareEntity.appInfo.content+AppInfo.share_url_download;
                break;
            case user:
                message =activity.getString(R.string.share_user_title_sms,shareEntity.user.getNickname(),"");
                break;
            case H5:
                message =shareEntity.shareWebModel.getShare_title_tl();
                break;
            case invate:
                message = shareEntity.appInfo.getTitle();
                break;
            case QRCode:
                message="";
                break;

        }return message;
    }

    /**
     * Builds the Moments text per type. Topics use title and remark, or title and nickname when
     * the remark is empty; auctions add a fixed prefix to the product name.
     */
    private String geWXCircleOfFriendsShareText(){

        String message = "";
        switch (shareEntity.type){
            case topic:
                message =TextUtils.isEmpty(shareEntity.product.remark)?activity.getString(R.string.share_topic_wx_moments,shareEntity.product.title,shareEntity.product.user.getNickname()):activity.getString(R.string.share_topic_remark_wx_moments,shareEntity.product.title,shareEntity.product.remark);
                break;
            case goods:
                message = shareEntity.product.product_name;
                break;
            case auction:
                message = "开拍啦："+shareEntity.product.product_name;
                break;
            case works:
                message = shareEntity.product.product_name;
                break;
            case column:
                message = shareEntity.columnInfoEntity.title;
                break;
            case appInfo:
                message = shareEntity.appInfo.content+AppInfo.share_url_download;
                break;
            case user:
                message =activity.getString(R.string.share_user_title_wx_moments,shareEntity.user.getNickname());
                break;
            case H5:
                message =shareEntity.shareWebModel.getShare_title_tl();
                break;
            case invate:
                message = shareEntity.appInfo.getTitle();
                break;
            case QRCode:
                message = "";
                break;

        }return message;
    }
    /**
     * Builds the chat text per type. A topic without a title falls back to product_name, and H5
     * uses getShare_title rather than the timeline title used for Moments and Sina.
     */
    private String geWXFriendsShareText(){
        String message = "";
        switch (shareEntity.type){
            case topic:
                message =TextUtils.isEmpty(shareEntity.product.title)?shareEntity.product.product_name:shareEntity.product.title;
                break;
            case goods:
                message = shareEntity.product.product_name;
                break;
            case auction:
                message = shareEntity.product.product_name;
                break;
            case works:
                message = shareEntity.product.product_name;
                break;
            case column:
                message = shareEntity.columnInfoEntity.title;
                break;
            case appInfo:
                message = shareEntity.appInfo.content+AppInfo.share_url_download;
                break;
            case user:
                message =shareEntity.user.getNickname();
                break;
            case H5:
                message =shareEntity.shareWebModel.getShare_title();
                break;
            case invate:
                message = shareEntity.appInfo.getTitle();
                break;
            case QRCode:
                message="";
                break;

        }return message;
    }


    /**
     * The share URL is URL-encoded before it is appended, so any '&' inside it stays part of the
     * url parameter of the QR endpoint.
     */
    private String getQrcode(){
        return "https://www.share-app.example/api/share/url_code?url="+Uri.encode(getUrl());
    }


    /**
     * The smsto URI has no number, so the SMS app opens with the body filled in and the user picks
     * the recipient. sms_body is the extra SMS apps read for that text. If no app handles
     * ACTION_SENDTO, startActivity throws ActivityNotFoundException.
     */
    private void sendMsm(String message) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(
                android.content.Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }

}
