/*
 * Shows search results of mixed product and topic kinds as rows with a thumbnail, a title and a
 * one-line description. onBindViewHolder hands each Product to its ViewHolder. bindData picks the
 * description from the item's index_type and the title from its kind. When a search key has been
 * set, bindData passes the title through matchKeyWord, which colours every literal occurrence of
 * the key red. The key is shared adapter state read at bind time, so it has to be set before rows
 * are bound.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.PriceUtil;
import cn.minovio.hll.util.ViewTextUtil;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchListAdapter extends BaseRecyclerAdapter<SearchListAdapter.ViewHolder, Product> {


    private Context mContext;
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_default_imglonding);
    /**
     * Starts as null, so titles show as plain text until setSearchKey gives a non-empty key.
     */
    private String searchKey = null;

    public SearchListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_searchlist_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Product product) {
        viewHolder.bindData(product, position);
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        SelectableRoundedImageView user_icon = findView(R.id.user_icon);
        TextView tvTitle = findView(R.id.tvTitle);
        TextView tvDesc = findView(R.id.tvDesc);

        protected ViewHolder(View mView) {
            super(mView);
        }

        /**
         * Every branch writes the image, the description and the title, so a recycled row never
         * keeps values from the item it showed before.
         */
        protected void bindData(Product data, int position) {
            // The first thumbnail is used only when the list exists, is non-empty and its first
            // entry is non-null. Otherwise the default drawable is set directly, which replaces
            // any picture left from an earlier item.
            if (data.getImage_urls() != null && data.getImage_urls().size() > 0 && data.getImage_urls().get(0) != null) {
                ImageLoadManager.getInstance().imageLoadCustomizeView(mContext, data.getImage_urls().get(0).getThumb_image(), user_icon);
            } else {
                user_icon.setImageResource(R.drawable.icon_default_imglonding);
            }
            // The types are tested in order and the first match wins. Topics show their remark,
            // auctions show the start price and step, 4 and 5 show "not for sale", 6 shows
            // "private sale" and 7 shows "sold". Any other type falls through to price display.
            if (data.index_type == Product.TYPE_TOPIC) {
                tvDesc.setText(data.getRemark());
            } else if (data.index_type == Product.TYPE_AUCTION) {
                // Builds the start-price and per-step text by concatenating the raw price and
                // increase_range values, with no price formatting.
                tvDesc.setText("起拍： ¥ " + data.price + "    每手：¥ " + data.getIncrease_range());
            } else if (data.index_type == 5 || data.index_type == 4) {
                tvDesc.setText("非卖品");
            } else if (data.index_type == 6) {
                tvDesc.setText("私洽出售");

            } else if (data.index_type == 7) {
                tvDesc.setText("已售");

            } else {
                // A zero price means no fixed price, so the bargain text from ViewTextUtil is
                // shown. Any other price goes through PriceUtil as a string.
                if (data.price == 0) {
                    String bargainPrice = ViewTextUtil.getInstance().getBargainPrice(data);

                    LogUtil.d("议价");
                    tvDesc.setText(bargainPrice + "");
                } else {
                    tvDesc.setText(PriceUtil.getPriceForMatTagInt(data.getPrice() + ""));
                }
            }
            // Topics are titled by getTitle and every other type by getProduct_name. The same
            // choice is made in both branches, so highlighting changes only the colouring and
            // never which text is shown.
            if (!TextUtils.isEmpty(searchKey)) {
                matchKeyWord(tvTitle, searchKey, data.index_type == Product.TYPE_TOPIC ? data.getTitle() : data.getProduct_name());
            } else {
                tvTitle.setText(data.index_type == Product.TYPE_TOPIC ? data.getTitle() : data.getProduct_name());
            }
        }
    }

    /**
     * Pattern.quote makes the key match literally, so regex characters in user input are plain
     * text. For example, the key "a.b" in "xa.b a.b" colours [1,4) and [5,8), not "axb".
     */
    private void matchKeyWord(TextView textView, String keywords, String msource) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(msource);
        //正则表达式查找关键字
        Pattern pattern = Pattern.compile(Pattern.quote(keywords));
        Matcher matcher = pattern.matcher(msource);
        // A new span object is created for every match, because Android keeps one range per span
        // object, so every match in the text ends up coloured.
        while (matcher.find()) {
            ForegroundColorSpan spanColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
            mBuilder.setSpan(spanColor, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(mBuilder);
        textView.invalidate();
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * Only stores the key and does not refresh rows. Rows already on screen keep their old
     * colouring until they are bound again.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
