/*
 * Binds collected products to list rows: each getItemView call fills the name, price and increase
 * range, then sets the labels, visibility and placeholder options from index_type, and finally
 * loads the first thumbnail. The options field is shared state that is rewritten inside each bind,
 * before the image step that reads it. The image comes from Glide when the product has image URLs,
 * and from Universal Image Loader with the per-type options when it has none.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyCollectAdapter extends SimpleBaseAdapter<Object> {

    /**
     * Starting placeholder options. Each bind whose index_type matches one of the type branches
     * below replaces this value; any other type reuses whatever value was set last.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails
            (R.drawable.icon_default_imglonding);

    private Context mContext;


    public MyCollectAdapter(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.card_list_user_item,
                R.layout.card_list_posts_item
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for every position, so all rows share one view type whatever their index_type
        // is; the differences between types are applied inside getItemView instead.
        return 1;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapter<Object>.ViewHolder viewHolder,
                            int type) {
        TextView name = (TextView) viewHolder.getView(R.id.name);
        ImageView img = (ImageView) viewHolder.getView(R.id.img);
        TextView info1 = (TextView) viewHolder.getView(R.id.info1);
        TextView info2 = (TextView) viewHolder.getView(R.id.info2);
        TextView price = (TextView) viewHolder.getView(R.id.price);
        TextView increaseRange = (TextView) viewHolder.getView(R.id.increase_range);
        // The item is cast to Product, so every item given to this adapter must be a Product even
        // though the adapter is declared over Object.
        Product product = (Product) getItem(position);
        LogUtil.d("product.getProduct_name()" + product.getProduct_name());
        name.setText(product.getProduct_name());

        int type_s = product.getIndex_type();
        // Rows are recycled, so the else branch clears the leading icon; without it, a row of
        // another type could keep the icon set for an earlier row.
        if (type_s == 4) {
            //作品图标
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_worksgourd);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            name.setCompoundDrawables(drawable, null, null, null);
            name.setCompoundDrawablePadding(10);
        } else {
            name.setCompoundDrawables(null, null, null, null);
        }
        LogUtil.d("product.getPrice() -- " + product.getPrice());
        // A zero price picks a special label. For example, price 0 with price_min 100 and
        // price_max 200 takes the range branch, while price 0 with equal bounds falls through to
        // the type-based label. Any non-zero price is shown directly through goods_detail_price.
        if (!TextUtils.isEmpty(product.getPrice() + "") && product.getPrice() == 0) {
            if (product.price_min != product.price_max) {
                //竞拍中 区间价格
                String priceStr = ViewTextUtil.getInstance().getBargainPrice(product);
                price.setText(mContext.getString(R.string.goods_detail_price, priceStr));
            } else {
                if (type_s == Product.TYPE_AUCTION) {
                    //无人出价，显示起拍价
                    price.setText(mContext.getString(R.string.goods_detail_price, product.getPrice()));
                } else if (type_s == 5) {
                    //转赠品
                    price.setText("非卖品");
                } else {
                    price.setText("议价");
                }
            }
        } else {
            price.setText(mContext.getString(R.string.goods_detail_price, product.getPrice() + ""));
        }
        increaseRange.setText("¥" + product.getIncrease_range());
        // Each branch sets the visibility of all four text views, so a recycled row does not keep
        // another type's layout. Types outside these five leave visibility and options as they
        // were.
        if (product.index_type == Product.TYPE_GOODS) {
            //商品
            options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_goods);
            price.setVisibility(View.VISIBLE);
            increaseRange.setVisibility(View.GONE);
            info1.setVisibility(View.GONE);
            info2.setVisibility(View.GONE);
        } else if (product.index_type == Product.TYPE_AUCTION) {
            //竞拍
            options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_auction);
            info1.setText("起拍:");
            price.setVisibility(View.VISIBLE);
            increaseRange.setVisibility(View.VISIBLE);
            info1.setVisibility(View.VISIBLE);
            info2.setVisibility(View.VISIBLE);
        } else if (product.index_type == Product.TYPE_TOPIC) {
            //话题征集
            options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_topic);
            name.setText(product.getTitle());
            info1.setText(product.getRemark());
            price.setVisibility(View.GONE);
            increaseRange.setVisibility(View.GONE);
            info1.setVisibility(View.VISIBLE);
            info2.setVisibility(View.GONE);
        } else if (product.index_type == 4) {
            //作品
            options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.detail_hll_stamp);
            // An empty votes_num is shown as 0 followed by the suffix.
            info1.setText((TextUtils.isEmpty(product.getVotes_num()) ? 0 : product.getVotes_num()) + "票");
            price.setVisibility(View.GONE);
            increaseRange.setVisibility(View.GONE);
            info1.setVisibility(View.VISIBLE);
            info2.setVisibility(View.GONE);
        } else if (product.index_type == 5) {
            //转赠品
            options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_goods);
            price.setVisibility(View.VISIBLE);
            increaseRange.setVisibility(View.GONE);
            info1.setVisibility(View.GONE);
            info2.setVisibility(View.GONE);
        }
        // This runs after the type branches so that the fallback call below uses the options just
        // picked for this row. Only the first URL's thumbnail is loaded.
        if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
            ImageLoadManager.getInstance().imageLoadByGlide(mContext,
                    product.getImage_urls().get(0).getThumb_image(), img);
        } else {
            // An empty URI makes Universal Image Loader show what the options supply for a missing
            // image, instead of fetching anything.
            ImageLoader.getInstance().displayImage("", img, options);
        }
        return convertView;
    }
}
