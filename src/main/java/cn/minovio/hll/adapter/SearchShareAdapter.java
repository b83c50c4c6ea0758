/*
 * Shows product items in the user-info row layout, with the title in the name field and the remark
 * in the content field. Both fields are highlighted in red at every literal occurrence of the
 * keyword given at construction. The first image of the product is loaded through Glide with a
 * rounded transform. Products without images show the default user icon instead.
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

public class SearchShareAdapter extends BaseRecyclerAdapter<SearchShareAdapter.ViewHolder, Product>{

    private Context context;
    /**
     * Set by the constructor and used unchanged for every bound row.
     */
    private String keyword;

    public SearchShareAdapter(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // Uses the same row layout as the people search list, so the name and content views hold
        // the product title and remark.
        View view = layoutInflater.inflate(R.layout.layout_userinfo_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, Product data) {
        matchKeyWord(viewHolder.name, keyword, data.title);
        matchKeyWord(viewHolder.content, keyword, data.remark);
        // An empty image list shows the default icon, so a recycled row drops an earlier
        // item's picture.
        if (data.image_urls.size()>0){
            Glide.with(context).load(data.image_urls.get(0).pic_url)
                    .transform(new GlideRoundTransform(context, 5))
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.userIcon);
        } else {
            // Loads the drawable through Glide rather than setting it directly, so Glide replaces
            // any request still pending on this recycled view.
            Glide.with(context).load(R.drawable.default_user_icon).into(viewHolder.userIcon);
        }
    }

    /**
     * The keyword is passed through Pattern.quote, so it is matched as literal text. For example,
     * "1+1" in "1+1=2" colours [0,3) instead of being read as a regex.
     */
    private void matchKeyWord(TextView textView, String keywords, String msource) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(msource);
        //正则表达式查找关键字
        Pattern pattern = Pattern.compile(Pattern.quote(keywords));
        Matcher matcher = pattern.matcher(msource);
        int red = context.getResources().getColor(R.color.red);
        // Each match gets its own span, so every occurrence stays red.
        while (matcher.find()) {
            ForegroundColorSpan spanColor = new ForegroundColorSpan(red);
            mBuilder.setSpan(spanColor, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(mBuilder);
        textView.invalidate();
    }

    /**
     * Has no certification view, unlike the people-search holder that uses the same layout.
     */
    class ViewHolder extends BaseRecyclerViewHolder {

        ImageView userIcon = findView(R.id.uer_icon);
        TextView name = findView(R.id.name);
        TextView content = findView(R.id.content);
        ImageView rectShap = findView(R.id.rect_shap);
        ImageView trigon = findView(R.id.trigon);

        protected ViewHolder(View mView) {
            super(mView);
        }
    }

}
