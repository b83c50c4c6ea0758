/*
 * Shows recommended users as cards with an avatar, a certification badge, a name, up to three work
 * thumbnails, a follow button and a close control. Tapping a card opens that user's page. The
 * follow button, once the login check passes, posts a follow or unfollow request. Closing a card
 * and a successful follow both remove the card: the removal is notified first, the item is then
 * dropped from the data, and a full refresh is posted 300 ms later on the host's Handler. Closing
 * the last card also sends the Handler a message carrying the recommendation layout, and user
 * actions are recorded through DBUtils.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.app.ConstantUtil;
import cn.minovio.hll.entity.ContactUser;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

public class RecommendContactsAdapter extends BaseRecyclerAdapter<RecommendContactsAdapter.ViewHolder, ContactUser> implements View.OnClickListener {
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_default_imglonding);
    public Context mContext;
    /**
     * Supplied by the host and used both for the delayed refreshes and for the empty-list message;
     * the refreshes call notifyDataSetChanged, so it must run on the main thread.
     */
    private Handler mHandler;
    /**
     * Never changed here; it is only sent back to the host as the obj of the empty-list message.
     */
    private LinearLayout LayoutRecommend;

    public RecommendContactsAdapter(Context context,Handler mHandler,LinearLayout layout){
        this.mContext = context;
        this.mHandler = mHandler;
        this.LayoutRecommend = layout;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_home_recommendcontact_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position, final ContactUser data) {
        LogUtil.d("推荐列表的用户UserId="+data.getUser_id());
        viewHolder.tvUserName.setText(""+data.getNickname());
        // The bind-time position that onClick reads to find the user.
        viewHolder.layoutItem.setTag(position);
        viewHolder.layoutItem.setOnClickListener(this);

        Glide.with(mContext).load(data.getFace()).transform(DataUtil.circleTransform).placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.srivUserHeaderImg);
        ViewTextUtil.getInstance().isUserCertification(data.getCertification(),data.getRohs_type(), viewHolder.iv_userCertification);

        // All three thumbnails are hidden first, so a recycled card shows none of the previous
        // user's works; the switch then shows the first one, two or three from the list.
        viewHolder.ivWorkImg1.setVisibility(View.INVISIBLE);
        viewHolder.ivWorkImg2.setVisibility(View.INVISIBLE);
        viewHolder.ivWorkImg3.setVisibility(View.INVISIBLE);
        if(data.getPs_list()!=null && data.getPs_list().size()>0){
            int size = data.getPs_list().size();
            switch (size){
                case 1:
                    setWorksImg(data.getPs_list().get(0),viewHolder.ivWorkImg1);
                    break;
                case 2:
                    setWorksImg(data.getPs_list().get(0),viewHolder.ivWorkImg1);
                    setWorksImg(data.getPs_list().get(1),viewHolder.ivWorkImg2);
                    break;
                case 3:
                    setWorksImg(data.getPs_list().get(0),viewHolder.ivWorkImg1);
                    setWorksImg(data.getPs_list().get(1),viewHolder.ivWorkImg2);
                    setWorksImg(data.getPs_list().get(2),viewHolder.ivWorkImg3);
                    break;
            }
        }

        // An is_follow of 1 gets the followed styling, and any other value gets the follow
        // styling.
        if(data.getIs_follow() == 1){
            viewHolder.btnFollow.setTextColor(mContext.getResources().getColor(R.color.gray_light));
            viewHolder.btnFollow.setText("已关注");
            viewHolder.btnFollow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_kapian));
        }else{
            viewHolder.btnFollow.setTextColor(mContext.getResources().getColor(R.color.color_507daf));
            viewHolder.btnFollow.setText("关注");
            viewHolder.btnFollow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_button_foundattention));
        }
        // A new listener is set on each bind, capturing this bind's data and position.
        viewHolder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    // 0 sends a follow request (type 3) and 1 an unfollow request (type 2); other
                    // values do nothing.
                    if (data.getIs_follow() == 0) {
                        DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("点击关注" + getItemData(position).getUser_id(), "为你推荐");
                        addOrDeleteContact(viewHolder.btnFollow, position, 3);
                    } else if(data.getIs_follow() == 1){
                        addOrDeleteContact(viewHolder.btnFollow, position, 2);
                        DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("点击取消" + getItemData(position).getUser_id(), "为你推荐");
                    }
                }
            }
        });
        viewHolder.layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The live adapter position is used rather than the captured one, so the card
                // removed is the one now shown even after earlier removals have shifted the rows.
                int currentPosition = viewHolder.getAdapterPosition();
                if (currentPosition < 0) {
                    return;
                }
                // Notifying before removing lets the removal animate; the delayed full refresh
                // then rebinds visible cards so their tags and captured positions match the
                // shortened list.
                notifyItemRemoved(currentPosition);
                getDataList().remove(currentPosition);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 300);
                // Checked after the removal, so the message goes out only when the last card has
                // been closed.
                if(getDataList().size() == 0){
                    Message msg = new Message();
                    msg.what = ConstantUtil.HOME_POPUULAR_CLEAR_RECOMMENDS;
                    msg.obj = LayoutRecommend;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void setWorksImg(Product product,SelectableRoundedImageView image){
        // Hidden when there is no product or it has no images; otherwise the first image's
        // thumbnail is loaded.
        if(product == null || product.getImage_urls() == null || product.getImage_urls().size() <= 0){
            image.setVisibility(View.INVISIBLE);
        }else{
            image.setVisibility(View.VISIBLE);
            ImageLoadManager.getInstance().imageLoadCustomizeView(mContext, product.getImage_urls().get(0).getThumb_image(),image);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag set in onBindViewHolder gives the row.
        int position = (Integer) view.getTag();
        //进入用户页
        DispatchUriOpen.getInstance().dispatchUserPage(mContext, getItemData(position).getUser_id());
        DBUtils.getInstance(mContext.getApplicationContext()).saveBehaviorRecord("点击查看", "推荐用户列表");
    }

    //联系人列表关注操作
    interface AttentionContact{
        //关注或者取消
        void attentionContact();
    }
    /**
     * Looks up the card's views once per holder, by the ids in layout_home_recommendcontact_item.
     */
    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder{
        ImageView srivUserHeaderImg;
        ImageView iv_userCertification;
        TextView tvUserName;
        SelectableRoundedImageView ivWorkImg1;
        SelectableRoundedImageView ivWorkImg2;
        SelectableRoundedImageView ivWorkImg3;
        Button btnFollow;
        LinearLayout layoutClose;
        LinearLayout layoutItem;
        protected ViewHolder(View mView) {
            super(mView);
            srivUserHeaderImg = (ImageView) findView(R.id.srivUserHeaderImg);
            iv_userCertification = (ImageView) findView(R.id.iv_userCertification);
            tvUserName = (TextView) findView(R.id.tvUserName);
            ivWorkImg1 = (SelectableRoundedImageView)findView(R.id.ivWorkImg1);
            ivWorkImg2 = (SelectableRoundedImageView)findView(R.id.ivWorkImg2);
            ivWorkImg3 = (SelectableRoundedImageView)findView(R.id.ivWorkImg3);
            btnFollow = (Button)findView(R.id.btnFollow);
            layoutClose = (LinearLayout)findView(R.id.layoutClose);
            layoutItem = (LinearLayout)findView(R.id.layoutItem);
        }
    }

    // type: 3 = follow, 2 = unfollow
    private void addOrDeleteContact(final Button btn, final int position, final int type) {
        // The HttpEntity carries the calling context, the form parameters and the result callbacks
        // to APIServiceManager.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = mContext;
        httpEntity.params = new HashMap<>();
        // Only types 1 and 3 add an empty bkname parameter; this adapter passes only 2 or 3.
        if (type == 1 || type == 3) {
            httpEntity.params.put("bkname", "");
        }
        // The user is resolved now; on a follow's success the row is found again by indexOf,
        // because rows may shift while the request is running.
        final ContactUser user = getItemData(position);
        httpEntity.params.put("followuid", user.getUser_id());
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String s) {
                // A successful follow removes the card from the recommendations, while a
                // successful unfollow clears the flag and redraws so the button shows the follow
                // styling.
                if (type == 3) {
                    //关注；
                    int index = getDataList().indexOf(user);
                    // Negative when the card is no longer in the list, for example when it was
                    // closed while the request was running.
                    if (index < 0) {
                        return;
                    }
                    notifyItemRemoved(index);
                    getDataList().remove(index);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 300);
                } else if (type == 2) {
                    //取消关注
                    getItemData(position).setIs_follow(0);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String s, String s2) {
                // Only the first failure string is shown, as a toast.
                CustomToast.showText(s);
            }
        };
        // Type 2 posts to the delete endpoint and type 3 to the insert endpoint; any other type
        // sends nothing.
        if (type == 2)
        {
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/contact/delete", null);
        }else if(type == 3){
            APIServiceManager.requestAPIService(mContext, APIServiceManager.POST_METHOD, httpEntity, "https://www.app.example/api/contact/insert", null);
        }
    }

}
