/*
 * Lists recommended users. Each row has a nickname, a follower count, an avatar, a certification
 * badge, a horizontal strip of images from the user's products, and a follow button. Tapping the
 * avatar opens the user's page through the row position stored in its tag. Tapping follow sends a
 * follow or unfollow POST through addOrDeleteContact. On success, the item's is_follow is updated
 * and the list is rebound, so the button shows the new state. The image strip gets a new
 * HotPeoplePhotoAdapter on every bind, fed from the adapter-wide imageList.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.HotPeople;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.CustomToast;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotPeopleAdapter extends BaseRecyclerAdapter<HotPeopleAdapter.ViewHolder, HotPeople.HotUserListEntity> implements View.OnClickListener {

    class ViewHolder extends BaseRecyclerViewHolder {
        SelectableRoundedImageView icon;
        TextView name;
        ImageView isFlow;
        TextView fansNum;
        Button flow;
        RecyclerView listImage;
        ImageView certification;


        public ViewHolder(View itemView) {
            super(itemView);
            icon = (SelectableRoundedImageView) findView(R.id.icon);
            name = (TextView) findView(R.id.name);
            isFlow = (ImageView) findView(R.id.is_flow);
            fansNum = (TextView) findView(R.id.fans_num);
            flow = (Button) findView(R.id.flow);
            listImage = (RecyclerView) findView(R.id.list_image);
            certification = (ImageView)findView(R.id.certification);
        }
    }

    private Context context;
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    /**
     * One list is shared by all rows; each bind clears it and refills it with that row's images.
     */
    private List<Image> imageList = new ArrayList<Image>();

    public HotPeopleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, final int viewType) {
    	View view = inflater.inflate(R.layout.list_hot_people, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i, final HotPeople.HotUserListEntity data) {
    	// Clearing first keeps the previous row's images out of this row's strip.
    	imageList.clear();
        viewHolder.name.setText(data.nickname);
        viewHolder.fansNum.setText(context.getString(R.string.flow_num, data.focus_on_num));
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        // The strip height is a third of the screen width minus one default padding. For example,
        // a 1080 px screen with 30 px padding gives 350 px. Margins of one padding go left, right
        // and bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayUtil.getScreenWidth(context) - (int) context.getResources().getDimension(R.dimen.default_padding)) / 3);
        params.setMargins((int) context.getResources().getDimension(R.dimen.default_padding), 0, (int) context.getResources().getDimension(R.dimen.default_padding), (int) context.getResources().getDimension(R.dimen.default_padding));
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.listImage.setLayoutParams(params);
        viewHolder.listImage.setLayoutManager(mLayoutManager);
        // A new layout manager and adapter are created on each bind, replacing whatever the
        // recycled view held.
        final HotPeoplePhotoAdapter imageAdapter = new HotPeoplePhotoAdapter(context);
        viewHolder.listImage.setAdapter(imageAdapter);
        // Any null product, null image list or null image is skipped, and the rest of the row is
        // still bound.
        for(Product productL: data.ps_list){
        	if (productL == null || productL.image_urls == null) {
				continue;
			}
        	for(Image image:productL.image_urls){
        		if (image != null) {
        			imageList.add(image);
				}else {
					continue;
				}
        	}
        }
        imageAdapter.refresh(imageList);
        // A value of 1 (followed) hides the button, and 0 shows a red outlined follow button. Any
        // other value leaves the button as the recycled view had it.
        if (data.is_follow == 1) { //0 未关注  1 已关注
            viewHolder.flow.setVisibility(View.GONE);
        }else if (data.is_follow == 0) {
            viewHolder.flow.setVisibility(View.VISIBLE);
            viewHolder.flow.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.flow.setText("+关注");
            viewHolder.flow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_stroke));
        }
        viewHolder.flow.setTag(i);
        // is_follow is read at click time, so after a successful request updates it, the next tap
        // sends the opposite action: 1 follows and 2 unfollows.
        viewHolder.flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.is_follow == 0) {
                    addOrDeleteContact(data.user_id, 1, i);
                } else if (data.is_follow == 1) {
                    addOrDeleteContact(data.user_id, 2, i);
                }
            }
        });
        // A null face leaves the icon with whatever image it already had.
        if (data.face != null) {
            ImageLoader.getInstance().displayImage(data.face, viewHolder.icon, options);
        }
        viewHolder.icon.setTag(i);
        // The adapter handles avatar taps in onClick, using this position tag.
        viewHolder.icon.setOnClickListener(this);
        // The badge is shown only for non-empty certification text.
        if (data.certification != null && !TextUtils.isEmpty(data.certification)) {
			viewHolder.certification.setVisibility(View.VISIBLE);
		}else {
			viewHolder.certification.setVisibility(View.GONE);
		}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the avatar is registered with this listener, so it is the one id handled.
            case R.id.icon:
                int position = (Integer) v.getTag();
                DispatchUriOpen.getInstance().dispatchUserPage(context, getItemData(position).user_id);
                break;
        }

    }

    /**
     * 关注/取消关注
     * @param userId 被关注用户id
     * @param type 1关注 2取消关注
     * @param mPosition item位置
     */
    private void addOrDeleteContact(final String userId, final int type, final int mPosition){
        // The request carries the signed-in user's token and id and the target user's id in
        // followuid. Follow requests also send an empty bkname.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = context;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("auth_token", User.getUser().auth_token);
        httpEntity.params.put("user_id",User.getUser().user_id);
        if (type == 1 || type == 3){
            httpEntity.params.put("bkname", "");
        }
        httpEntity.params.put("followuid", userId);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String responseString) {
                // On success, the item at the position captured at bind time gets its new follow
                // state, and notifyDataSetChanged rebinds so the button updates.
                if (type == 1){
                    getItemData(mPosition).is_follow = 1;
                    CustomToast.showText("关注成功");
                }else if (type == 2){
                    getItemData(mPosition).is_follow = 0;
                    CustomToast.showText("关注取消");
                }

                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String responseTip, String responseString) {
                // On failure, the server's tip is shown and the follow state is left unchanged.
                CustomToast.showText(responseTip);
            }
        };
        // The endpoint depends on the type: 1 posts to the contact insert endpoint and 2 to the
        // delete endpoint. Any other type sends nothing.
        if (type==1) {
            APIServiceManager.requestAPIService(context, APIServiceManager.POST_METHOD,
                    httpEntity, "https://www.shop.example/api/contact/insert", null);
        } else if(type==2){
            APIServiceManager.requestAPIService(context, APIServiceManager.POST_METHOD,
                    httpEntity, "https://www.shop.example/api/contact/delete", null);
        }
    }
}
