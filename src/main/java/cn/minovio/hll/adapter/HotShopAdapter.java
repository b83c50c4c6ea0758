/*
 * Shows a feed of products. Each row holds the poster's avatar and name, the post age, a view
 * count, a sideways strip of product images, the price, up to ten cells for likes, the comments,
 * and like and comment counts. Binding fills the holder from one Product, and helper methods
 * rebuild the like grid and comment list from scratch on each bind. The two bargain buttons share
 * one click handler. It reads the row position stored in their tag, looks the product up again
 * through getItemData and opens an exchange dialog for it.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Comment;
import cn.minovio.hll.entity.Favorite;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.thirdparty.glide.GlideRoundTransform;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.dialog.ExchangeDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import it.sephiroth.android.library.widget.HListView;

import java.util.List;

public class HotShopAdapter extends BaseRecyclerAdapter<HotShopAdapter.ViewHolder, Product> implements View.OnClickListener {
    private Context context;
    private User user;

    public HotShopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_hot_shop, parent, false);
        // Listeners are attached once per created view, not per bind. The row is found later
        // through the position tag set in onBindViewHolder.
        view.findViewById(R.id.list_bargain).setOnClickListener(this);
        view.findViewById(R.id.list_bargain_price).setOnClickListener(this);
        user = User.getUser();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i, Product product) {
        // With no user, the icon falls back to the default icon and the name is cleared.
        if (product.user != null) {
            Glide.with(context).load(product.user.face).error(R.drawable.default_user_icon).placeholder(R.drawable.default_user_icon).transform(DataUtil.circleTransform).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.icon);
            viewHolder.name.setText(product.user.getNickname());
        } else {
            Glide.clear(viewHolder.icon);
            viewHolder.icon.setImageResource(R.drawable.default_user_icon);
            viewHolder.name.setText("");
        }
        // add_time is multiplied by 1000L in long arithmetic, so a seconds value becomes
        // milliseconds without int overflow.
        viewHolder.time.setText(DataUtil.formatDistanceTime(product.add_time * 1000L));
        viewHolder.lookNum.setText(context.getString(R.string.look_num, product.hit_num));
        viewHolder.title.setText(product.product_name);
        viewHolder.remake.setText(product.remark);
        // The tags carry the adapter position that onClick reads back with getItemData. They are
        // reset on every bind because views are recycled.
        viewHolder.bargain.setTag(i);
        viewHolder.bargainPrice.setTag(i);
        // A new image adapter is created per bind, so the strip never shows images left from the
        // product this view held before.
        TransverseImageAdapter adapter = new TransverseImageAdapter(context);
        adapter.addData(product.image_urls);
        viewHolder.listImage.setAdapter(adapter);
        viewHolder.money.setText(context.getString(R.string.money_num, product.price));

        addImageIcon(viewHolder.detailLoveIcon, product.getFav_list());//点赞列表

        // A null list hides the comment area. An empty list keeps the area visible but shows
        // nothing, since commentContent clears it first.
        if (product.comment_list != null) {
            viewHolder.commentListLayout.setVisibility(View.VISIBLE);
            commentContent(viewHolder.commentListLayout, product.comment_list);//评论列表
        } else {
            viewHolder.commentListLayout.setVisibility(View.GONE);
        }
        // Prefixing "" turns the numbers into strings. A bare int passed to setText would be read
        // as a string resource id.
        viewHolder.commentNum.setText("" + product.comment_num);
        viewHolder.likeNum.setText("" + product.like_num);

        checkType(viewHolder, product);//状态选择
    }

    /**
     * 判断类型
     */
    private void checkType(ViewHolder viewHolder, Product product) {
        // A positive price picks type 2, which shows the noMoney panel. Zero or a negative price
        // picks type 3, which shows haveMoney.
        if (product.price > 0) {
            checkView(2, viewHolder, product);
        } else {
            checkView(3, viewHolder, product);
        }
    }

    /**
     * 设置视图
     */
    private void checkView(int type, ViewHolder viewHolder, Product product) {
        // Each case sets all three panels, so no panel keeps a visibility left by an earlier
        // product in a recycled view.
        switch (type) {
            case 1:
                viewHolder.haveMoney.setVisibility(View.GONE);
                viewHolder.noMoney.setVisibility(View.GONE);
                viewHolder.timeOut.setVisibility(View.VISIBLE);
                viewHolder.timeOutString.setText(context.getString(R.string.time_out_text, DataUtil.formatTime(product.add_time)));
                break;
            case 2:
                viewHolder.haveMoney.setVisibility(View.GONE);
                viewHolder.noMoney.setVisibility(View.VISIBLE);
                viewHolder.timeOut.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.haveMoney.setVisibility(View.VISIBLE);
                viewHolder.noMoney.setVisibility(View.GONE);
                viewHolder.timeOut.setVisibility(View.GONE);
                break;
        }
    }

    private void commentContent(LinearLayout commentListLayout, List<Comment> commentList) {
        // Old comment rows are removed first, so a recycled layout shows only this product's
        // comments.
        commentListLayout.removeAllViews();
        if (commentList != null) {
            for (int i = 0; i < commentList.size(); i++) {
                View commentView = LayoutInflater.from(context).inflate(R.layout.layout_comment_item, null);
                String showContent;
                // With a reply target the line reads "nick: @target content", otherwise "nick:
                // content". Each comment's user must be non-null.
                if (commentList.get(i).user.reply_nickname != null) {
                    showContent = commentList.get(i).user.getNickname() + ": @" + commentList.get(i).user.reply_nickname + " " + commentList.get(i).content;
                } else {
                    showContent = commentList.get(i).user.getNickname() + ": " + commentList.get(i).content;

                }
                TextView content = (TextView) commentView.findViewById(R.id.comment_content);
                SpannableString tSS = new SpannableString(showContent);
                // The black span covers everything before the content. For nickname "Ann" and
                // content "hi", "Ann: hi" has length 7, so the span runs from 0 to 5 and colours
                // "Ann: ".
                tSS.setSpan(new ForegroundColorSpan(Color.BLACK), 0, showContent.length() - commentList.get(i).content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(tSS);
                commentListLayout.addView(commentView);
            }
        }
    }

    /***
     * 向GridLayout里添加点赞的用户头像
     */
    private void addImageIcon(GridLayout detailLoveIcon, List<Favorite> likes) {
        // The grid is cleared first, so avatars from a recycled row never stay on screen.
        detailLoveIcon.removeAllViews();
        if (likes != null) {
            // Each cell is a tenth of the screen width, less both side paddings and one small
            // margin. With 1080 px, 30 px padding and a 20 px margin, that is (1080 − 60 − 20) /
            // 10 = 100 px.
            int gridWidth = (DisplayUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.default_padding) * 2
                    - context.getResources().getDimensionPixelSize(R.dimen.user_icon_small_margin)) / 10;
            // At most nine avatars are added, leaving the tenth cell for the count below.
            for (int i = 0; i < likes.size() && i < 9; i++) {
                View like_root = LayoutInflater.from(context).inflate(R.layout.layout_like_icon, null);
                final Favorite like = likes.get(i);
                ImageView icon = (ImageView) like_root.findViewById(R.id.uer_icon);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gridWidth, gridWidth);
                params.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.like_people), 0);
                icon.setLayoutParams(params);
                icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageView flagIcon = (ImageView) like_root.findViewById(R.id.flag_icon);
                Glide.with(context).load(likes.get(i).user.face).error(R.drawable.default_user_icon).placeholder(R.drawable.default_user_icon).transform(new GlideRoundTransform(context, 5)).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                // The flag shows only when the liking user's is_follow is 1.
                if (like.user.getIs_follow() == 1) {
                    flagIcon.setVisibility(View.VISIBLE);
                } else {
                    flagIcon.setVisibility(View.GONE);
                }
                detailLoveIcon.addView(like_root);
            }

            // With 12 likes, nine avatars are drawn and a tenth square cell shows "12". It shows
            // the full count, not the hidden remainder.
            if (likes.size() > 9) {
                TextView textView = new TextView(context);
                textView.setWidth(gridWidth);
                textView.setHeight(gridWidth);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.gray));
                textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.like_people_bg));
                textView.setText("" + likes.size());
                detailLoveIcon.addView(textView);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_bargain_price:
            case R.id.list_bargain:
                ExchangeDialog.ExchangeMethod method = new ExchangeDialog.ExchangeMethod();
                // The tag holds the Integer position set in onBindViewHolder, and the cast unboxes
                // it.
                int tag = (int) v.getTag();
                method.price = "" + getItemData(tag).price;
                // The price is turned into text first. Type 2 is chosen unless that text is empty,
                // "null" or "0". A price of 15 gives "15" and type 2; a price of 0 gives "0" and
                // type 3.
                if (!TextUtils.equals(method.price, "") & !TextUtils.equals(method.price, "null") & !TextUtils.equals(method.price, "0")) {
                    method.type = 2;
                } else {
                    method.type = 3;
                }
                method.productId = getItemData(tag).product_id;
                // The dialog is built from the context and this method, and the adapter does not
                // store it.
                new ExchangeDialog(context, method);
                break;
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        ImageView icon = findView(R.id.icon);
        TextView name = findView(R.id.name);
        TextView time = findView(R.id.time);
        TextView lookNum = findView(R.id.look_num);
        TextView title = findView(R.id.title);
        TextView remake = findView(R.id.remake);
        HListView listImage = findView(R.id.list_image);
        TextView money = findView(R.id.money);
        TextView bargain = findView(R.id.list_bargain);
        GridLayout detailLoveIcon = findView(R.id.detail_love_icon);
        LinearLayout commentListLayout = findView(R.id.comment_list_layout);
        TextView commentNum = findView(R.id.comment_num);
        TextView likeNum = findView(R.id.like_num);
        TextView share = findView(R.id.share);
        LinearLayout haveMoney = findView(R.id.have_money);
        LinearLayout noMoney = findView(R.id.no_money);
        TextView oneMouthBuy = findView(R.id.one_mouth_buy);
        TextView bargainPrice = findView(R.id.list_bargain_price);

        LinearLayout timeOut = findView(R.id.time_out);
        TextView timeOutString = findView(R.id.time_out_string);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
