/*
 * Shows product search results as rows with a rounded image, the product name and the remark. Both
 * texts are highlighted in red wherever the keyword occurs. The keyword is fixed when the adapter
 * is built and is applied on every bind. Images are loaded with Glide using a rounded transform
 * and the default user icon as placeholder and error image.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchOtherAdapter extends BaseRecyclerAdapter<SearchOtherAdapter.ViewHolder, Product> {

    private Context mContext;
    /**
     * Set once in the constructor and used for every row. To change the highlighted word, build a
     * new adapter.
     */
    private String keyword;

    public SearchOtherAdapter(Context mContext, String keyword) {
        this.mContext = mContext;
        this.keyword = keyword;
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        ImageView certification = findView(R.id.certification);
        ImageView productIcon = findView(R.id.uer_icon);
        TextView productName = findView(R.id.goods_name);
        TextView productPrice = findView(R.id.goods_price);

        protected ViewHolder(View mView) {
            super(mView);
        }
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_product_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Product data) {
        // The remark goes into the goods_price view, so that view shows highlighted remark text
        // rather than a price.
        matchKeyWord(viewHolder.productName, keyword, data.product_name);
        matchKeyWord(viewHolder.productPrice, keyword, data.remark);
        // Only the first image is loaded; a null or empty image_urls list loads a null model, so
        // the error drawable is shown.
        Glide.with(mContext).load(data.image_urls == null || data.image_urls.isEmpty() ? null : data.image_urls.get(0).pic_url)
                .transform(new GlideRoundTransform(mContext, 5))
                .placeholder(R.drawable.default_user_icon)
                .error(R.drawable.default_user_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.productIcon);
    }

    /**
     * Quotes the keyword so it matches as literal text and colours each match red. For example,
     * "red" in "red bed red" gets spans at [0,3) and [8,11).
     */
    private void matchKeyWord(TextView textView, String keywords, String msource) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(msource);
        //正则表达式查找关键字
        Pattern pattern = Pattern.compile(Pattern.quote(keywords));
        Matcher matcher = pattern.matcher(msource);
        // The colour resource is read once per call into this template. Only its colour value is
        // reused, because each match gets a fresh span built from it.
        ForegroundColorSpan spanColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
        // Each match gets its own span, so every match in the text keeps its colour.
        while (matcher.find()) {
            mBuilder.setSpan(new ForegroundColorSpan(spanColor.getForegroundColor()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(mBuilder);
        textView.invalidate();
    }
}
