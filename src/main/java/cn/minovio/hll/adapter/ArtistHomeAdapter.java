/*
 * Binds each recommended-artist row of a RecyclerView: avatar, certification badge, nickname, a
 * follow button, and up to three work thumbnails taken from the row's product list.
 * onBindViewHolder hands each row's RecommendListModel to ViewHolder.bindData, which resets and
 * reloads every view, because holders are reused across rows. Tapping the follow button calls
 * API.addContact. On success it sets is_follow on the model and refreshes the whole adapter, so
 * the next bind shows the followed icon. Tapping the user area or a thumbnail records a behavior
 * entry through DBUtils and opens the user page or the product detail through DispatchUriOpen.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.RecommendListModel;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ArtistHomeAdapter extends BaseRecyclerAdapter<ArtistHomeAdapter.ViewHolder, RecommendListModel> {

    /**
     * Used for image loading, screen width and navigation. The follow callbacks cast it to
     * BaseFragmentActivity to show and hide loading, so a follow click needs the adapter to have
     * been built with such an activity.
     */
    private Context mContext;

    public ArtistHomeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.recommend_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, RecommendListModel itemData) {
        viewHolder.bindData(position, itemData);
    }

    /**
     * The icon is set as the background, not the image source, so it replaces whatever background
     * the layout gave the view.
     */
    private void updateFollow(ImageView ivUserAttention, boolean is_follow) {
        if (is_follow) {
            ivUserAttention.setBackgroundResource(R.drawable.icon_user_followed);
        } else {
            ivUserAttention.setBackgroundResource(R.drawable.icon_user_follow);
        }
    }

    //动态计算图片高度
    private void initImageButtonHeight(ImageView imageButton) {
        if (imageButton != null) {
            // The cast requires the thumbnail's parent to be a LinearLayout. Only the height is
            // changed, so the tile becomes square only if the layout's width matches this value.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
            int leftLayout = 15;
            // The 15 is subtracted in raw pixels on each side before splitting into three columns.
            // For a 1080 px wide screen: (1080 - 30) / 3 = 350 px tall.
            int width = (DeviceUtils.screenWidth(mContext) - leftLayout * 2) / 3;
            layoutParams.height = width;
            imageButton.setLayoutParams(layoutParams);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        /**
         * These initializers run after super(itemView) returns, so findView already has the row
         * view to search. Each lookup happens once per holder, not once per bind.
         */
        ImageView sriv_userHeaderImg = (ImageView) findView(R.id.sriv_userHeaderImg);
        ImageView iv_userCertification = (ImageView) findView(R.id.iv_userCertification);
        ImageView ivUserAttention = (ImageView) findView(R.id.ivUserAttention);

        ImageView btn1 = (ImageView) findView(R.id.img_1);
        ImageView btn2 = (ImageView) findView(R.id.img_2);
        ImageView btn3 = (ImageView) findView(R.id.img_3);

        TextView name = (TextView) findView(R.id.name);
        TextView togethrt = (TextView) findView(R.id.together_count);
        Button follow = (Button) findView(R.id.follow);
        Button hide = (Button) findView(R.id.hide);
        RelativeLayout userinfo_view = (RelativeLayout) findView(R.id.userinfo_view);

        LinearLayout layoutWorks = (LinearLayout) findView(R.id.layoutWorks);

        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected void bindData(final int position, final RecommendListModel recommendListModel) {
            if (recommendListModel.getPs_list() != null && recommendListModel.getPs_list().size() > 0) {
                layoutWorks.setVisibility(View.VISIBLE);
                int imgCount = recommendListModel.getPs_list().size();
                initImageButtonHeight(btn1);
                initImageButtonHeight(btn2);
                initImageButtonHeight(btn3);
                // The holder may still show or be loading the previous row's thumbnails. Clearing
                // all three first means a row with one or two products leaves the unused tiles
                // blank instead of showing stale pictures.
                Glide.clear(btn1);
                Glide.clear(btn2);
                Glide.clear(btn3);
                btn1.setImageDrawable(null);
                btn2.setImageDrawable(null);
                btn3.setImageDrawable(null);
                if (imgCount > 0) {
                    // Only indices 0 to 2 reach a tile, so products beyond the third are ignored.
                    // A product that is null or has no image URLs leaves its tile empty, while
                    // later products still fill their own slots.
                    for (int i = 0; i < imgCount; i++) {
                        Product productPszlItem = recommendListModel.getPs_list().get(i);
                        if (productPszlItem != null && productPszlItem.getImage_urls() != null && productPszlItem.getImage_urls().size() > 0) {
                            Image imageInfo = productPszlItem.getImage_urls().get(0);
                            if (imageInfo != null) {
                                switch (i) {
                                    case 0:
                                        ImageLoadManager.getInstance().imageLoadByGlide(mContext, imageInfo.getThumb_image(), btn1);
                                        break;
                                    case 1:
                                        ImageLoadManager.getInstance().imageLoadByGlide(mContext, imageInfo.getThumb_image(), btn2);
                                        break;
                                    case 2:
                                        ImageLoadManager.getInstance().imageLoadByGlide(mContext, imageInfo.getThumb_image(), btn3);
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }
                    }
                }
            } else {
                layoutWorks.setVisibility(View.GONE);
            }
            // The avatar is cropped by DataUtil.circleTransform. default_user_icon is shown both
            // while loading and when the load fails, for example when getFace() is empty.
            Glide.with(mContext)
                    .load(recommendListModel.getFace())
                    .transform(DataUtil.circleTransform)
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(sriv_userHeaderImg);
            // The certification badge takes its type from the first product's user. A row with no
            // products, or a null first product or user, uses 0.
            int rohsType = 0;
            if (recommendListModel.getPs_list() != null && recommendListModel.getPs_list().size() > 0
                    && recommendListModel.getPs_list().get(0) != null && recommendListModel.getPs_list().get(0).user != null) {
                rohsType = recommendListModel.getPs_list().get(0).user.getRohs_type();
            }
            // Both the row's certification value and the product-derived type are passed to
            // ViewTextUtil, which sets the badge on iv_userCertification.
            ViewTextUtil.getInstance().isUserCertification(recommendListModel.getCertification(), rohsType, iv_userCertification);
            name.setText(recommendListModel.getNickname());
            // The fans_num value is shown with a fixed suffix, so 12 displays as "12位共同关注".
            togethrt.setText(recommendListModel.getFans_num() + "位共同关注");

            if (User.getUser() != null && recommendListModel.getUser_id().equals(User.getUser().user_id)) {
                // 当前登录用户，隐藏关注按钮
                ivUserAttention.setVisibility(View.GONE);
            } else {
                // 其他用户或未登录，显示关注按钮
                ivUserAttention.setVisibility(View.VISIBLE);
            }


            // A click listener is attached only while the row is unfollowed. A followed row has
            // its listener cleared.
            if (recommendListModel.getIs_follow() == 1) {
                updateFollow(ivUserAttention, true);
                // Clearing is needed because the holder may carry a listener from an earlier
                // unfollowed row. Without it, tapping a followed artist would send another follow
                // request.
                ivUserAttention.setOnClickListener(null);
            } else {
                updateFollow(ivUserAttention, false);
                ivUserAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request is sent only when dispatchLoginInterception returns true.
                        // Otherwise nothing further happens in this handler.
                        if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                            // The loading indicator is shown in prepare and hidden in end. A
                            // failure is ignored, so the button stays in the unfollowed state with
                            // its listener still attached.
                            API.addContact(recommendListModel.getUser_id(), "", new CallBack<ResultBase>() {

                                @Override
                                public void end() {
                                    ((BaseFragmentActivity) mContext).hiddenLoading();
                                }

                                @Override
                                public void success(ResultBase result) {
                                    if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                        CustomToast.showText("关注成功");
                                        // The model is updated before notifyDataSetChanged. The
                                        // rebind of every row then reads is_follow == 1, keeps the
                                        // followed icon and drops this listener.
                                        recommendListModel.setIs_follow(1);
                                        updateFollow(ivUserAttention, true);
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void prepare(String url) {
                                    ((BaseFragmentActivity) mContext).showLoading();
                                }

                                @Override
                                public void failure(int code, String strMsg) {

                                }
                            });

                        }
                    }
                });
            }
            // Reattached on every bind so the tap always opens the user of the row currently shown
            // in this holder.
            userinfo_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("点击查看","艺术创作者");
                    DispatchUriOpen.getInstance().dispatchUserPage(mContext, recommendListModel.getUser_id());
                }
            });

            // The size check makes a tap on an empty first tile do nothing. When the list has an
            // entry but it is null, the behavior record is still saved and no page opens.
            btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (recommendListModel.getPs_list() != null && recommendListModel.getPs_list().size() >= 1) {
                        Product productPszlItem = recommendListModel.getPs_list().get(0);
                        DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("点击查看","艺术创作者");
                        if (productPszlItem != null) {
                            // 类型为3时按share_id打开，否则按product_id
                            DispatchUriOpen.getInstance().dispathOpenToDetail(mContext, productPszlItem.index_type, (productPszlItem.index_type == Product.TYPE_TOPIC ? productPszlItem.share_id : productPszlItem.product_id));
                        }
                    }
                }
            });

            // Same flow as btn1, for the second product. It needs at least two entries in ps_list.
            btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (recommendListModel.getPs_list() != null && recommendListModel.getPs_list().size() >= 2) {
                        Product productPszlItem = recommendListModel.getPs_list().get(1);
                        DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("点击查看","艺术创作者");
                        if (productPszlItem != null) {
                            // 类型为3时按share_id打开，否则按product_id
                            DispatchUriOpen.getInstance().dispathOpenToDetail(mContext, productPszlItem.index_type, (productPszlItem.index_type == Product.TYPE_TOPIC ? productPszlItem.share_id : productPszlItem.product_id));
                        }
                    }

                }
            });
            // Same flow as btn1, for the third product. It needs at least three entries in
            // ps_list.
            btn3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (recommendListModel.getPs_list() != null && recommendListModel.getPs_list().size() >= 3) {
                        Product productPszlItem = recommendListModel.getPs_list().get(2);
                        DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("点击查看","艺术创作者");
                        if (productPszlItem != null) {
                            // 类型为3时按share_id打开，否则按product_id
                            DispatchUriOpen.getInstance().dispathOpenToDetail(mContext, productPszlItem.index_type, (productPszlItem.index_type == Product.TYPE_TOPIC ? productPszlItem.share_id : productPszlItem.product_id));
                        }
                    }
                }
            });
        }
    }
}
