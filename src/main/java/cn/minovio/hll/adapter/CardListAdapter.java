/*
 * Shows a mixed list of User and ShareItem objects using two row layouts. The view type is picked
 * by checking whether the item is a User. User rows show the face view, nickname and
 * certification. Post rows set the price text, show or hide fields by index_type (goods, auction
 * or topic), and load the first thumbnail with a placeholder picked by that type.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.UserFaceView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CardListAdapter extends SimpleBaseAdapter<Object> {

    /**
     * This field is reassigned in getItemView for each post row. A row whose index_type is not 1,
     * 2 or 3 reuses whichever options the previous post row left here.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    private Context context;

    public CardListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int[] getItemResource() {
        // The user layout comes first and the post layout second, matching the types 0 and 1
        // returned by getItemViewType.
        return new int[]{R.layout.card_list_user_item, R.layout.card_list_posts_item};
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        // Any item that is not a User gets type 1 and is later cast to ShareItem, so the list may
        // hold only these two classes.
        return obj instanceof User ? 0 : 1;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int type) {

        TextView name = (TextView) holder.getView(R.id.name);
        if (type == 0) {
            User user = (User) getItem(position);
            UserFaceView img = (UserFaceView) holder.getView(R.id.img);
            img.setUser(user);
            // Concatenating with "" turns a null nickname into the text "null" rather than passing
            // null to setText.
            name.setText("" + user.getNickname());
            TextView info = (TextView) holder.getView(R.id.info);
            info.setText(user.getCertification() == null ? "" : user.getCertification());
        } else {
            ShareItem auction = (ShareItem) getItem(position);

            ImageView img = (ImageView) holder.getView(R.id.img);
            TextView info1 = (TextView) holder.getView(R.id.info1);
            TextView info2 = (TextView) holder.getView(R.id.info2);

            TextView price = (TextView) holder.getView(R.id.price);
            TextView increaseRange = (TextView) holder.getView(R.id.increase_range);
            name.setText(auction.getProduct_name());
            int index_type = auction.getIndex_type();
            LogUtil.d("auction.getPrice() -- " + auction.getPrice());
            // A price of exactly "0" needs special handling. If price_min and price_max differ,
            // the digits are masked with one dot per digit of price_min, so a price_min of 2500
            // shows "••••". If they are equal, an auction (type 2) shows the "0" price and any
            // other type shows "议价". Every other price, including an empty one, is formatted as
            // is.
            if (!TextUtils.isEmpty(auction.getPrice()) && auction.getPrice().equals("0")) {
                if (auction.price_min != auction.price_max) {
                    String priceStr = auction.price_min + "";
                    String priceText = "";
                    for (int i = 0; i < priceStr.length(); i++) {
                        priceText += "•";
                    }
                    price.setText(context.getString(R.string.goods_detail_price, priceText));
                } else {
                    if (index_type == 2) {
                        price.setText(context.getString(R.string.goods_detail_price, auction.getPrice()));
                    } else {
                        price.setText("议价");
                    }
                }
            } else {
                price.setText(context.getString(R.string.goods_detail_price, auction.getPrice()));
            }
            increaseRange.setText("¥" + auction.getIncrease_range());

            // Each case sets all four visibilities, because recycled rows keep the previous row's
            // state. An index_type outside 1 to 3 leaves visibility, and for a topic the title
            // text, as the reused view had them.
            switch (index_type) {
                case 1:
                    options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_goods);
                    price.setVisibility(View.VISIBLE);
                    increaseRange.setVisibility(View.GONE);
                    info1.setVisibility(View.GONE);
                    info2.setVisibility(View.GONE);

                    break;
                case 2:
                    options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_auction);
                    info1.setText("起拍:");
                    price.setVisibility(View.VISIBLE);
                    increaseRange.setVisibility(View.VISIBLE);
                    info1.setVisibility(View.VISIBLE);
                    info2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_topic);
                    // For topics, the name shown is the title, replacing the product name set
                    // above, and info1 carries the description.
                    name.setText(auction.getTitle());// 话题标题
                    info1.setText(auction.getRemark());// 话题描述
                    price.setVisibility(View.GONE);
                    increaseRange.setVisibility(View.GONE);
                    info1.setVisibility(View.VISIBLE);
                    info2.setVisibility(View.GONE);

                    break;
            }

            if (auction.getImage_urls() != null && auction.getImage_urls().size() > 0) {
                // Only the first image's thumbnail is used. With no images, an empty URI is still
                // passed, so every bind issues a request for this view with the current options.
                ImageLoader.getInstance().displayImage(auction.getImage_urls().get(0).getThumb_image(), img, options);
            } else {
                ImageLoader.getInstance().displayImage("", img, options);
            }

        }
        return convertView;
    }
}
