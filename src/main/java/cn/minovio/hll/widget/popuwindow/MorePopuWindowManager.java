/*
 * Builds and shows an anchored popup of actions for one product, and turns each tapped row into a
 * screen launch, a confirmation dialog or a server request. initMoreMenu must run before any click
 * can arrive. It stores the product, the list position and the owner, inflates the menu view once,
 * chooses rows by ownership and product type, and places the popup above or below the anchor.
 * Request results go back to the caller's Handler as a Message: what holds one of the public
 * result codes, arg1 the stored position and arg2 the code field. A fromType of 1 also makes
 * share, chat, follow and report save a behavior record naming the owner.
 */
package cn.minovio.hll.widget.popuwindow;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.PublishPostsActivity;
import cn.minovio.hll.activity.publish.works.PublishWorksActivity;
import cn.minovio.hll.activity.user.common.ReportContentActivity;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomIosDialog;
import cn.minovio.hll.widget.CustomToast;

import com.hyphenate.easeui.ui.ChatActivity;

import java.util.HashMap;

/**
 * 更多操作菜单
 */
public class MorePopuWindowManager implements View.OnClickListener {
    /**
     * Must be an Activity, because initMoreMenuManager casts it for ShareUtil; it is also used to
     * inflate views, start screens and send broadcasts.
     */
    private Context mContext;
    /**
     * Created on the first initMoreMenu and reused afterwards; onClick dismisses it after every
     * tap.
     */
    private PopupWindow morePopup;
    /**
     * Receives every result Message built by sendHandleMessage, so it must be non-null before any
     * request succeeds.
     */
    private Handler mHandler;

    /**
     * Arrow views; initMoreMenu keeps exactly one visible, up when the popup sits below the anchor
     * and down when it sits above.
     */
    private View ivImgUp, ivImgDown;
    /**
     * Null until the first initMoreMenu inflates it; every row and label field below is looked up
     * from it at that moment and stays null before then.
     */
    private View MoreView;

    /**
     * Action rows; each initMoreMenu hides them all and then shows only those allowed for the
     * current product and user.
     */
    private View collectItem, cancelAttention, share, talk, report, editItem, postsDraft, deleteItem, shelvesItem, upBeat;

    private ImageView attentionIcon;
    private TextView attentionStatus;
    private ImageView ivCollect;
    private TextView tvCollect;
    /**
     * Set by initMoreMenu; all click handlers and request builders read it, so they act on the
     * product from the most recent show.
     */
    private Product product;
    /**
     * Value 1 turns on behavior recording. The same value is forwarded to PublishWorksActivity
     * under the key "fromType".
     */
    private int fromType = 0;

    /**
     * Echoed back as arg1 of every result message, so the caller can find the list row that
     * changed.
     */
    private int mPosition;
    /**
     * The logged-in user, reread on each show; comparing its id with the owner's id decides which
     * rows appear.
     */
    private User user;
    /**
     * The product's owner; its nickname goes into the behavior records written when fromType is 1.
     */
    private User currentUser;

    /**
     * Nothing in this file reassigns it, so editing a work with type_id 1 or 6 always passes
     * through the confirmation in updateWorkMsg.
     */
    private boolean isUpdateMsg = true;
    /**
     * Created on first use by updateWorkMsg and kept for later edits; the delete dialogs are
     * separate local instances.
     */
    private CustomIosDialog dialog = null;
    private ShareUtil mShareUtil;

    //关注成功
    public static final int ATTENTION_SUCCESS = 101;
    //取消关注成功
    public static final int ATTENTION_CANCEL_SUCCESS = 102;
    //收藏成功
    public static final int COLLECT_SUCCESS = 103;
    //取消收藏成功
    public static final int COLLECT_CANCEL_SUCCESS = 104;
    //删除成功
    public static final int DELETE_SUCCESS = 105;

    /**
     * Sent as arg2. A delete success sets it to 1 and a product take-down success sets it to 0. A
     * post draft success leaves it as it is, so that message carries whatever value was last
     * stored, starting at 0.
     */
    private int code;

    /**
     * fromType defaults to 0, which turns off behavior recording.
     */
    public MorePopuWindowManager(Context mContext, Handler mHandler) {
        initMorePopuWindowManager(mContext, mHandler, 0);
    }

