/*
 * Binds product search results into a RecyclerView: the name with the keyword colored red, a price
 * text, and the first image with rounded corners. The price text has three cases. A nonzero price
 * is shown formatted. A zero price with differing min and max is masked. A zero price with equal
 * min and max shows "议价".
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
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

public class SearchGoodsAdapter extends BaseRecyclerAdapter<SearchGoodsAdapter.ViewHolder, Product> {
    private Context context;
    private String keyword;

    public SearchGoodsAdapter(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.layout_product_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i, Product data) {
        matchKeyWord(viewHolder.productName, keyword, data.product_name);
        // For example, price 0 with price_min 150 and price_max 300 gives three dots; price 0 with
        // min and max both 200 gives "议价"; price 88 formats 88 with goods_detail_price.
        if (data.price == 0) {
            if (data.price_min != data.price_max) {
                String priceMinText = data.price_min + "";
                String priceStr = "";
                // mask the price with one dot per digit
                for (int k = 0; k < priceMinText.length(); k++) {
                    priceStr = priceStr + "•";
                }
                // The dots take the value's place inside goods_detail_price, so only the digit
                // count of price_min shows.
                viewHolder.productPrice.setText(context.getString(R.string.goods_detail_price, priceStr));
            } else {
                viewHolder.productPrice.setText("议价");
            }
        } else {
            viewHolder.productPrice.setText(context.getString(R.string.goods_detail_price, data.price));
        }
        // A null or empty image_urls list loads a null model, so the error drawable is shown.
        Glide.with(context)
                .load(data.image_urls == null || data.image_urls.isEmpty() ? null : data.image_urls.get(0).pic_url)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 5)})
                .placeholder(R.drawable.default_user_icon)
                .error(R.drawable.default_user_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.productIcon);
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        ImageView certification;
        ImageView productIcon;
        TextView productName;
        TextView productPrice;

        protected ViewHolder(View mView) {
            super(mView);
            certification = findView(R.id.certification);
            productIcon = findView(R.id.uer_icon);
            productName = findView(R.id.goods_name);
            productPrice = findView(R.id.goods_price);
        }
    }


    /**
     * Same literal matching as the auction search: Pattern.quote keeps regex characters literal
     * and matches do not overlap, so "aa" in "aaa" colors only the first two characters.
     */
    private void matchKeyWord(TextView textView, String keywords, String msource) {

        SpannableStringBuilder mBuilder = new SpannableStringBuilder(msource);

        Pattern pattern = Pattern.compile(Pattern.quote(keywords));
        Matcher matcher = pattern.matcher(msource);

        ForegroundColorSpan spanColor = new ForegroundColorSpan(context.getResources().getColor(R.color.red));

        while (matcher.find()) {
            // Each match gets its own wrapped span object, since Android keeps one range per span
            // object, so every match stays colored.
            mBuilder.setSpan(CharacterStyle.wrap(spanColor), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(mBuilder);
        textView.invalidate();
    }
}
