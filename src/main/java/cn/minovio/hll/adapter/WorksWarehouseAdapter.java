/*
 * Shows a user's products as a list in one of two modes fixed at construction: type 0 shows prices
 * with edit and shelve actions, and type 1 shows auction results with a re-auction action. Each
 * row's more button stores the row position in its tag. A tap records that position in
 * menuPosition and opens one popup menu, which is built on first use and reused after that. The
 * popup's entries all route to this adapter's onClick. onClick uses menuPosition to pick the
 * product, then opens the publish screen or posts a collect, shelve or delete request. Results go
 * out as handler messages, an "update" broadcast, and guide-visibility callbacks to the listener.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.works.PublishWorksActivity;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.PriceUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

public class WorksWarehouseAdapter extends BaseRecyclerAdapter<WorksWarehouseAdapter.ViewHolder, Product> implements View.OnClickListener {

    /**
     * Used for inflating, resources and requests. menuOprate casts it to BaseFragmentActivity, so
     * shelve and delete need the adapter to be built with such an activity.
     */
    private Context mContext;
    private DisplayImageOptions options = ImageLoaderConfigFactory.getMinovioOptions();
    ImageLoadingListener listener = ImageLoaderConfigFactory.getMinovioListener();

    /**
     * 菜单内容
     */
    private View MoreView;
    /**
     * Created on the first menu open and then reused for every row; onClick dismisses it after
     * each menu action.
     */
    private PopupWindow morePopup;
    /**
     * Views inside MoreView are looked up once. Only the set for the current type is assigned:
     * layoutReBeat for type 1, layoutEdit and layoutAdded otherwise.
     */
    private LinearLayout layoutAdded;
    private LinearLayout layoutEdit;
    private LinearLayout collect_item;
    private LinearLayout layoutReBeat;
    private TextView tvCollect;
    /**
     * Fixed at construction; it chooses both the row layout in bindData and which popup entries
     * are wired in initMoreMenu.
     */
    private int type = 0;//0-仓库 1-公开拍
    /**
     * Adapter position of the row whose menu was opened last. Every popup action and every handler
     * message reads it, so opening another row's menu overwrites it.
     */
    private int menuPosition = 0;

    /**
     * Told true when a menu opens and false when it closes.
     */
    private NotificationShowCountListener showCountListener;
    /**
     * Receives collect results from sendHandleMessage.
     */
    private Handler mHandler;
    /**
     * Display width for product images; bindData scales each image's height against it.
     */
    private int widthImg = 0;

    public WorksWarehouseAdapter(Context context, int type, NotificationShowCountListener showCountListener, Handler handler) {
        mContext = context;
        this.type = type;
        this.showCountListener = showCountListener;
        this.mHandler = handler;

        // For example, a screen 1080 wide gives (1080 - 80) / 2 = 500.
        widthImg = (DeviceUtils.screenWidth(context) - 80) / 2;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {

        // The parent is passed with attachToRoot false, so the item gets layout params from the
        // RecyclerView without being added to it.
        View view = layoutInflater.inflate(R.layout.layout_workswarehouse_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position, Product product) {
        // The position is passed on so the menu buttons can store it as their tag.
        viewHolder.bindData(product, position);
    }

    /**
     * Its field initializers run after super(mView) returns, so every findView lookup sees the
     * inflated item view.
     */
    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        //商品图片
        private ImageView imgPost = (ImageView) findView(R.id.imgPost);
        //商品标题
        private TextView tvTitle = (TextView) findView(R.id.tvTitle);
        //价格
        private TextView tvPrice = (TextView) findView(R.id.tvPrice);

        private LinearLayout layoutMoreMenu = (LinearLayout) findView(R.id.layoutMoreMenu);
        /**
         * 公开拍相关布局
         */
        RelativeLayout layoutWorksMore = (RelativeLayout) findView(R.id.layoutWorksMore);
        RelativeLayout layoutOver = (RelativeLayout) findView(R.id.layoutOver);
        RelativeLayout layoutAuction = (RelativeLayout) findView(R.id.layoutAuction);
        RelativeLayout layoutAuctionMoreMenu = (RelativeLayout) findView(R.id.layoutAuctionMoreMenu);
        //起拍价
        TextView tv_price_start = (TextView) findView(R.id.tv_price_start);
        //加价幅度
        TextView tv_price_add = (TextView) findView(R.id.tv_price_add);
        TextView tvSoldOutPrice = (TextView) findView(R.id.tvSoldOutPrice);
        TextView tvSoldOutMsg = (TextView) findView(R.id.tvSoldOutMsg);

        protected ViewHolder(View mView) {
            super(mView);
        }

        protected void bindData(final Product product, int position) {
            // Only the first image is used. With a null or empty list, the image view's size and
            // content are left as they were.
            if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
                Image image = product.getImage_urls().get(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgPost.getLayoutParams();
                if (image != null) {
                    // Scales the height to keep the first image's aspect ratio at widthImg. For
                    // example, 800x600 at width 500 gives 600 * 500 / 800 = 375. A width of 0 gives
                    // a square.
                    layoutParams.height = image.getWidth() > 0 ? image.getHeight() * widthImg / image.getWidth() : widthImg;
                }
                imgPost.setLayoutParams(layoutParams);
                if (image != null) {
                    // Loads the large variant of the first image into the resized view.
                    ImageLoadManager.getInstance().imageLoadByGlide(mContext, image.getLarge_image(), imgPost);
                }
            }

            tvTitle.setText(product.getProduct_name());

            // For type 0, the first match decides the price label. index_type 5 or type_id 4 comes
            // first, then type_id 6, then 7, then a zero price (bargain text), then the formatted
            // price. For example, type_id 6 with price 100 shows the private-negotiation label,
            // because type checks run before the price check.
            if (type == 0) {
                layoutWorksMore.setVisibility(View.VISIBLE);
                layoutAuction.setVisibility(View.GONE);
                layoutOver.setVisibility(View.GONE);
                if (product.index_type == 5 || product.getType_id() == 4) {
                    tvPrice.setText("非卖品");
                } else if (product.getType_id() == 6) {
                    tvPrice.setText("私洽购买");
                } else if (product.getType_id() == 7) {
                    tvPrice.setText("已售");
                } else if (product.price == 0) {
                    String bargainPrice = ViewTextUtil.getInstance().getBargainPrice(product);
                    tvPrice.setText(bargainPrice);
                } else {
                    tvPrice.setText(PriceUtil.getPriceForMatTagInt(product.getPrice() + ""));//售价
                }
            } else if (type == 1) {
                layoutWorksMore.setVisibility(View.GONE);
                layoutAuction.setVisibility(View.VISIBLE);
                layoutOver.setVisibility(View.VISIBLE);
                //起拍价
                tv_price_start.setText("\u00A5" + product.getPrice());
                //加价幅度
                tv_price_add.setText(product.getIncrease_range() + "");
                if (product.a_status == 1) {
                    //已结束拍卖，设置成交价格和拍卖状态
                    tvSoldOutPrice.setText(PriceUtil.getPriceForMatTagInt(product.bid_max_price) + " 成交");
                    tvSoldOutMsg.setText("已结拍");
                } else {
                    //流拍
                    tvSoldOutPrice.setText(PriceUtil.getPriceForMatTagInt(product.getPrice() + "") + " 起拍");
                    tvSoldOutMsg.setText("流拍");
                }
            }

            LogUtil.d("==product.getProduct_name()=" + product.getProduct_name());
            // A new listener is set on every bind. It reads the position from the tag at click
            // time rather than capturing it, so it follows the latest bound position.
            layoutMoreMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuPosition = (Integer) v.getTag();
                    initMoreMenu(getItemData(menuPosition), menuPosition, v);
                    showCountListener.notificationShowGuide(true);
                }
            });
            // The tag must be an Integer, because the click handler casts it.
            layoutMoreMenu.setTag(position);

            // Does the same as layoutMoreMenu, for the button shown in auction rows.
            layoutAuctionMoreMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuPosition = (Integer) v.getTag();
                    initMoreMenu(getItemData(menuPosition), menuPosition, v);
                    showCountListener.notificationShowGuide(true);
                }
            });
            layoutAuctionMoreMenu.setTag(position);
        }
    }

    /**
     * Handles clicks from the popup entries wired in initMoreMenu. It acts on the product at
     * menuPosition, not on the clicked view's own position.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layoutMoreMenu:
                //点击更多
                menuPosition = (Integer) v.getTag();
                initMoreMenu(getItemData(menuPosition), menuPosition, v);
                showCountListener.notificationShowGuide(true);
                break;
            case R.id.collect_item:
                //收藏或取消收藏
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    userCollectProduct(getItemData(menuPosition));
                }

                break;
            case R.id.layoutReBeat:
                //重新拍卖
                bundle.putBoolean("isAuction", true);
                bundle.putString("productId", getItemData(menuPosition).getProduct_id());
                bundle.putInt("fromType", 2);
                IntentUtil.go2Activity(mContext, PublishWorksActivity.class, bundle, true);
                break;
            case R.id.layoutEdit:
                //编辑
                bundle.putString("productId", getItemData(menuPosition).getProduct_id());
                bundle.putInt("fromType", 2);
                IntentUtil.go2Activity(mContext, PublishWorksActivity.class, bundle, true);
                break;
            case R.id.layoutAdded:
                //上架
                menuOprate(getItemData(menuPosition), 1);
                break;
            case R.id.layoutDelete:
                //删除
                menuOprate(getItemData(menuPosition), 0);
                break;
            default:
                break;
        }

        // Any click other than opening the menu closes the popup and hides the guide.
        if (v.getId() != R.id.layoutMoreMenu && morePopup.isShowing()) {
            morePopup.dismiss();
            showCountListener.notificationShowGuide(false);
        }
    }


    /**
     * 初始化更多菜单
     *
     * @param mPosition   当前item的位置
     * @param locationView 定位view，用于计算y
     */
    private void initMoreMenu(Product product, int mPosition, View locationView) {
        // Screen width minus a 20dp margin on each side. Because the popup is shown 20dp from the
        // left, it is centred. For example, 1080 with 20dp = 60 gives 960.
        int width = DisplayUtil.getScreenWidth(mContext) - (int) mContext.getResources().getDimension(R.dimen.Spacing_20dp) * 2;
        // Inflated and wired only once. Since type never changes, the branch taken here holds for
        // the adapter's lifetime.
        if (MoreView == null) {
            MoreView = LayoutInflater.from(mContext).inflate(R.layout.layout_contentmanager_dialog, null);
            // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size.
            MoreView.measure(0, 0);

            MoreView.findViewById(R.id.layoutDelete).setOnClickListener(this);
            MoreView.findViewById(R.id.collect_item).setOnClickListener(this);
            tvCollect = (TextView) MoreView.findViewById(R.id.tvCollect);

            if (type == 1) {
                layoutReBeat = (LinearLayout) MoreView.findViewById(R.id.layoutReBeat);
                layoutReBeat.setOnClickListener(this);
            } else {
                layoutEdit = (LinearLayout) MoreView.findViewById(R.id.layoutEdit);
                layoutAdded = (LinearLayout) MoreView.findViewById(R.id.layoutAdded);
                layoutEdit.setVisibility(View.VISIBLE);
                layoutAdded.setVisibility(View.VISIBLE);
                layoutEdit.setOnClickListener(this);
                layoutAdded.setOnClickListener(this);
            }
        }

        // An is_collect of 0 offers "collect"; any other value offers "cancel collect".
        if (product.getIs_collect() == 0) {
            tvCollect.setText("收藏");
        } else {
            tvCollect.setText("取消收藏");
        }

        if (type == 1) {
            // Re-auction is offered only when a_status is 2.
            if (product.a_status == 2) {
                layoutReBeat.setVisibility(View.VISIBLE);
            } else {
                layoutReBeat.setVisibility(View.GONE);
            }
        }

        // Built once and focusable. Outside-touchable together with a background drawable lets
        // taps outside the popup dismiss it. The colour is translucent black.
        if (morePopup == null) {
            morePopup = new PopupWindow(MoreView, width,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            morePopup.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            morePopup.setBackgroundDrawable(dw);
            morePopup.setAnimationStyle(R.style.PopupMenuAnimation);
        }

        if (morePopup != null) {
            int h = locationView.getHeight();
            int[] location = new int[2];
            locationView.getLocationOnScreen(location);
            // Measured again on each open, because the re-auction row may have changed visibility
            // and so changed the height.
            morePopup.getContentView().measure(0, 0);
            int popHeight = morePopup.getContentView().getMeasuredHeight();
            LogUtil.d("h=" + h + "=mWindowTop=" + location[1] + "=popHeight=" + popHeight + "--screeenHeight-" + Util.screenHeight(mContext));

            //计算是向上还是向下出现popwindow
            int Y = location[1];
            int bottomHeight = (int) mContext.getResources().getDimension(R.dimen.tab_publish_height);
            // Opens upward if the space from the anchor's top to the screen bottom can't hold the
            // popup plus the bottom tab bar. For example, screen 1920, anchor top 1700, popup 300
            // and bar 150 give 220 < 450, so Y = 1700 - 300 = 1400. Otherwise the popup opens
            // below the anchor with a 5dp gap.
            if (Util.screenHeight(mContext) - location[1] < popHeight + bottomHeight) {
                //向上
                Y = Y - popHeight;
            } else {
                //向下
                Y = location[1] + h + (int) mContext.getResources().getDimension(R.dimen.Spacing_5dp);
            }
            morePopup.showAtLocation(locationView, Gravity.TOP | Gravity.LEFT, (int) mContext.getResources().getDimension(R.dimen.Spacing_20dp), Y);

            // Set again on each open; any dismissal, including an outside tap, tells the listener
            // to hide the guide.
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showCountListener.notificationShowGuide(false);
                }
            });
        }
    }

    /**
     * 收藏或取消收藏
     */
    private void userCollectProduct(final Product product) {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        // Topics are identified by their share id and all other items by their product id; t_type
        // carries the index_type.
        httpEntity.params.put("ps_id", (product.index_type == Product.TYPE_TOPIC) ? product.getShare_id() : product.getProduct_id());
        httpEntity.params.put("t_type", "" + product.index_type);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String resultJson) {
                // is_collect is read again in the callback. This method does not change it, so the
                // message matches the endpoint chosen below.
                if (product.getIs_collect() == 0) {
                    CustomToast.showText("收藏成功");
                    sendHandleMessage(MorePopuWindowManager.COLLECT_SUCCESS);
                } else {
                    sendHandleMessage(MorePopuWindowManager.COLLECT_CANCEL_SUCCESS);
                    CustomToast.showText("取消收藏成功");
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                CustomToast.showText(responseTip);
            }
        };
        // The same flag picks the add endpoint when it is 0 and the delete endpoint otherwise.
        if (product.getIs_collect() == 0) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/collect/add_collect", null);
        } else {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/collect/del_collect", null);
        }
    }


    /**
     * arg1 takes menuPosition when the response arrives, not when the request was sent. If another
     * row's menu was opened in between, the message carries the newer position.
     */
    private void sendHandleMessage(int msgWhat) {
        Message msg = new Message();
        msg.what = msgWhat;
        //当前操作的item位置
        msg.arg1 = menuPosition;
        mHandler.sendMessage(msg);
    }


    /**
     * 商品管理中菜单的操作
     *
     * @param product
     * @param oprateType
     */
    private void menuOprate(final Product product, final int oprateType) {//1上架 0删除
        ((BaseFragmentActivity) mContext).showLoading();

        // The adapter, not the context, is passed as who here, unlike in userCollectProduct.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("product_id", product.getProduct_id());
        // Both branches send the same keys and differ only in publish_type. Any other oprateType
        // sends just product_id, and no request is made below.
        if (oprateType == 1) {
            httpEntity.params.put("publish_type", "1");
            httpEntity.params.put("auth_token", product.getUser().getAuth_token());
            httpEntity.params.put("user_id", product.getUser_id());
        } else if (oprateType == 0) {
            httpEntity.params.put("publish_type", "0");
            httpEntity.params.put("auth_token", product.getUser().getAuth_token());
            httpEntity.params.put("user_id", product.getUser_id());
        }
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String resultJson) {
                // Neither notify call removes the product from the adapter's data. The "update"
                // broadcast below is sent after both operations so that receivers can reload.
                if (oprateType == 0) {
                    CustomToast.showText("删除成功");
                    notifyItemChanged(menuPosition);
                    WorksWarehouseAdapter.this.notifyDataSetChanged();
                } else if (oprateType == 1) {
                    CustomToast.showText("上架成功");
                }
                ((BaseFragmentActivity) mContext).hiddenLoading();
                //发送刷新广播
                Intent intent = new Intent("update");
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // On failure the server's tip is shown and loading is hidden, and no broadcast is
                // sent.
                Log.i("TAG", "上架失败");
                CustomToast.showText(responseTip);
                ((BaseFragmentActivity) mContext).hiddenLoading();
            }
        };
        // Delete and shelve go to different endpoints; both use POST.
        if (oprateType == 0) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/product/del", null);
        } else if (oprateType == 1) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/product/move", null);
        }
    }

    /**
     * Callbacks to the host; notificationShowGuide gets true when a menu opens and false when it
     * closes.
     */
    public interface NotificationShowCountListener {
        void notificationCount(int showCount);

        void notificationShowGuide(boolean isShowGuideView);
    }
}
