/*
 * Binds each row of a recommended-user list from a RecommendListModel: avatar, certification
 * badge, nickname, a count line, up to three product thumbnails and a follow button. getItemView
 * first resets the thumbnail views left by a recycled row. It then fills them from the first image
 * of each of the first three products and wires clicks that open the user page or a product
 * detail. Following goes through a login check and API.addContact, which shows and hides loading
 * on the host activity and on success marks the model followed. updateFollow then calls
 * notifyDataSetChanged, so the row is drawn again from the model's is_follow value.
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
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class NewRecommendListAdapter extends SimpleBaseAdapter<RecommendListModel> {


    private Context context;
    private BaseFragmentActivity activity;
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    private DisplayImageOptions options_1 = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.loading_pic_1);

    private DisplayImageOptions options_2 = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.loading_pic_2);

    private DisplayImageOptions options_3 = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.loading_pic_3);


    public NewRecommendListAdapter(Context context) {
        super(context);
        this.context = context;
        // The cast requires the context to be a BaseFragmentActivity, because the follow callback
        // uses its showLoading and hiddenLoading; any other Context throws ClassCastException
        // here.
        this.activity = (BaseFragmentActivity) context;
    }

    @Override
    public int[] getItemResource() {
        // Only one layout is returned, so every row is built from recommend_list_item.
        return new int[]{R.layout.recommend_list_item};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        final ImageView sriv_userHeaderImg = (ImageView) holder.getView(R.id.sriv_userHeaderImg);
        final ImageView iv_userCertification = (ImageView) holder.getView(R.id.iv_userCertification);

        final RecommendListModel entity = getItem(position);

        TextView name = (TextView) holder.getView(R.id.name);
        Button follow = (Button) holder.getView(R.id.follow);
        Button hide = (Button) holder.getView(R.id.hide);
        TextView togethrt = (TextView) holder.getView(R.id.together_count);
        final ImageView btn1 = (ImageView) holder.getView(R.id.img_1);
        final ImageView btn2 = (ImageView) holder.getView(R.id.img_2);
        final ImageView btn3 = (ImageView) holder.getView(R.id.img_3);
        // A null product list counts as empty, so no thumbnail is loaded and the three image views
        // are left cleared.
        int imgCount = entity.getPs_list() == null ? 0 : entity.getPs_list().size();

        // Each thumbnail's height is set from the screen width (see initImageButtonHeight), so the
        // three slots get the same height on every row.
        initImageButtonHeight(btn1);
        initImageButtonHeight(btn2);
        initImageButtonHeight(btn3);

        final ImageView ivUserAttention = (ImageView) holder.getView(R.id.ivUserAttention);
        // A recycled row may still have loads pending for the previous user's products. Clearing
        // them and nulling the drawables keeps those images from showing, and leaves a slot blank
        // when this user has fewer than three products.
        Glide.clear(btn1);
        Glide.clear(btn2);
        Glide.clear(btn3);
        btn1.setImageDrawable(null);
        btn2.setImageDrawable(null);
        btn3.setImageDrawable(null);
        if (imgCount > 0) {
            // Loops over every product, but only indexes 0 to 2 reach a view; with five products,
            // indexes 3 and 4 match no case and are skipped. A null product, an empty image list
            // or a null first image leaves that slot blank.
            for (int i = 0; i < imgCount; i++) {
                Product product = entity.getPs_list().get(i);
                if (product != null) {
                    if (product.getImage_urls() != null && product.getImage_urls().size() > 0) {
                        Image image = product.getImage_urls().get(0);
                        if (image != null) {
                            switch (i) {
                                case 0:
                                    ImageLoadManager.getInstance().imageLoadByGlide(context, image.getThumb_image(), btn1);
                                    break;
                                case 1:
                                    ImageLoadManager.getInstance().imageLoadByGlide(context, image.getThumb_image(), btn2);
                                    break;
                                case 2:
                                    ImageLoadManager.getInstance().imageLoadByGlide(context, image.getThumb_image(), btn3);
                                    break;
                            }
                        }
                    }
                }
            }
        }
        // The avatar is cropped to a circle by DataUtil.circleTransform, and the default user icon
        // shows while it loads and on error.
        Glide.with(context)
                .load(entity.getFace())
                .transform(DataUtil.circleTransform)
                .placeholder(R.drawable.default_user_icon)
                .error(R.drawable.default_user_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(sriv_userHeaderImg);
        int rohs_type = 0;
        if (entity.getPs_list() != null && entity.getPs_list().size() > 0
                && entity.getPs_list().get(0) != null && entity.getPs_list().get(0).user != null) {
            // The certification type is read from the user of the first product only; a null
            // product or user leaves it at 0.
            rohs_type = entity.getPs_list().get(0).user.getRohs_type();
        }
        ViewTextUtil.getInstance().isUserCertification(entity.getCertification(), rohs_type, iv_userCertification);

        name.setText(entity.getNickname());

        togethrt.setText(entity.getFans_num() + "位共同关注");

        // Only is_follow equal to 1 counts as followed and hides the button; any other value shows
        // it and attaches the follow listener. A followed row gets no new listener, but its view
        // is GONE, so an older listener left from recycling cannot be tapped.
        if (entity.getIs_follow() == 1) {
            updateFollow(ivUserAttention, true);
        } else {
            updateFollow(ivUserAttention, false);
            ivUserAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent only when dispatchLoginInterception returns true;
                    // otherwise the tap does nothing here.
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(context)) {
                        API.addContact(entity.getUser_id(), "", new CallBack<ResultBase>() {
                            @Override
                            public void prepare(String url) {
                                activity.showLoading();
                            }

                            @Override
                            public void success(ResultBase result) {
                                // Only RESPONSE_STATUS_OK counts as success. Setting is_follow to
                                // 1 on the model means the redraw started by updateFollow's
                                // notifyDataSetChanged takes the followed branch and hides the
                                // button.
                                if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                    CustomToast.showText("关注成功");
                                    entity.setIs_follow(1);
                                    updateFollow(ivUserAttention, false);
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
                }
            });
        }
        // Tapping the user-info area records a behavior entry and then opens this user's page by
        // user_id.
        RelativeLayout userinfo_view = (RelativeLayout) holder.getView(R.id.userinfo_view);
        userinfo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBUtils.getInstance(context.getApplicationContext()).saveBehaviorRecord("点击查看", "艺术创作者");
                DispatchUriOpen.getInstance().dispatchUserPage(context, entity.getUser_id());
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product list is read again at click time, and the size check covers a list
                // shorter than this slot. The behavior record is saved even if the product turns
                // out to be null. A topic opens by share_id, and every other index_type opens by
                // product_id.
                if (entity.getPs_list() != null && entity.getPs_list().size() >= 1) {
                    Product product = entity.getPs_list().get(0);
                    DBUtils.getInstance(context.getApplicationContext()).saveBehaviorRecord("点击查看", "艺术创作者");
                    if (product != null)
                        DispatchUriOpen.getInstance().dispathOpenToDetail(context, product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
                }
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first slot, but for index 1, so it needs at least two products.
                if (entity.getPs_list() != null && entity.getPs_list().size() >= 2) {
                    Product product = entity.getPs_list().get(1);
                    DBUtils.getInstance(context.getApplicationContext()).saveBehaviorRecord("点击查看", "艺术创作者");
                    if (product != null)
                        DispatchUriOpen.getInstance().dispathOpenToDetail(context, product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
                }
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first slot, but for index 2, so it needs at least three products.
                if (entity.getPs_list() != null && entity.getPs_list().size() >= 3) {
                    Product product = entity.getPs_list().get(2);
                    DBUtils.getInstance(context.getApplicationContext()).saveBehaviorRecord("点击查看", "艺术创作者");
                    if (product != null)
                        DispatchUriOpen.getInstance().dispathOpenToDetail(context, product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
                }
            }
        });


        return convertView;
    }

    /**
     * Hides the view when followed and shows it with the follow icon otherwise. It then asks the
     * list to draw its rows again from the models.
     */
    private void updateFollow(ImageView ivUserAttention, boolean is_follow) {
        if (is_follow) {
            ivUserAttention.setBackgroundResource(R.drawable.icon_user_followed);
            ivUserAttention.setVisibility(View.GONE);
        } else {
            ivUserAttention.setVisibility(View.VISIBLE);
            ivUserAttention.setBackgroundResource(R.drawable.icon_user_follow);
        }
        notifyDataSetChanged();
    }

    /**
     * Height is (screen width - 30) / 3 using integer division; a 1080 wide screen gives 1050 / 3
     * = 350. The layout params must be LinearLayout.LayoutParams or the cast throws, and a null
     * view is skipped.
     */
    private void initImageButtonHeight(ImageView imageButton) {
        if (imageButton != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
            layoutParams.height = (DeviceUtils.screenWidth(context) - 30) / 3;
            imageButton.setLayoutParams(layoutParams);
        }
    }

}
