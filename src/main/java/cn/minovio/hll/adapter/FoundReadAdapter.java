/*
 * Feeds a RecyclerView of article cards from Product items, filling each card with a thumbnail,
 * title, author, relative time, like count, view count and up to two comment previews. Binding
 * runs through ViewHolder.bindData, which reads the item once and installs click listeners that
 * re-read the adapter's data by position. A like tap calls like(), which posts an add or remove
 * request and, on success, flips is_fav and like_num in the stored item before redrawing the list.
 * updateLikeNum applies the same toggle to an item matched by id, and the more-menu button hands
 * the item to a popup manager that shares this adapter's Handler.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Comment;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class FoundReadAdapter extends BaseRecyclerAdapter<FoundReadAdapter.ViewHolder, Product> {

    private Context mContext;

    private Handler mHandler;

    /**
     * Built once in the constructor with the same Context and Handler, so every card's more-menu
     * button opens through one shared popup manager.
     */
    private MorePopuWindowManager morePopuWindowManager;

    /**
     * Universal Image Loader options built by ImageLoaderConfigFactory from ease_default_image;
     * bindData sets that same drawable directly when an item has no images.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.ease_default_image);


    public FoundReadAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        morePopuWindowManager = new MorePopuWindowManager(context, handler);
    }


    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the view itself, while passing the parent
        // still lets the layout's root parameters apply.
        View view = inflater.inflate(R.layout.layout_foundreadfragment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i, Product product) {
        viewHolder.bindData(product, i);
    }

    /**
     * Non-static so it can reach mContext, options and the adapter's helper methods.
     */
    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        ImageView imgPost;

        TextView tvReadTitle;
        TextView tvReadAuthor;
        TextView tvReadTime;
        TextView tvLikeNum;
        TextView tvHitNum;
        TextView tvCommentOne;
        TextView tvCommentTwo;
        TextView tvCommentCount;

        LinearLayout layoutMoreMenu;

        protected ViewHolder(View view) {
            super(view);
            imgPost = (ImageView) findView(R.id.imgPost);
            tvReadTitle = (TextView) findView(R.id.tvReadTitle);
            tvReadAuthor = (TextView) findView(R.id.tvReadAuthor);
            tvReadTime = (TextView) findView(R.id.tvReadTime);
            tvLikeNum = (TextView) findView(R.id.tvLikeNum);
            tvHitNum = (TextView) findView(R.id.tvHitNum);
            tvCommentOne = (TextView) findView(R.id.tvCommentOne);
            tvCommentTwo = (TextView) findView(R.id.tvCommentTwo);
            tvCommentCount = (TextView) findView(R.id.tvCommentCount);

            layoutMoreMenu = (LinearLayout) findView(R.id.layoutMoreMenu);
        }

        /**
         * A null product leaves the card exactly as the recycled holder had it. Views set only
         * conditionally here, such as the post image and the comment lines, are reset when the
         * new item has nothing to show in them.
         */
        protected void bindData(final Product product, final int position) {
            if (product != null) {
                // Only the first image's thumbnail is shown; an empty or null list skips loading
                // and shows the default image.
                if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
                    ImageLoader.getInstance().displayImage(product.getImage_urls().get(0).getThumb_image(), imgPost, options);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(imgPost);
                    imgPost.setImageResource(R.drawable.ease_default_image);
                }
                // Both branches of setTitle set the left drawable, so a recycled card never keeps
                // another item's collected icon.
                setTitle(tvReadTitle, product);
                tvReadTitle.setText(product.getTitle());
                // A missing user shows an empty author rather than the previous card's name.
                tvReadAuthor.setText(product.getUser() != null ? product.getUser().getNickname() : "");
                // add_time is in seconds; multiplying by 1000L makes the product a long, since
                // 1,700,000,000 × 1000 would overflow an int.
                tvReadTime.setText(DataUtil.formatDistanceTime(product.add_time * 1000L));

                // is_fav 0 is drawn as not liked with the normal icon and black text; any other
                // value is drawn as liked, in red with the selected icon.
                if (product.is_fav == 0) {
                    tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_normal, 0, 0, 0);
                    tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.text_black));
                } else {
                    tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_select, 0, 0, 0);
                    tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.red));
                }
                tvLikeNum.setText(product.like_num + "");
                tvLikeNum.setTag(position);
                // A new listener is set on every bind so it captures this card's position; it
                // re-reads is_fav from the stored item when clicked, so changes made by like() or
                // updateLikeNum are honoured.
                tvLikeNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Product product = getItemData(position);
                        if (product.is_fav == 0) {
                            like(tvLikeNum, LikeType.LIKE, position);
                        } else {
                            like(tvLikeNum, LikeType.UNLIKE, position);
                        }
                    }
                });
                tvHitNum.setText("浏览量" + product.hit_num);
                // Cleared first so a recycled card that showed a count does not keep it when this
                // item has two or fewer comments.
                tvCommentCount.setText("");
                // One comment shows a single line and hides the second; two fill both lines; three
                // or more fill both and add a total, e.g. 5 comments show the first two and a
                // label with 5.
                if (product.getComment_list() != null && product.getComment_list().size() > 0) {
                    int commentSize = product.getComment_list().size();
                    if (commentSize == 1) {
                        setCommentValue(product.getComment_list().get(0), tvCommentOne);
                        tvCommentTwo.setVisibility(View.GONE);
                    } else if (commentSize == 2) {
                        setCommentValue(product.getComment_list().get(0), tvCommentOne);
                        setCommentValue(product.getComment_list().get(1), tvCommentTwo);
                    } else {
                        setCommentValue(product.getComment_list().get(0), tvCommentOne);
                        setCommentValue(product.getComment_list().get(1), tvCommentTwo);
                        tvCommentCount.setText("查看 " + commentSize + " 条评论");
                    }
                } else {
                    // With no comments both preview lines are hidden; setCommentValue makes a line
                    // visible again when a later item fills it.
                    tvCommentOne.setVisibility(View.GONE);
                    tvCommentTwo.setVisibility(View.GONE);
                }
                // The item and its position go to the popup manager together with v, the tapped
                // menu view.
                layoutMoreMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        morePopuWindowManager.initMoreMenu(product, position, v);
                    }
                });
            }
        }

    }

    /**
     * Builds the nickname, two spaces and the comment body, coloring only the nickname black, e.g.
     * nickname "Ann" spans characters 0 to 3. A null comment leaves the view's text and visibility
     * untouched; the comment's user and nickname must be non-null for the length call.
     */
    private void setCommentValue(Comment comment, TextView tvCommentValue) {
        if (comment != null) {
            tvCommentValue.setVisibility(View.VISIBLE);
            String comment1 = comment.getUser().getNickname() + "  " + comment.getContent();
            SpannableString styledComment = new SpannableString(comment1);
            styledComment.setSpan(new ForegroundColorSpan(Color.BLACK), 0, comment.getUser().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCommentValue.setText(styledComment);
        }
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
     * size first; the 10-pixel padding exists only with the icon and is reset to 0 when is_collect
     * is not 1.
     */
    private void setTitle(TextView textView, Product product) {
        if (product.getIs_collect() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_collected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(10);
        } else {
            textView.setCompoundDrawablePadding(0);
            textView.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Posts an add-like or remove-like request for the item at position and changes the item and
     * icon only on success. Topic items (index_type TYPE_TOPIC) are keyed by share_id with
     * fav_type "2"; all others by product_id with fav_type "1".
     */
    private void like(final TextView view, final LikeType type, final int position) {
        Product model = getItemData(position);
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        if (model.index_type == Product.TYPE_TOPIC) {
            httpEntity.params.put("ps_id", model.share_id);
            httpEntity.params.put("fav_type", "2");
        } else {
            httpEntity.params.put("ps_id", model.product_id);
            httpEntity.params.put("fav_type", "1");
        }
        httpEntity.httpListener = new HttpEntity.HttpListener() {

            @Override
            public void onSuccess(String response) {
                CustomToast.showText(response);
                // LIKE sets is_fav to 1 and adds one to like_num; UNLIKE reverses both, so 12
                // likes become 13 and then 12 again.
                if (type == LikeType.LIKE) {
                    getItemData(position).is_fav = 1;
                    getItemData(position).like_num++;
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_select, 0, 0, 0);
                } else if (type == LikeType.UNLIKE) {
                    getItemData(position).is_fav = 0;
                    getItemData(position).like_num--;
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tool_like_normal, 0, 0, 0);
                }
                // Rebinding the whole list redraws this card's count and text color from the
                // updated item, which the drawable change above does not cover.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String responseTip, String response) {

            }
        };
        // Only the endpoint differs between the two types; the params built above are the same.
        if (type == LikeType.LIKE) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/favorite/add_like", null);
        } else if (type == LikeType.UNLIKE) {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/favorite/del_like", null);
        }
    }

    public enum LikeType {
        LIKE,
        UNLIKE
    }

    /**
     * Toggles the like state of the first item whose key equals id, choosing the key as like()
     * does: share_id for topics, product_id otherwise. A liked item loses one like and becomes
     * unliked; any other gains one and becomes liked. Items with an empty key never match, and the
     * loop stops at the first match, so later duplicates stay as they are.
     */
    public void updateLikeNum(String id) {
        for (int i = 0; i < mDataList.size(); i++) {
            Product product = mDataList.get(i);
            String share_id = "";
            if (product.getIndex_type() == Product.TYPE_TOPIC) {
                share_id = product.getShare_id();
            } else {
                share_id = product.getProduct_id();
            }
            if (!TextUtils.isEmpty(share_id) && share_id.equals(id)) {
                if (product.is_fav == 1) {
                    getItemData(i).like_num--;
                    getItemData(i).is_fav = 0;
                } else {
                    getItemData(i).like_num++;
                    getItemData(i).is_fav = 1;
                }
                notifyDataSetChanged();
                break;
            }
        }
    }
}
