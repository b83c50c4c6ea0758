/*
 * Binds saved products into a two-column grid of cards. Each card sizes its image to a shared
 * column width and the first image's aspect ratio, then fills in the title, the price label and
 * the sold-out tag. The isMyself flag is fixed at construction and gates two owner-only controls:
 * the per-row more menu, whose taps all go to one shared MorePopuWindowManager, and the selection
 * icons. setUpdate turns selection mode on or off, and each card reads its product's oprateType to
 * draw its check state. The caller's Handler is passed only to that menu manager.
 */
package cn.minovio.hll.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CollectionListAdapter extends BaseRecyclerAdapter<CollectionListAdapter.ViewHolder, Product> {
    private Context mContext;
    private int widthImg = 0;
    private SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
    private Handler mHandler;
    private boolean isMyself = false;
    private MorePopuWindowManager morePopuWindowManager;
    private boolean isUpdate = false;

    public CollectionListAdapter(Context mContext, boolean isMyself, Handler mHandler) {
        this.mContext = mContext;
        this.isMyself = isMyself;
        this.mHandler = mHandler;
        // Computed once when the adapter is built and not recalculated afterwards; on a 720 px
        // wide screen this gives (720 - 96) / 2 = 312 px per column.
        widthImg = (DeviceUtils.screenWidth(mContext)- 96) / 2;
        // One popup manager serves every card; each tap passes in the product and position of its
        // own row.
        morePopuWindowManager = new MorePopuWindowManager(mContext, mHandler, 3);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_collection_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position, final Product product) {
        // Hands off to the holder, so the position captured by the more-menu listener is the one
        // in effect at bind time.
        viewHolder.bindData(product, position);

    }

    /**
     * Toggles oprateType in the adapter's own data list: 0 becomes 1, and any other value, not
     * only 1, becomes 0. This matches bindData, where only 0 is drawn as unselected.
     */
    private void doSelect(int position) {
        if(getDataList().get(position).getOprateType()==0){
            getDataList().get(position).setOprateType(1);
        }else{
            getDataList().get(position).setOprateType(0);
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        /**
         * Field initializers run right after the super(mView) call, so each lookup happens once
         * per holder, after the base constructor has finished.
         */
        ImageView ivImgs = findView(R.id.ivImgs),ivSelect = findView(R.id.ivSelect);
        TextView tvBuyTitle = findView(R.id.tvBuyTitle), tvBuyPrice = findView(R.id.tvBuyPrice);
        LinearLayout layoutItem = findView(R.id.layoutItem), layoutMoreMenu = findView(R.id.layoutMoreMenu),
                layoutSelect = findView(R.id.layoutSelect);
        TextView tvAuctionState = findView(R.id.tvAuctionState), tvSoldOutPrice = findView(R.id.tvSoldOutPrice),
                tvSoldOutMsg = findView(R.id.tvSoldOutMsg);
        RelativeLayout layoutOver = findView(R.id.layoutOver);
        TextView tvSoldMsg = findView(R.id.tvSoldMsg);

        protected ViewHolder(View mView) {
            super(mView);
        }

        @TargetApi(Build.VERSION_CODES.M)
        protected void bindData(final Product product, final int position) {
            // 图片（imgs/width/height）
            int widthPic = 0, heightPic = 0;
            if (product != null) {
                // 拿到Image类型的对象
                if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
                    Image image = product.getImage_urls().get(0);// 拿到图片信息，如宽高等
                    // 让图片大小自适应
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImgs.getLayoutParams();
                    widthPic = widthImg;
                    // Height keeps the first image's aspect ratio at the fixed column width; a
                    // 600x800 image at 492 px wide gives 800 * 492 / 600 = 656. Integer division
                    // truncates, and a zero width gives a square.
                    heightPic = image.getWidth() > 0 ? image.getHeight() * widthPic / image.getWidth() : widthPic;
                    layoutParams.width = widthPic;
                    layoutParams.height = heightPic;
                    // Layout params are set here for a product with an image; the else branch
                    // below clears them for one without.
                    ivImgs.setLayoutParams(layoutParams);

                    // 列表2列，所以图片第一张自适应大小
                    ImageLoadManager.getInstance().imageLoadByGlide(mContext, product.getImage_urls().get(0).getLarge_image(), ivImgs,
                            widthImg, heightPic);
                } else {
                    // Without an image the view keeps the column width but wraps its height. The
                    // drawable is cleared so a recycled card does not show the previous product's
                    // picture.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImgs.getLayoutParams();
                    layoutParams.width = widthImg;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ivImgs.setLayoutParams(layoutParams);
                    ivImgs.setImageDrawable(null);
                }

                // 标题
                tvBuyTitle.setText(product.getProduct_name());

                // 售价
                tvSoldMsg.setVisibility(View.GONE);// 是否售罄

                // Type 2 skips the price block and the more-menu entirely; both are hidden for it.
                if (product.index_type != Product.TYPE_AUCTION) {// 发布商品类型
                    tvBuyPrice.setVisibility(View.VISIBLE);
                    // Types 6, 7 and 4 get fixed text labels and skip both the numeric price and
                    // the stock check.
                    if (product.index_type == 6) {
                        tvBuyPrice.setText("私洽出售");
                    } else if (product.index_type == 7) {
                        tvBuyPrice.setText("已售");
                    } else if (product.index_type == 4) {
                        tvBuyPrice.setText("非卖品");
                    } else {
                        // A zero price uses the same label as type 6 instead of showing ¥0; any
                        // other value is printed after the ¥ sign exactly as getPrice returns it.
                        if (product.getPrice() == 0) {
                            tvBuyPrice.setText("私洽出售");
                        } else {
                            tvBuyPrice.setText("¥" + product.getPrice());
                        }

                        // The sold-out tag is decided only on this priced path. The reset to GONE
                        // before the type checks is what keeps the tag off for the label-only and
                        // type-2 cards when a recycled view had shown it.
                        if (product.getProduct_num() == 0) {
                            tvSoldMsg.setVisibility(View.VISIBLE);
                            tvSoldMsg.setText("售罄");
                        } else {
                            tvSoldMsg.setVisibility(View.GONE);
                        }
                    }

                    if (isMyself) {// 是否是我，是则有更多按钮
                        layoutMoreMenu.setVisibility(View.VISIBLE);
                        // A new listener is created on each bind and captures this row's product
                        // and position, so the popup acts on the card shown now, not on whatever
                        // the view held before recycling.
                        layoutMoreMenu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                morePopuWindowManager.initMoreMenu(product, position, view);
                            }
                        });
                    } else {
                        layoutMoreMenu.setVisibility(View.GONE);
                    }
                } else {
                    tvBuyPrice.setVisibility(View.GONE);
                    layoutMoreMenu.setVisibility(View.GONE);
                }

            }

            // 是不是选择删除模式
            if (isMyself && isUpdate) {
                // Selection mode needs both ownership and the isUpdate flag. Inside it, only
                // oprateType 0 draws the empty icon, and any other value draws the selected one.
                layoutSelect.setVisibility(View.VISIBLE);
                //选择图标
                if (product.getOprateType() == 0) {
                    ivSelect.setBackgroundResource(R.drawable.icon_collect_unselect);
                } else {
                    ivSelect.setBackgroundResource(R.drawable.icon_collect_selected);
                }
            } else {
                layoutSelect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the flag. Cards already on screen keep their old look until they are bound
     * again, so the list has to be refreshed for the change to appear.
     */
    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
