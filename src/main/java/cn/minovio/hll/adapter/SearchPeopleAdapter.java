/*
 * Shows user search results as rows with a rounded avatar, a nickname and a brief. Both texts are
 * highlighted in red at each literal occurrence of the keyword passed to the constructor. A
 * certification badge is shown only for users with a non-empty certification value. Avatars load
 * through Glide with the default user icon as placeholder and error image.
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
import android.widget.ImageView;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.thirdparty.glide.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchPeopleAdapter extends BaseRecyclerAdapter<SearchPeopleAdapter.ViewHolder, User> {

    private Context context;
    /**
     * Fixed at construction and applied to both text fields of every row.
     */
    private String keyword;

    public SearchPeopleAdapter(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        ImageView uerIcon = findView(R.id.uer_icon);
        TextView name = findView(R.id.name);
        TextView content = findView(R.id.content);
        ImageView rectShap = findView(R.id.rect_shap);
        ImageView trigon = findView(R.id.trigon);
        ImageView certification = findView(R.id.certification);

        protected ViewHolder(View mView) {
            super(mView);
        }
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_userinfo_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, User user) {
        matchKeyWord(viewHolder.name, keyword, user.getNickname());
        // A null brief is replaced by an empty string, so the span builder and matcher always
        // receive a string. That row then gets empty content with no spans.
        matchKeyWord(viewHolder.content, keyword, user.brief == null ? "" : user.brief);
        // Both branches set visibility, so a recycled row never keeps the badge of a previously
        // bound certified user.
        if (user.certification != null && !TextUtils.isEmpty(user.certification)) {
            viewHolder.certification.setVisibility(View.VISIBLE);
        } else {
            viewHolder.certification.setVisibility(View.GONE);
        }
        Glide.with(context).load(user.face).placeholder(R.drawable.default_user_icon)
                .error(R.drawable.default_user_icon)
                .transform(new GlideRoundTransform(context, 5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.uerIcon);
    }

    /**
     * The key is quoted, so characters such as "." or "+" in a nickname search match themselves.
     * Each hit is coloured red over its exact start and end range.
     */
    private void matchKeyWord(TextView textView, String keywords, String msource) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(msource);
        //正则表达式查找关键字
        Pattern pattern = Pattern.compile(Pattern.quote(keywords));
        Matcher matcher = pattern.matcher(msource);
        // The colour is looked up once per call, and only span objects are created inside the
        // loop.
        int red = context.getResources().getColor(R.color.red);
        // Each match gets its own span object, since reusing one would leave only the final match coloured.
        while (matcher.find()) {
            ForegroundColorSpan spanColor = new ForegroundColorSpan(red);
            mBuilder.setSpan(spanColor, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(mBuilder);
        textView.invalidate();
    }

}