    public MorePopuWindowManager(Context mContext, Handler mHandler, int fromType) {
        initMorePopuWindowManager(mContext, mHandler, fromType);
    }

    /**
     * Shared by both constructors. The logged-in user read here is read again on every
     * initMoreMenu.
     */
    private void initMorePopuWindowManager(Context mContext, Handler mHandler, int fromType) {
        this.fromType = fromType;
        this.mHandler = mHandler;
        this.mContext = mContext;
        user = User.getUser();
        // A context that is not an Activity fails at this cast with a ClassCastException.
        mShareUtil = new ShareUtil((Activity) mContext);
    }

    /**
     * 初始化更多操作菜单
     */
    public void initMoreMenu(Product product, int mPosition, View locationView) {
        // The steps run in a fixed order: store state, inflate once, set the follow and collect
        // labels, reset and pick rows, create the popup once, then measure, position and show. The
        // row choice must come before the measure so the popup height matches the visible rows.
        currentUser = product.getUser();
        user = User.getUser();
        this.product = product;
        this.mPosition = mPosition;
        // Screen width minus 20dp on each side. For example, a 1080px screen with 20dp equal to
        // 60px gives 960px; the x offset passed to showAtLocation is the same 20dp, so the popup
        // is centred.
        int width = DisplayUtil.getScreenWidth(mContext) - (int) mContext
                .getResources().getDimension(R.dimen.Spacing_20dp) * 2;
        // Inflation and listener setup happen only on the first call. Later calls reuse the views
        // and only change text, icons and visibility.
        if (MoreView == null) {
            MoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_attention_dialog, null);
            // An unspecified measure gives the view a measured size early; it is measured again
            // before positioning because row visibility changes after this point.
            MoreView.measure(0, 0);
            collectItem = MoreView.findViewById(R.id.collect_item);
            ivCollect = (ImageView) MoreView.findViewById(R.id.ivCollect);
            tvCollect = (TextView) MoreView.findViewById(R.id.tvCollect);
            share = MoreView.findViewById(R.id.share_item);
            talk = MoreView.findViewById(R.id.talk_item);
            cancelAttention = MoreView.findViewById(R.id.cancel_attention);
            attentionIcon = (ImageView) MoreView.findViewById(R.id.attention_icon);
            attentionStatus = (TextView) MoreView.findViewById(R.id.attention_status);
            ivImgUp = MoreView.findViewById(R.id.ivImgUp);
            ivImgDown = MoreView.findViewById(R.id.ivImgDown);
            report = MoreView.findViewById(R.id.report_item);
            editItem = MoreView.findViewById(R.id.edit_item);
            postsDraft = MoreView.findViewById(R.id.posts_draft);
            shelvesItem = MoreView.findViewById(R.id.shelves_item);
            upBeat = MoreView.findViewById(R.id.up_beat);
            deleteItem = MoreView.findViewById(R.id.delete_item);

            collectItem.setOnClickListener(this);
            share.setOnClickListener(this);
            talk.setOnClickListener(this);
            cancelAttention.setOnClickListener(this);
            report.setOnClickListener(this);
            editItem.setOnClickListener(this);
            postsDraft.setOnClickListener(this);
            shelvesItem.setOnClickListener(this);
            upBeat.setOnClickListener(this);
            deleteItem.setOnClickListener(this);
        }

