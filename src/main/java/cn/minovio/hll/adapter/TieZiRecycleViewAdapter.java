/*
 * Lists posts (Product) in a RecyclerView. MyHolder.bindData fills the cover image or the no-image
 * label, the like and comment counts, the title with a collected icon, the author name, the avatar
 * and the certification badge. It also wires the more area to the MorePopuWindowManager that the
 * constructor builds with the caller's Handler. updateCollect finds a post by share id for topics
 * or by product id for other items, sets is_collect and refreshes the list so setTitle redraws the
 * icon.
 */
package cn.minovio.hll.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.popuwindow.MorePopuWindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 帖子列表
 */
public class TieZiRecycleViewAdapter extends BaseRecyclerAdapter<TieZiRecycleViewAdapter.MyHolder,Product>{

    public enum Type {// 区分关注和其他个人主页
        ATTENTION,OTHER
    }
    private Context mContext;
    private Type type;/** 区分关注和其他 */
    private int hitNUbmer;
    private int sharePosition;
    private User currentUser = null;
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_default_imglonding);
    private int widthImg = 0;
    private User user;
    private Handler mHandler;

    private TextView tvCollect;
    private ImageView ivCollect;
    private TextView attentionStatus;
    private ImageView attentionIcon;
    private View report,talk,cancelAttention;
    private View editItem,deleteItem,collectItem;

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    private PopupWindow morePopup;
    MorePopuWindowManager mPopuWindowManager;
    String user_id;

    /**
     * The current value of User.getUser() is captured once here, and the Handler is passed to the
     * popup manager that shows the more menu.
     */
    public TieZiRecycleViewAdapter(Context mContext,Type type,String user_id,Handler handler){
        this.mContext = mContext;
        this.type = type;
        user = User.getUser();
        this.user_id = user_id;
        mHandler = handler;
        mPopuWindowManager = new MorePopuWindowManager(mContext,handler,1);
    }

    @Override public MyHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_user_tiezi_item,parent,false);
        return new MyHolder(view);
    }

    @Override public void onBindViewHolder(MyHolder vh, int position, Product shareItem) {
        // Data is bound first, then the row height is reset to wrap_content so each row sizes to
        // its content.
        vh.bindData(shareItem,position);
        ViewGroup.LayoutParams lp = vh.layoutItem.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vh.layoutItem.setLayoutParams(lp);
    }

    /**
     * Holds one post row; bindData runs on every bind and resets each view, because holders are
     * reused.
     */
    class MyHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder{

        private Context mContext;
        private LinearLayout layoutItem;
        private ImageView imgPost,ivSmallHead,ivCertification;
        private TextView tvReadLikeAndComment,tvTieziName,tvAuthor;
        private LinearLayout layoutMore;
        TextView tvNoPostImg;
        /**
         * Updated on each bind and read when the more area is clicked, so the popup receives the
         * row's latest position.
         */
        int mPosition;
        public MyHolder(View itemView) {
            super(itemView);
            tvReadLikeAndComment = (TextView)itemView.findViewById(R.id.tvReadLikeAndComment);
            layoutMore = (LinearLayout)itemView.findViewById(R.id.layoutMoreMenu);
            layoutItem = (LinearLayout)itemView.findViewById(R.id.ll_layoutitem);
            imgPost = (ImageView)itemView.findViewById(R.id.imgPost);
            // Uses the adapter's context for image loading and resources.
            mContext = TieZiRecycleViewAdapter.this.mContext;

            tvTieziName = (TextView)itemView.findViewById(R.id.tvReadTitle);
            tvAuthor = (TextView)itemView.findViewById(R.id.tvUserName);
            ivSmallHead = (ImageView)itemView.findViewById(R.id.srivUserHeaderImg);
            ivCertification = (ImageView)itemView.findViewById(R.id.iv_userCertification);
            tvNoPostImg = (TextView)findView(R.id.tvNoPostImg);

        }

        @TargetApi(23) public void bindData(final Product product,int position) {
            // Stored before the null check, so the click handler has this position even when
            // product is null.
            mPosition = position;
            if (product != null) {
                // With images, the first image's large URL is loaded and the no-image label
                // hidden; without, the label takes the picture's place. Both visibilities are set
                // each time because a recycled row may hold the other state.
                if (product.getImage_urls() != null && product.getImage_urls().size() > 0){
                    tvNoPostImg.setVisibility(View.GONE);
                    imgPost.setVisibility(View.VISIBLE);
                    ImageLoadManager.getInstance().imageLoadByGlide(mContext, product.getImage_urls().get(0).getLarge_image(), imgPost,
                            R.drawable.icon_default_imglonding);
                } else{
                    tvNoPostImg.setVisibility(View.VISIBLE);
                    imgPost.setVisibility(View.GONE);
                }

                // Example: 12 likes and 3 comments show as "12赞  3评论".
                tvReadLikeAndComment.setText(product.like_num + "赞  " + product.comment_num + "评论");
                setTitle(tvTieziName, product);
                tvAuthor.setText(ViewTextUtil.getInstance().getUserBkNameOrNickNamee(product.getUser()));
                // The avatar and certification badge are updated only when a user is present. With
                // no user, the default avatar is shown and the badge is hidden.
                if (product.user != null){
                    ViewTextUtil.getInstance().isUserCertification(product.user.getCertification(),product.user.getRohs_type(),ivCertification);//小头像加认证
                    // The avatar is circle-cropped, with the default icon as both placeholder and
                    // error image.
                    Glide.with(mContext).load(product.user.getFace()).transform(DataUtil.circleTransform).placeholder(R.drawable.default_user_icon)
                            .error(R.drawable.default_user_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivSmallHead);
                } else {
                    // Clearing cancels any pending load for this view, so an earlier user's avatar
                    // cannot replace the default after rebinding.
                    Glide.clear(ivSmallHead);
                    ivSmallHead.setImageResource(R.drawable.default_user_icon);
                    ivCertification.setVisibility(View.GONE);
                }
            }
            // A new listener is set on each bind. It captures this product, reads mPosition at
            // click time, and passes both with the clicked view to the popup manager.
            layoutMore.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mPopuWindowManager.initMoreMenu(product,mPosition,v);
                }
            });
        }

        private void setTitle(TextView tvReadTitle, Product product) {
            // An is_collect value of 1 puts the collected icon left of the title with 10px
            // padding; any other value removes the icon and the padding.
            if (product.getIs_collect() == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_collected);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvReadTitle.setCompoundDrawables(drawable, null, null, null);
                tvReadTitle.setCompoundDrawablePadding(10);
            } else {
                tvReadTitle.setCompoundDrawablePadding(0);
                tvReadTitle.setCompoundDrawables(null, null, null, null);
            }
            tvReadTitle.setText(product.getTitle());
        }

        /**
         * 按id找到对应的帖子并更新收藏状态
         */
        public void updateCollect(String id, boolean isCollect) {
            LogUtil.d("updateCollect更新收藏：" + id + isCollect);
            // Scans mDataList from the start and stops at the first match, so a later row with the
            // same id is left unchanged.
            for (int i = 0; i < mDataList.size(); i++) {
                Product data = mDataList.get(i);
                String dataId;
                // Topics match on share_id and other items on product_id; a topic whose share id
                // is "s1" matches only the id "s1".
                if (data.getIndex_type() == Product.TYPE_TOPIC) {
                    dataId = data.getShare_id();
                } else {
                    dataId = data.getProduct_id();
                }
                // Rows whose id is null or empty never match.
                if (!TextUtils.isEmpty(dataId) && dataId.equals(id)) {
                    if (isCollect) {
                        getItemData(i).setIs_collect(1);
                    } else {
                        getItemData(i).setIs_collect(0);
                    }
                    // Redraws the whole list so setTitle shows the new collected state.
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
