/*
 * Shows user search results as rows with a circular avatar, a certification icon, a nickname and a
 * brief. onBindViewHolder delegates to the holder's bindData. bindData highlights the nickname and
 * brief in red only when a non-empty search key has been set. The key is adapter-level state, so
 * setSearchKey has to be called before rows are bound for the highlight to take effect.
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
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.ViewTextUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUserListAdapter extends BaseRecyclerAdapter<SearchUserListAdapter.ViewHolder, User> {


    private Context mContext;
    /**
     * Null until setSearchKey is called. Null or empty means both text fields are set as plain
     * text.
     */
    private String searchKey = null;

    public SearchUserListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_searchuserlist_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, User user) {
        viewHolder.bindData(user, position);
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        ImageView srivUserHeaderImg = findView(R.id.srivUserHeaderImg);
        ImageView userCertification = findView(R.id.iv_userCertification);
        TextView tvTitle = findView(R.id.tvTitle);
        TextView tvDesc = findView(R.id.tvDesc);

        protected ViewHolder(View mView) {
            super(mView);
        }

        protected void bindData(User user, int position) {
            //头像+会员图标
            ViewTextUtil.getInstance().isUserCertification(user.getCertification(),user.getRohs_type(), userCertification);
            // Uses the shared circular transform from DataUtil. The default user icon shows while
            // loading and on failure.
            Glide.with(mContext).load(user.getFace())
                    .transform(DataUtil.circleTransform)
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(srivUserHeaderImg);
            // Both fields are highlighted with the same key. For the key "art" and nickname
            // "art_artist", the ranges [0,3) and [4,7) are coloured.
            if (!TextUtils.isEmpty(searchKey)) {
                matchKeyWord(tvTitle, searchKey, user.getNickname());
                matchKeyWord(tvDesc, searchKey, user.getBrief());
            } else {
                tvTitle.setText(user.getNickname());
                tvDesc.setText(user.getBrief());
            }
        }
    }

    /**
     * Quotes the key so it matches as literal text. The red colour is read once into a template,
     * and each match gets a new span built from that colour.
     */
    private void matchKeyWord(TextView textView, String keywords, String msource) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder(msource);
        //正则表达式查找关键字
        Pattern pattern = Pattern.compile(Pattern.quote(keywords));
        Matcher matcher = pattern.matcher(msource);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
        // Each match gets its own span, so every match in the text keeps its colour.
        while (matcher.find()) {
            mBuilder.setSpan(new ForegroundColorSpan(spanColor.getForegroundColor()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(mBuilder);
        textView.invalidate();
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        // Only stores the key and does not redraw. Rows already bound keep their old colouring
        // until they are bound again.
        this.searchKey = searchKey;
    }
}
