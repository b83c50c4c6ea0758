/*
 * Lists a seller's goods, either ordinary products or auction items, in one row layout, with
 * support for a selection mode from BaseSelectableAdapter. getItemView picks the texts by
 * isAuction and the numeric type given at construction. In auction mode, type 6 shows live
 * auctions with a countdown, type 3 shows auctions with a relist button, and type 4 shows finished
 * auctions with their deal status. Ordinary goods show price and stock whatever the type. Each
 * row's edit button reports to onClick, which acts only in normal mode, while clickItem toggles
 * rows only in selection mode.
 */
package cn.minovio.hll.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.PublishProductActivity;
import cn.minovio.hll.activity.user.order.OrderDetailActivity;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CountTimeTextView;
import cn.minovio.hll.widget.dialog.DialogManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class GoodsListAdapter extends BaseSelectableAdapter<Product> implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private DisplayImageOptions options;
    /**
     * Set just before the confirm dialog opens; the dialog's callback reads this field to know
     * which product to edit.
     */
    private Product tempProduct;
    private SimpleDateFormat timeFormat;
    private boolean isAuction;
    /**
     * Chooses both the row rendering and the edit button action. The values used here are 0, 1, 3,
     * 4 and 6.
     */
    private int type;

    public GoodsListAdapter(Context context, boolean isAuction, int type) {
        super(context);
        options = null;
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        this.context = context;
        this.isAuction = isAuction;
        this.type = type;
        // The placeholder matches the fallback drawables used when a product has no images.
        if (isAuction) {
            options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_auction);
        } else {
            options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_goods);
        }
    }

    @Override
    public int[] getItemResource() {
        return new int[]{(R.layout.goods_list_item)};
    }

    @Override
    public View getItemView(final int position, View view, ViewHolder holder, int type) {
        Product entity = getItem(position);
        ImageView img = (ImageView) holder.getView(R.id.img);
        TextView name = (TextView) holder.getView(R.id.name);
        TextView price = (TextView) holder.getView(R.id.price);
        CountTimeTextView stock = (CountTimeTextView) holder.getView(R.id.stock);
        TextView edit = (TextView) holder.getView(R.id.edit);
        ImageView selectState = (ImageView) holder.getView(R.id.select_state);
        View selectStateBg = holder.getView(R.id.select_state_bg);
        // The adapter itself is the click listener, and the position tag tells it which product
        // the button belongs to.
        edit.setTag(position);
        edit.setOnClickListener(this);

        if (entity.getImage_urls() != null && entity.getImage_urls().size() > 0) {
            ImageLoader.getInstance().displayImage(entity.getImage_urls().get(0).getLarge_image(), img, options, null);
        } else if (isAuction) {
            img.setImageResource(R.drawable.icon_auction);
        } else {
            img.setImageResource(R.drawable.icon_goods);
        }

        name.setText("" + entity.getProduct_name());

        if (isAuction) {
            if (this.type == 6) {
                edit.setVisibility(View.GONE);
                stock.setVisibility(View.VISIBLE);
                // A current highest bid is shown with a "leading" suffix; without bids, the
                // starting price is shown with a "starting" suffix.
                if (!TextUtils.isEmpty(entity.bid_max_price)) {
                    price.setText("\u00a5" + entity.bid_max_price + "领先");
                } else {
                    price.setText("\u00a5" + entity.price + "起拍");
                }
                // The countdown is worked out from server-supplied times. For example, with now
                // 1000 and start 1600, the view counts 600 down to the start (type 0). With start
                // passed and end 1900, it counts 300 to the end (type 1). After the end, the view
                // is hidden.
                long times = 0l;
                if (entity.getNow_server_time() < entity.getStart_time()) {
                    LogUtil.d("待开拍..");
                    times = entity.getStart_time() - entity.getNow_server_time();
                    stock.setTimes(times);
                    stock.setType(0);
                } else if (entity.getNow_server_time() < entity.getEnd_time()) {
                    times = entity.getEnd_time() - entity.getNow_server_time();
                    stock.setTimes(times);
                    stock.setType(1);
                } else {
                    stock.setVisibility(View.GONE);
                }
                // The countdown starts only when there is time left and it isn't already running,
                // so rebinding a row does not start it twice. Ended auctions leave times at 0.
                if (times > 0 && !stock.isRun()) {
                    stock.run();
                }
            } else if (this.type == 3) {
                edit.setText("上拍");
                stock.setVisibility(View.GONE);
                price.setText("\u00a5" + entity.price + "起拍");
            } else if (this.type == 4) {
                edit.setText("查看");
                // The starting price is the default and is replaced by the highest bid when there
                // is one. An a_status of 0 marks the auction as not sold.
                String p = entity.price + "";
                if (!TextUtils.isEmpty(entity.bid_max_price)) {
                    p = entity.bid_max_price;
                }
                if (entity.a_status == 0) {//未成交
                    price.setText("\u00a5" + p + "未成交");
                } else {
                    price.setText("\u00a5" + p + "成交");
                }
                stock.setVisibility(View.GONE);
            }
        } else {
            // For ordinary goods the countdown view is used as a plain "stock N" label.
            price.setText(ViewTextUtil.getInstance().getProductPrice(entity));
            stock.setText("库存" + entity.getProduct_num());
        }
        //设置选中
        if (getMode() == SELECT_MODE_NORMAL) {
            selectState.setVisibility(View.GONE);
            selectStateBg.setVisibility(View.GONE);
        } else {
            selectStateBg.setVisibility(View.VISIBLE);
            selectState.setVisibility(View.VISIBLE);
            if (isSelected(position))
                selectState.setImageResource(R.drawable.manage_state_selected);
            else
                selectState.setImageResource(R.drawable.manage_state_normal);
        }
        //最后一个item加上间距
        if (position == getCount() - 1) {
            // The else branch resets the padding, because the same recycled view may earlier have
            // been the last row.
            view.setPadding(0, 0, 0, 100);
        } else {
            view.setPadding(0, 0, 0, 0);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Taps on edit are ignored while selecting, so the button cannot open a screen
        // mid-selection.
        if (mode == SELECT_MODE_NORMAL) {
            int tag = (Integer) view.getTag();
            Product entity = getItem(tag);
            // Types 0 and 1 are the on-display and warehouse tabs, going by the behaviour labels
            // logged below. For them, the tap is recorded and a confirmation is needed.
            if (type == 1 | type == 0) {
                this.tempProduct = entity;
                if (this.type == 0) {
                    DBUtils.getInstance(context.getApplicationContext()).saveBehaviorRecord("点编辑", "商品管理-展示中");
                } else {
                    DBUtils.getInstance(context.getApplicationContext()).saveBehaviorRecord("点编辑", "商品管理-仓库");
                }
                // The dialog warns that re-editing voids earlier bargaining, and only the continue
                // button opens the editor.
                DialogManager.getInstence().updateGoodsDialog(context, "重新编辑商品，之前的议价将会失效", "继续编辑", "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("product_id", tempProduct.getProduct_id());
                        bundle.putBoolean("isAuction", isAuction);
                        IntentUtil.go2Activity(context, PublishProductActivity.class, bundle, true);
                    }
                });
            } else if (this.type == 4) {
                Bundle bunble = new Bundle();
                bunble.putString("order_id", entity.order_id);
                IntentUtil.go2Activity(context, OrderDetailActivity.class, bunble, true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("product_id", entity.getProduct_id());
                bundle.putBoolean("isAuction", isAuction);
                IntentUtil.go2Activity(context, PublishProductActivity.class, bundle, true);
            }
        }
    }

    /**
     * Selection toggles only in selection mode; in normal mode this does nothing.
     */
    public void clickItem(int position) {
        if (mode == SELECT_MODE_SELECTED) {
            toggle(position);
        }
    }

}
