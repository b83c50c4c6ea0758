/*
 * Binds one recommended user per list row: avatar, certification badge, nickname, a shared-follow
 * count, up to three product thumbnails and a follow icon. getItemView reads a RecommendListModel
 * and fills views fetched through the holder. Because rows are recycled, every view that depends
 * on the row is reset on each call. Tapping the follow icon on an unfollowed row calls
 * API.addContact. On an OK status the model is marked followed, the icon is switched and the whole
 * list is rebound. The context passed in must be a BaseFragmentActivity, whose loading indicator
 * is shown and hidden around that request.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.RecommendListModel;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class RecommendListAdapter extends SimpleBaseAdapter<RecommendListModel> {
    private Context context;
    private BaseFragmentActivity activity;
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    private DisplayImageOptions loadingPic1Options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.loading_pic_1);
    private DisplayImageOptions loadingPic2Options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.loading_pic_2);
    private DisplayImageOptions loadingPic3Options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.loading_pic_3);

    public RecommendListAdapter(Context context) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException for any other Context, so the adapter can only be
        // built from a BaseFragmentActivity; activity is used only for showLoading and
        // hiddenLoading around the follow request.
        activity = (BaseFragmentActivity) context;
    }

    @Override
    public int[] getItemResource() {
        // A single layout, so every row shares one view type.
        return new int[]{R.layout.recommend_list_item};
    }


    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder, int viewType) {
        ImageView sriv_userHeaderImg = holder.getView(R.id.sriv_userHeaderImg);
        ImageView iv_userCertification = holder.getView(R.id.iv_userCertification);
        final RecommendListModel entity = getItem(position);
        TextView name = holder.getView(R.id.name);
        Button follow = holder.getView(R.id.follow);
        Button hide = holder.getView(R.id.hide);
        TextView togethrt = holder.getView(R.id.together_count);

        ImageView btn1 = holder.getView(R.id.img_1);
        ImageView btn2 = holder.getView(R.id.img_2);
        ImageView btn3 = holder.getView(R.id.img_3);
        // A null product list is treated as an empty one.
        int imgCount = entity.getPs_list() != null ? entity.getPs_list().size() : 0;
        // Heights are set again on every bind, so all three thumbnails share a height of about a
        // third of the screen width; see initImageButtonHeight.
        initImageButtonHeight(btn1);
        initImageButtonHeight(btn2);
        initImageButtonHeight(btn3);

        final ImageView ivUserAttention = holder.getView(R.id.ivUserAttention);
        // Only the first three products are drawn; any beyond index 2 are skipped. Every slot is
        // cleared first, so a recycled row does not keep an earlier image.
        Glide.clear(btn1);
        btn1.setImageDrawable(null);
        Glide.clear(btn2);
        btn2.setImageDrawable(null);
        Glide.clear(btn3);
        btn3.setImageDrawable(null);
        for (int i = 0; i < imgCount; i++) {
            if (i == 0) {
                if (entity.getPs_list() != null && entity.getPs_list().size() > 0 &&
                        entity.getPs_list().get(i) != null && entity.getPs_list().get(i).getImage_urls() != null &&
                        entity.getPs_list().get(i).getImage_urls().size() > 0) {
                    // Only the first image of each product is used; a product with null or empty
                    // image_urls leaves its slot blank after the clearing above.
                    ImageLoadManager.getInstance().imageLoadByGlide(context, entity.getPs_list().get(i).getImage_urls().get(0).getPic_url(), btn1);
                }
            } else if (i == 1) {
                if (entity.getPs_list() != null && entity.getPs_list().size() > 0 &&
                        entity.getPs_list().get(i) != null && entity.getPs_list().get(i).getImage_urls() != null &&
                        entity.getPs_list().get(i).getImage_urls().size() > 0) {
                    ImageLoadManager.getInstance().imageLoadByGlide(context, entity.getPs_list().get(i).getImage_urls().get(0).getPic_url(), btn2);
                }
            } else if (i == 2) {
                if (entity.getPs_list() != null && entity.getPs_list().size() > 0 &&
                        entity.getPs_list().get(i) != null && entity.getPs_list().get(i).getImage_urls() != null &&
                        entity.getPs_list().get(i).getImage_urls().size() > 0) {
                    ImageLoadManager.getInstance().imageLoadByGlide(context, entity.getPs_list().get(i).getImage_urls().get(0).getPic_url(), btn3);
                }
            }
        }

        // The avatar goes through DataUtil.circleTransform, shows the default user icon while
        // loading and on error, and is cached on disk with DiskCacheStrategy.ALL, which keeps both
        // source and transformed bitmaps.
        Glide.with(context)
                .load(entity.getFace())
                .transform(new BitmapTransformation[]{DataUtil.circleTransform})
                .placeholder(R.drawable.default_user_icon)
                .error(R.drawable.default_user_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(sriv_userHeaderImg);
        int rohs_type = 0;
        if (entity.getPs_list() != null && entity.getPs_list().size() > 0
                && entity.getPs_list().get(0) != null && entity.getPs_list().get(0).user != null) {
            // A null first product or user leaves the certification type at 0.
            rohs_type = entity.getPs_list().get(0).user.getRohs_type();
        }
        // ViewTextUtil sets iv_userCertification from the user's certification value together with
        // the first product's rohs_type.
        ViewTextUtil.getInstance().isUserCertification(entity.getCertification(), rohs_type, iv_userCertification);
        name.setText(entity.getNickname());
        // The count comes from getFans_num; for example 12 yields "12位共同关注".
        togethrt.setText(entity.getFans_num() + "位共同关注");
        // The click listener is only set when the user is not yet followed; a followed row has its
        // listener removed.
        if (entity.getIs_follow() == 1) {
            //已关注
            updateFollow(ivUserAttention, true);
            ivUserAttention.setOnClickListener(null);
        } else {
            //未关注
            updateFollow(ivUserAttention, false);
            ivUserAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument is sent as an empty string. The callback runs prepare,
                    // then success or failure, then end, so the loading indicator shown in prepare
                    // is hidden whether or not the request succeeds.
                    API.addContact(entity.getUser_id(), "", new CallBack<ResultBase>() {

                        @Override
                        public void prepare(String url) {
                            activity.showLoading();
                        }

                        @Override
                        public void success(ResultBase result) {
                            // Any status other than OK, and any failure, leave the model and icon
                            // unchanged, so the row stays tappable for another try.
                            if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                CustomToast.showText("关注成功");
                                entity.setIs_follow(1);
                                updateFollow(ivUserAttention, true);
                                // Rebinding every row makes getItemView take the followed branch
                                // for this entity, which removes the click listener; the icon
                                // update just above shows the change before that rebind happens.
                                RecommendListAdapter.this.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void failure(int code, String description) {

                        }

                        @Override
                        public void end() {
                            activity.hiddenLoading();
                        }
                    });
                }
            });
        }

        RelativeLayout userinfo_view = holder.getView(R.id.userinfo_view);
        userinfo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the user area opens that user's page by user_id.
                DispatchUriOpen.getInstance().dispatchUserPage(context, entity.getUser_id());
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The size check guards index 0, so an empty slot does nothing when tapped; topics
                // open by share_id, every other index_type by product_id.
                if (entity.getPs_list() != null && entity.getPs_list().size() >= 1) {
                    Product product = entity.getPs_list().get(0);
                    if (product != null) {
                        DispatchUriOpen.getInstance().dispathOpenToDetail(context, product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
                    }
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the first thumbnail, for index 1; needs at least two products.
                if (entity.getPs_list() != null && entity.getPs_list().size() >= 2) {
                    Product product = entity.getPs_list().get(1);
                    if (product != null) {
                        DispatchUriOpen.getInstance().dispathOpenToDetail(context, product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
                    }
                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same again for index 2; needs at least three products.
                if (entity.getPs_list() != null && entity.getPs_list().size() >= 3) {
                    Product product = entity.getPs_list().get(2);
                    if (product != null) {
                        DispatchUriOpen.getInstance().dispathOpenToDetail(context, product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
                    }
                }
            }
        });

        // The holder's views were filled in place, so convertView is returned as passed in.
        return convertView;
    }

    /**
     * A followed user (is_follow 1) has the button hidden; otherwise its background, "+关注" text
     * and red color are set. Either way the whole list is rebound.
     */
    private void updateFollowText(Button follow, int is_follow) {
        if (is_follow == 1) {
            follow.setVisibility(View.GONE);
        } else {
            follow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_follow_checkable));
            follow.setText("+关注");
            follow.setTextColor(context.getResources().getColor(R.color.red));
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the background, not the image source, of the attention icon: the followed drawable for
     * true, the follow drawable for false.
     */
    private void updateFollow(ImageView ivUserAttention, boolean is_follow) {
        if (is_follow) {
            //已关注
            ivUserAttention.setBackgroundResource(R.drawable.icon_user_followed);
        } else {
            //未关注
            ivUserAttention.setBackgroundResource(R.drawable.icon_user_follow);
        }
    }


    private void initImageButtonHeight(ImageView imageButton) {
        if (imageButton != null) {
            // The cast needs the view's parent to be a LinearLayout, or it throws
            // ClassCastException; a null view is skipped.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
            // A third of the screen width after 30 px of margins: a 1080 px screen gives (1080 -
            // 30) / 3 = 350 px, and integer division drops any remainder.
            layoutParams.height = (DeviceUtils.screenWidth(context) - 30) / 3;
            imageButton.setLayoutParams(layoutParams);
        }
    }
}
