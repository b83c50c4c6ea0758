/*
 * Lists users with an avatar, a name, contributed coins and a follow button that reads "相互关注",
 * "已关注" or "+关注". Followed rows have no click action. For other rows a tap calls API.addContact,
 * and on an OK status the entity is marked followed and the button is restyled. Follow state lives
 * on each User entity, so a later bind shows a successful follow.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class InvateTaskListAdapter extends SimpleBaseAdapter<User> implements
		View.OnClickListener {

	private Context mContext;

	public InvateTaskListAdapter(Context context) {
		super(context);
		this.mContext = context;
	}

	@Override
	public int[] getItemResource() {
		return new int[] { R.layout.layout_invatetask_list_item };
	}

	@Override
	public View getItemView(int position, View convertView,
			final ViewHolder holder,
			int viewType) {
		final User entity = getItem(position);
		ImageView imgHead = holder.getView(R.id.imgHead);
		TextView userNickName = holder.getView(R.id.tv_userNickName);
		TextView tvContribution = holder.getView(R.id.tvContribution);
		final TextView userAttention = holder.getView(R.id.tv_userAttention);
		ViewTextUtil.getInstance().setUserNickOrBKName(entity, userNickName);
		tvContribution.setText("已贡献 " + entity.getDevote_coin_num() + "葫芦币");
		// Followed users get their click listener cleared, so a recycled view does not keep the
		// listener from an unfollowed row.
		if (entity.getIs_follow() == 1) {
			userAttention.setOnClickListener(null);
			LogUtil.d("已关注....");
			//三种状态：
			//1 已关注
			//2 相互关注
			//3 关注
			if (entity.getMutual()) { //是否相互关注
				// getMutual chooses between the two followed labels: true gives "相互关注" and false
				// gives "已关注".
				updateFollowText(userAttention, 1, 1);
			} else {
				updateFollowText(userAttention, 1, 0);
			}
		} else {
			LogUtil.d("关注....");
			updateFollowText(userAttention, 0, 0);
			userAttention.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The user id is sent with an empty second argument. The button stays "+关注"
					// until the callback reports success.
					API.addContact(entity.getUser_id(), "", new CallBack<ResultBase>(){
						@Override
						public void prepare(String url) {
							
						}

						@Override
						public void success(ResultBase data) {
							// Only RESPONSE_STATUS_OK updates the entity. Any other status leaves
							// the entity and the button unchanged and shows no message. Errors
							// passed to failure() show the message they carry.
							if(data.getRESPONSE_STATUS()==BaseHttpResponse.RESPONSE_STATUS_OK){
								CustomToast.showText("关注成功");
								//更新状态
								entity.setIs_follow(1);
								updateFollowText(userAttention, 1, entity.getMutual()? 1:0);
								
							}
						}

						@Override
						public void failure(int errno, String strMsg) {
							CustomToast.showText(strMsg);
						}

						@Override
						public void end() {
							
						}});
				}
			});
		}
		Glide.with(mContext).load(entity.face).transform(DataUtil.circleTransform).placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgHead);
		return convertView;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 更新关注按钮状态
	 * @param follow 关注按钮
	 * @param is_follow 是否关注
	 * @param mutual 是否 相互关注
	 */
	private void updateFollowText(TextView follow,int is_follow,int mutual) {
		// is_follow 1 gives the grey followed style, with the label chosen by mutual. Any other
		// value gives the red "+关注" style. After styling, the adapter is notified of a data
		// change.
		if (is_follow == 1) {
			follow.setBackgroundResource(R.drawable.bg_search);
			follow.setTextColor(context.getResources().getColor(R.color.aluminum));
			if(mutual==1){
				follow.setText("相互关注");
			}else{
				follow.setText("已关注");
			}
			
		} else {
			follow.setBackgroundResource(R.drawable.bg_follow_checkable);
			follow.setText("+关注");
			follow.setTextColor(context.getResources().getColor(R.color.red));
		}
		notifyDataSetChanged();
	}
}
