/*
 * Binds auction search results into a RecyclerView: start price, bid increment, the first image
 * with rounded corners, and the product name with each literal match of the search keyword colored
 * red. The keyword is fixed at construction and this class has no setter, so a new search needs a
 * new adapter.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.thirdparty.glide.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAuctionAdapter extends BaseRecyclerAdapter<SearchAuctionAdapter.ViewHolder, Product> {
    private Context context;
    private String keyword;

    public SearchAuctionAdapter(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_auction_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Product data) {
        // A negative price or increment shows an empty text.
        if (data.price >= 0) {
            // Values are concatenated raw after the yuan sign, so a price of 120 gives "￥120".
            viewHolder.price.setText("￥" + data.price);
        } else {
            viewHolder.price.setText("");
        }

        // Same rule for the bid increment.
        if (data.increase_range >= 0) {
            viewHolder.bidPrice.setText("￥" + data.increase_range);
        } else {
            viewHolder.bidPrice.setText("");
        }
        matchKeyWord(viewHolder.name, keyword, data.product_name);

        // When there are no images any pending load is cleared and the default icon is shown.
        if (data.image_urls != null && data.image_urls.size() > 0) {
            // GlideRoundTransform is built with the value 5 to round the corners, and the default
            // user icon serves as both placeholder and error image.
            Glide.with(context)
                    .load(data.image_urls.get(0).pic_url)
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 5)})
                    .error(R.drawable.default_user_icon)
                    .placeholder(R.drawable.default_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.auctionIcon);
        } else {
            Glide.clear(viewHolder.auctionIcon);
            viewHolder.auctionIcon.setImageResource(R.drawable.default_user_icon);
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        ImageView auctionIcon;
        TextView name, price, bidPrice;

        protected ViewHolder(View mView) {
            super(mView);
            auctionIcon = findView(R.id.auction_icon);
            name = findView(R.id.auction_name);
            price = findView(R.id.min_price);
            bidPrice = findView(R.id.bid_price);
        }
    }

    /**
     * Colors every non-overlapping literal match of keywords in msource. For example, the keyword
     * "ab" in "abcab" marks ranges 0 to 2 and 3 to 5. Pattern.quote makes regex characters such as
     * '.' or '*' match themselves.
     */
    private void matchKeyWord(TextView textView, String keywords, String msource) {

        SpannableStringBuilder mBuilder = new SpannableStringBuilder(msource);

        Pattern pattern = Pattern.compile(Pattern.quote(keywords));
        Matcher matcher = pattern.matcher(msource);

        while (matcher.find()) {
            // A new span object is used for every match, since Android keeps a single range per
            // span object.
            ForegroundColorSpan spanColor = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
            // With EXCLUSIVE_INCLUSIVE, text later inserted right at a match's end would take the
            // color, while text inserted at its start would not.
            mBuilder.setSpan(spanColor, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(mBuilder);
        textView.invalidate();
    }

}
