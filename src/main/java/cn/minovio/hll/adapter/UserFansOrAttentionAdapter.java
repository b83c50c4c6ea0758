/*
 * Binds a list of users to rows showing avatar, nickname, certification badge and a follow toggle,
 * and opens a user's page when the info area is tapped. For each row, the item's is_follow value
 * picks both the toggle icon and the click handler. A followed row asks for confirmation in a
 * dialog before calling the unfollow API. Any other row calls the follow API directly. A
 * successful response flips is_follow on the same User object and swaps the icon, so the next bind
 * of that row attaches the opposite handler. The toggle is hidden on the signed-in user's own row.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class UserFansOrAttentionAdapter extends SimpleBaseAdapter<User> {
	private Context context;
	private CustomDialog dialog;

	private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

	public UserFansOrAttentionAdapter(Context context) {
		super(context);
		this.context = context;
		dialog = new CustomDialog(context);
	}

	@Override
	public int[] getItemResource() {
		return new int[] { R.layout.layout_userfansorattention };
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
		final User entity = getItem(position);
		ImageView sriv_userHeaderImg = holder.getView(R.id.sriv_userHeaderImg);
		ImageView iv_userCertification = holder.getView(R.id.iv_userCertification);
		final ImageView ivUserAttention = holder.getView(R.id.ivUserAttention);
		TextView name = holder.getView(R.id.name);
		ViewTextUtil.getInstance().setUserNickOrBKName(entity, name);
		ViewTextUtil.getInstance().isUserCertification(entity.getCertification(), entity.getRohs_type(), iv_userCertification);

		Glide.with(context).load(entity.getFace()).transform(DataUtil.circleTransform).placeholder(R.drawable.default_user_icon).error(R.drawable.default_user_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(sriv_userHeaderImg);
		// When nobody is signed in, every row shows the toggle; otherwise only the row whose
		// user_id matches the signed-in user hides it.
		if (User.getUser() != null && User.getUser().user_id.equals(entity.user_id)) {
			ivUserAttention.setVisibility(View.GONE);
		} else {
			ivUserAttention.setVisibility(View.VISIBLE);
		}
		// Only is_follow == 1 counts as followed; any other value, such as 0, takes the follow
		// branch.
		if (entity.getIs_follow() == 1) {
			updateFollow(ivUserAttention, true);
			ivUserAttention.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each tap builds a new dialog, so its title and buttons are set fresh for
					// this row's entity.
					dialog = new CustomDialog(context);
					dialog.setTitle("确定不再关注此人？");
					dialog.setYesButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							API.deleteContact(entity.getUser_id(), new CallBack<ResultBase>() {

								@Override
								public void prepare(String key) {

								}

								@Override
								public void success(ResultBase r) {
									// Only an OK status changes state; any other status shows
									// nothing and leaves the icon as it is, while request errors
									// reach failure and show the server message.
									if (r.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
										CustomToast.showText("取消关注成功");
										// Updating the entity matters because the listener was
										// chosen from is_follow at bind time; the
										// notifyDataSetChanged inside updateFollow rebinds the
										// row, which then attaches the follow handler.
										entity.setIs_follow(0);
										updateFollow(ivUserAttention, false);
									}
								}

								@Override
								public void failure(int errorNo, String strMsg) {
									CustomToast.showText(strMsg);
								}

								@Override
								public void end() {
								}
							});
							// The dialog closes as soon as the request is sent, without waiting
							// for the response.
							dialog.dismiss();
						}
					});
					dialog.setNoButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			});
		} else {
			updateFollow(ivUserAttention, false);
			ivUserAttention.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					API.addContact(entity.getUser_id(), "", new CallBack<ResultBase>() {

						@Override
						public void prepare(String key) {
						}

						@Override
						public void success(ResultBase r) {
							if (r.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
								CustomToast.showText("关注成功");
								entity.setIs_follow(1);
								updateFollow(ivUserAttention, true);
							}
						}

						@Override
						public void failure(int errorNo, String strMsg) {
							CustomToast.showText(strMsg);
						}

						@Override
						public void end() {

						}
					});
				}
			});
		}
		// Tapping the user info area opens that user's page by user_id.
		LinearLayout userinfo_view = holder.getView(R.id.userinfo_view);
		userinfo_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DispatchUriOpen.getInstance().dispatchUserPage(context, entity.getUser_id());
			}
		});
		return convertView;
	}

	/**
	 * Sets the followed or not-followed icon as the background, then asks the list to rebind all
	 * rows, which re-runs getItemView and picks the matching click handler.
	 */
	private void updateFollow(ImageView btn, boolean isfollow) {
		if (isfollow) {
			btn.setBackgroundResource(R.drawable.icon_user_followed);
		} else {
			btn.setBackgroundResource(R.drawable.icon_user_follow);
		}
		notifyDataSetChanged();
	}

	/**
	 * Styles a text follow button: status 1 gives grey text with "相互关注" when mutual is 1 or "已关注"
	 * otherwise, and any other status shows "+关注" in red.
	 */
	private void updateFollowText(Button btn, int status, int mutual) {
		if (status == 1) {
			btn.setBackgroundResource(R.drawable.bg_search);
			btn.setTextColor(context.getResources().getColor(R.color.aluminum));
			if (mutual == 1) {
				btn.setText("相互关注");
			} else {
				btn.setText("已关注");
			}
		} else {
			btn.setBackgroundResource(R.drawable.bg_follow_checkable);
			btn.setText("+关注");
			btn.setTextColor(context.getResources().getColor(R.color.red));
		}
		notifyDataSetChanged();
	}
}