        // An owner whose is_follow is anything but 1 shows the follow label, and an is_follow of 1
        // shows the cancel label. A product with no owner also gets the cancel label, since it
        // falls through to the else branch.
        if (product.user != null && product.user.getIs_follow() != 1) {
            attentionIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.more_operate_add_attention));
            attentionStatus.setText("关注");
        } else {
            attentionIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.more_operate_cancel));
            attentionStatus.setText("取消关注");
        }
        // Only values 0 and 1 change the label. Any other value keeps the text from the previous
        // show, because the view is reused.
        if (product.getIs_collect() == 0) {
            tvCollect.setText("收藏");
        } else if (product.getIs_collect() == 1) {
            tvCollect.setText("取消收藏");
        }

        // The reset is needed because the view is shared across products; without it, rows shown
        // for an earlier product would stay visible. The collect row is the only one shown for
        // everybody.
        initMoreMenuHidden();
        collectItem.setVisibility(View.VISIBLE);
        // Owner rows depend on index_type. Type 3 shows edit, draft and delete. Type 2 shows
        // delete and re-list only once the server time has reached the end time, and re-list also
        // needs a_status other than 1. Any other type shows edit, take-down and delete. Anyone who
        // is not the owner, or views a product with no owner, sees share, chat, follow and report
        // instead.
        if (user != null && product.user != null && product.user.user_id.equals(user.getUser_id())) {
            LogUtil.d("更多操作栏 - 自己的 " + product.index_type + "----product.user.user_id--" + product.user.user_id + "---user.getUser_id()--" + user.getUser_id());
            if (product.index_type == Product.TYPE_TOPIC) {
                editItem.setVisibility(View.VISIBLE);
                postsDraft.setVisibility(View.VISIBLE);
                deleteItem.setVisibility(View.VISIBLE);
            } else if (product.index_type == Product.TYPE_AUCTION) {
                //拍品的操作
                if (product.getNow_server_time() >= product.getEnd_time()) {
                    LogUtil.d("拍品的状态：a_status= " + product.a_status);
                    if (product.a_status != 1) {
                        upBeat.setVisibility(View.VISIBLE);
                    }
                    deleteItem.setVisibility(View.VISIBLE);
                }

            } else {
                editItem.setVisibility(View.VISIBLE);
                shelvesItem.setVisibility(View.VISIBLE);
                deleteItem.setVisibility(View.VISIBLE);
            }

        } else {
            share.setVisibility(View.VISIBLE);
            talk.setVisibility(View.VISIBLE);
            cancelAttention.setVisibility(View.VISIBLE);
            report.setVisibility(View.VISIBLE);
        }

        // The final constructor argument makes the popup focusable. The fully transparent
        // background means only the inflated layout is drawn.
        if (morePopup == null) {
            morePopup = new PopupWindow(MoreView, width, ActionBar.LayoutParams.WRAP_CONTENT, true);
            ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
            morePopup.setBackgroundDrawable(dw);
            morePopup.setAnimationStyle(R.style.PopupMenuAnimation);
        }
        // Always true by this point, because the block above creates the popup when it is missing.
        if (morePopup != null) {
            morePopup.setOutsideTouchable(true);
            int h = locationView.getHeight();
            int[] location = new int[2];
            locationView.getLocationOnScreen(location);
            // Measuring again picks up the rows just shown or hidden, so popHeight reflects the
            // current menu.
            morePopup.getContentView().measure(0, 0);
            int popHeight = morePopup.getContentView().getMeasuredHeight();
            LogUtil.d("h=" + h + "=mWindowTop=" + location[1] + "=popHeight=" + popHeight + "--screeenHeight-" + Util.screenHeight(mContext));
            // The same two broadcasts are sent again from the dismiss listener, so receivers hear
            // both the show and the close.
            mContext.sendBroadcast(new Intent("cn.minovio.hll.activity.home.SHOW_GUIDE"));
            mContext.sendBroadcast(new Intent("cn.minovio.hll.activity.user.common.UserPageNewActivity"));
            int Y = location[1];
            // Height reserved at the bottom of the screen, which counts as unavailable space below
            // the anchor.
            int bottomHeight = (int) mContext.getResources().getDimension(R.dimen.tab_publish_height);
            // 下方空间不足时显示在锚点上方
            if (Util.screenHeight(mContext) - location[1] < popHeight + bottomHeight) {
                ivImgUp.setVisibility(View.GONE);
                ivImgDown.setVisibility(View.VISIBLE);
                Y = Y - popHeight + (int) mContext.getResources().getDimension(R.dimen.Spacing_5dp);
            } else {
                ivImgUp.setVisibility(View.VISIBLE);
                ivImgDown.setVisibility(View.GONE);
                Y = location[1] + h - (int) mContext.getResources().getDimension(R.dimen.Spacing_5dp);
            }
            // TOP|LEFT gravity makes X and Y screen coordinates; X is the same 20dp margin that
            // was subtracted from the width.
            morePopup.showAtLocation(locationView, Gravity.TOP | Gravity.LEFT, (int) mContext.getResources().getDimension(R.dimen.Spacing_20dp), Y);

            // The dismiss listener is replaced on every show, so only one is ever registered.
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mContext.sendBroadcast(new Intent("cn.minovio.hll.activity.home.SHOW_GUIDE"));
                    mContext.sendBroadcast(new Intent("cn.minovio.hll.activity.user.common.UserPageNewActivity"));
                }
            });
        }
    }

    private void initMoreMenuHidden() {
        share.setVisibility(View.GONE);
        talk.setVisibility(View.GONE);
        cancelAttention.setVisibility(View.GONE);
        report.setVisibility(View.GONE);
        editItem.setVisibility(View.GONE);
        postsDraft.setVisibility(View.GONE);
        shelvesItem.setVisibility(View.GONE);
        upBeat.setVisibility(View.GONE);
        deleteItem.setVisibility(View.GONE);
    }

    /**
     * Every branch falls through to the dismiss at the end, so the popup closes after any tap,
     * including when login interception stops the action or a dialog opens.
     */
    @Override
    public void onClick(View v) {
        // Used only by the edit and re-list branches to pass extras to PublishWorksActivity.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            //收藏
            case R.id.collect_item:
                // The action runs only when the login check returns true. The label flips before
                // the request, but product.is_collect is not changed here, so userCollectProduct
                // still chooses add or delete from the old value.
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    if (product.getIs_collect() == 0) {  //未收藏  请求收藏
                        tvCollect.setText("取消收藏");
                    } else {//取消收藏
                        tvCollect.setText("收藏");
                    }
                    userCollectProduct();
                }
                break;
            //分享 
            case R.id.share_item:
                if (fromType == 1 && currentUser != null) {
                    DBUtils.getInstance(mContext.getApplicationContext()).
                            saveBehaviorRecord("分享", "个人主页-" + currentUser.getNickname());
                }
                ShareEntity entity = new ShareEntity();
                // Index types 4 and 5 share as works. Any other unmatched type leaves entity.type
                // at the value ShareEntity starts with.
                if (product.index_type == Product.TYPE_TOPIC) {
                    entity.type = ShareEntity.Type.topic;
                } else if (product.index_type == Product.TYPE_AUCTION) {
                    entity.type = ShareEntity.Type.auction;
                } else if (product.index_type == Product.TYPE_GOODS) {
                    entity.type = ShareEntity.Type.goods;
                } else if (product.index_type == 4 || product.index_type == 5) {
                    entity.type = ShareEntity.Type.works;
                }
                entity.product = product;
                // The sharer is the logged-in user, not the product's owner.
                entity.user = User.getUser();
                mShareUtil.showShareDialog(entity);
                break;
            //对话
            case R.id.talk_item:
                if (fromType == 1 && currentUser != null) {
                    DBUtils.getInstance(mContext.getApplicationContext()).
                            saveBehaviorRecord("对话", "个人主页-" + currentUser.getNickname());
                }
                Intent intent;
                intent = new Intent(mContext, ChatActivity.class);
                // Opens a chat with the product's owner.
                intent.putExtra("user", product.user);
                mContext.startActivity(intent);
                break;
            //关注 / 取消关注
            case R.id.cancel_attention:
                // An is_follow other than 1 sends a follow request (type 1); a value of 1 sends an
                // unfollow (type 2). The icon and label switch at once, before the server replies,
                // and is_follow itself is not updated here.
                if (product.user.getIs_follow() != 1) {
                    if (fromType == 1 && currentUser != null) {
                        DBUtils.getInstance(mContext.getApplicationContext()).
                                saveBehaviorRecord("关注", "个人主页-" + currentUser.getNickname());
                    }
                    attentionIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.more_operate_cancel));
                    attentionStatus.setText("取消关注");
                    addOrDeleteContact(product.user.user_id, 1);
                } else {
                    if (fromType == 1 && currentUser != null) {
                        DBUtils.getInstance(mContext.getApplicationContext()).
                                saveBehaviorRecord("取消关注", "个人主页-" + currentUser.getNickname());
                    }
                    attentionIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.more_operate_add_attention));
                    attentionStatus.setText("关注");
                    addOrDeleteContact(product.user.user_id, 2);
                }
                break;
            case R.id.report_item:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    if (fromType == 1 && currentUser != null) {
                        DBUtils.getInstance(mContext.getApplicationContext()).
                                saveBehaviorRecord("举报", "个人主页-" + currentUser.getNickname());
                    }
                    // The report screen gets the owner's nickname, name, id and index type. An
                    // image path is added only when the list is non-empty, and it is the large URL
                    // of the first image.
                    intent = new Intent(mContext, ReportContentActivity.class);
                    intent.putExtra(IntentParam.NICK_NAME, product.user.getNickname());
                    intent.putExtra("product_name", product.product_name);
                    intent.putExtra("id", product.getProduct_id());
                    intent.putExtra(IntentParam.TYPE, product.getIndex_type());
                    if (product.image_urls != null && product.image_urls.size() > 0) {
                        intent.putExtra("imagePath", product.image_urls.get(0).large_image);
                    }
                    mContext.startActivity(intent);
                }
                break;

            case R.id.edit_item:
                //编辑
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext) && product != null) {
                    if (product.index_type == Product.TYPE_TOPIC) {
                        Bundle bundleEdit = new Bundle();
                        bundleEdit.putBoolean("edit", true);
                        bundleEdit.putString("id", product.share_id);
                        IntentUtil.go2Activity(mContext, PublishPostsActivity.class, bundleEdit, true);
                    } else {
                        if (isUpdateMsg && (product.getType_id() == 1 || product.getType_id() == 6)) {
                            updateWorkMsg();
                        } else {
                            bundle.putString("productId", product.getProduct_id());
                            bundle.putInt("fromType", fromType);
                            IntentUtil.go2Activity(mContext, PublishWorksActivity.class, bundle, true);
                        }
                    }

                }
                break;
            case R.id.posts_draft:
                //帖子的下架操作
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    // Sends publish_type 0 for the post; success is reported as DELETE_SUCCESS.
                    postsMoveOrDelete(0);
                }

                break;
            case R.id.shelves_item:
                //商品的下架操作
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    // Sends publish_type 0 for the product. On success code becomes 0, and the
                    // handler gets DELETE_SUCCESS with arg2 0.
                    productMove(0);
                }
                break;
            case R.id.up_beat:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    // The isAuction flag plus the product id open the works editor to list the
                    // auction again.
                    bundle.putBoolean("isAuction", true);
                    bundle.putString("productId", product.getProduct_id());
                    IntentUtil.go2Activity(mContext, PublishWorksActivity.class, bundle, true);
                }
                break;
            case R.id.delete_item:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {

                    // Only the confirm button runs deleteAuction; cancelling just closes the
                    // dialog. This local variable hides the dialog field.
                    final CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setMessage("确定删除?");
                    dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAuction();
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
                break;
            default:
                break;
        }
        // The popup closes even when the login check failed.
        morePopup.dismiss();
    }

    /**
     * Reuses the dialog field but replaces both button listeners and the message on each call. The
     * isShowing check keeps a second call from showing the same dialog twice.
     */
    private void updateWorkMsg() {
        if (dialog == null) {
            dialog = new CustomIosDialog(mContext);
        }
        dialog.setMessage("重新编辑作品，将会导致该作品的私洽购买信息失效。");
        dialog.setYesButton("继续编辑", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the same productId and fromType extras as the direct edit path, so the
                // editor opens the same way either way.
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("productId", product.getProduct_id());
                bundle.putInt("fromType", fromType);
                IntentUtil.go2Activity(mContext, PublishWorksActivity.class, bundle, true);
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * 删除弹框
     */
    public void deleteDialogShow() {
        // A public delete confirmation that can be used without the popup. It deletes the product
        // stored by the last initMoreMenu, so that call must have happened first.
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.setMessage("确定删除?");
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAuction();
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
     * 关注或取消关注  1 关注  2 取消关注  3 关注
     */
    private void addOrDeleteContact(final String userId, final int type) {
        // Types 1 and 3 both call the insert endpoint with an empty bkname; type 2 calls delete;
        // any other type sends nothing. On success, 1 and 2 post ATTENTION_SUCCESS or
        // ATTENTION_CANCEL_SUCCESS, while 3 only shows a toast.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        if (type == 1 || type == 3) {
            httpEntity.params.put("bkname", "");
        }
        httpEntity.params.put("followuid", userId);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                Message msg = new Message();
                if (type == 1) {
                    CustomToast.showText("关注成功");
                    sendHandleMessage(ATTENTION_SUCCESS);
                } else if (type == 2) {
                    CustomToast.showText("关注取消");
                    sendHandleMessage(ATTENTION_CANCEL_SUCCESS);
                } else if (type == 3) {
                    CustomToast.showText("已关注");
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        if (type == 1) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD,
                    httpEntity, "https://www.app.example/api/contact/insert",
                    null);
        } else if (type == 2) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity,
                    "https://www.app.example/api/contact/delete", null);
        } else if (type == 3) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD,
                    httpEntity, "https://www.app.example/api/contact/insert",
                    null);
        }
    }

    /**
     * 删除帖子、拍品或商品
     */
    private void deleteAuction() {
        // Topics are identified by share_id and everything else by product_id. The endpoint
        // depends on the type: topic, auction, or any other product.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        if (product.index_type == Product.TYPE_TOPIC) {
            httpEntity.params.put("share_id", product.getShare_id());
        } else {
            httpEntity.params.put("product_id", product.getProduct_id());
        }

        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                CustomToast.showText("删除成功");
                // Set before sending, so a delete result reaches the handler with arg2 1 and can
                // be told apart from a take-down, which sends 0.
                code = 1;
                sendHandleMessage(DELETE_SUCCESS);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        if (product.index_type == Product.TYPE_TOPIC) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD,
                    httpEntity, "https://www.app.example/api/share/del",
                    null);
        } else if (product.index_type == Product.TYPE_AUCTION) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD,
                    httpEntity, "https://www.app.example/api/auction/del",
                    null);
        } else {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity,
                    "https://www.app.example/api/product/del", null);
        }
    }

    private void userCollectProduct() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        //帖子或商品id
        httpEntity.params.put("ps_id", product.index_type == Product.TYPE_TOPIC ? product.getShare_id() : product.getProduct_id());
        //收藏类型
        httpEntity.params.put("t_type", product.index_type + "");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                // Reads is_collect again when the reply arrives. Because this file does not change
                // it between request and reply, the toast and result code match the endpoint that
                // was called.
                if (product.getIs_collect() == 0) {
                    CustomToast.showText("收藏成功");
                    sendHandleMessage(COLLECT_SUCCESS);
                } else {
                    sendHandleMessage(COLLECT_CANCEL_SUCCESS);
                    CustomToast.showText("取消收藏");
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        if (product.getIs_collect() == 0) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD,
                    httpEntity, "https://www.app.example/api/collect/add_collect",
                    null);
        } else {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD,
                    httpEntity, "https://www.app.example/api/collect/del_collect",
                    null);
        }
    }

    /**
     * Sends share_id and the given publish_type. On success it posts DELETE_SUCCESS with no toast
     * and without touching code.
     */
    private void postsMoveOrDelete(final int type) {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        //帖子id
        httpEntity.params.put("share_id", product.getShare_id());
        httpEntity.params.put("publish_type", type + "");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                sendHandleMessage(DELETE_SUCCESS);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD,
                httpEntity, "https://www.app.example/api/share/move", null);
    }

    /**
     * Same pattern as the post version, but for product_id. It resets code to 0 so the result
     * message carries arg2 0.
     */
    private void productMove(final int type) {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        //商品id
        httpEntity.params.put("product_id", product.getProduct_id());
        httpEntity.params.put("publish_type", type + "");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                code = 0;
                sendHandleMessage(DELETE_SUCCESS);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD,
                httpEntity, "https://www.app.example/api/product/move", null);
    }

    /**
     * Builds a fresh Message each time. arg1 is the stored list position and arg2 the current
     * code, so the handler learns which row changed and whether it was deleted (1) or taken down
     * (0).
     */
    private void sendHandleMessage(int msgWhat) {
        Message msg = new Message();
        msg.what = msgWhat;
        msg.arg1 = mPosition;
        msg.arg2 = code;
        mHandler.sendMessage(msg);
    }
}
