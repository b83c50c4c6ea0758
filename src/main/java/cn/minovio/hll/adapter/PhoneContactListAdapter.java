/*
 * Lists a mixed contact list in which each item's class picks its row layout. Registered User
 * items show a face, a name and a follow toggle that calls the contact API and updates the item in
 * place. LocalUser items show a name, a phone number and an invite button that opens an SMS draft.
 * Any other object is drawn as a separator line with nothing bound to it.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseFragmentActivity;
import cn.minovio.hll.entity.LocalUser;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.UserFaceView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 手机联系人列表的适配器
 */

public class PhoneContactListAdapter extends SimpleBaseAdapter<Object> {
    private Context context;
    /**
     * The constructor casts the context, so this adapter must be built with a
     * BaseFragmentActivity; that activity shows and hides the loading indicator and starts the SMS
     * intent.
     */
    private BaseFragmentActivity activity;

    // 要展示的参数
    private DisplayImageOptions options = ImageLoaderConfigFactory
            .buildSquareAgentThumbnails(R.drawable.default_user_icon);

    public PhoneContactListAdapter(Context context) {
        super(context);
        this.context = context;
        activity = (BaseFragmentActivity) context;
    }

    @Override
    public int[] getItemResource() {
        // The layouts are listed in the order of the type numbers returned by getItemViewType:
        // user row, local contact row, separator.
        return new int[]{R.layout.phone_contact_list_item, R.layout.phone_contact_list_local, R.layout.phone_contact_line};
    }

    @Override
    public int getItemViewType(int position) {
        // Class decides the type: User is 0, LocalUser is 1, and anything else, including null, is
        // 2.
        return (getItem(position) instanceof User) ? 0 : (getItem(position) instanceof LocalUser) ? 1 : 2;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of types above and layouts in getItemResource.
        return 3;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder, int viewType) {
        // Recomputed from the item, giving the same value as the viewType argument.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                final User entity = (User) getItem(position);
                final UserFaceView img = holder.getView(R.id.img);
                final TextView name = holder.getView(R.id.name);
                final ImageView ivUserAttention = holder.getView(R.id.ivUserAttention);
                final RelativeLayout userinfo_view = holder.getView(R.id.userinfo_view);


                img.setUser(entity);
                name.setText(entity.getNickname());
                // The click listener is replaced on every bind, so a recycled row never keeps the
                // previous user's follow or unfollow action.
                if (entity.getIs_follow() == 1) {
                    updateFollow(ivUserAttention, true);
                    ivUserAttention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unfollow: the loading view is shown in prepare and hidden in end.
                            // The model and icon change only when the response status is OK, and a
                            // failure leaves the row unchanged with no message.
                            API.deleteContact(entity.getUser_id(), new CallBack<ResultBase>() {
                                @Override
                                public void prepare(String ri) {
                                    activity.showLoading();
                                }

                                @Override
                                public void success(ResultBase result) {
                                    if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                        CustomToast.showText("取消关注成功");
                                        // The flag is changed on the entity itself, so the next
                                        // bind picks the matching branch above.
                                        entity.setIs_follow(0);
                                        updateFollow(ivUserAttention, false);
                                    }
                                }

                                @Override
                                public void failure(int errno, String strMsg) {

                                }

                                @Override
                                public void end() {
                                    activity.hiddenLoading();
                                }
                            });

                        }
                    });
                } else {
                    updateFollow(ivUserAttention, false);
                    ivUserAttention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Follow mirrors the unfollow path, calling addContact with an empty
                            // second argument.
                            API.addContact(entity.getUser_id(), "", new CallBack<ResultBase>() {
                                @Override
                                public void prepare(String ri) {
                                    activity.showLoading();
                                }

                                @Override
                                public void success(ResultBase result) {
                                    if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                        CustomToast.showText("关注成功");
                                        entity.setIs_follow(1);
                                        updateFollow(ivUserAttention, true);
                                    }
                                }

                                @Override
                                public void failure(int errno, String strMsg) {
                                }

                                @Override
                                public void end() {
                                    activity.hiddenLoading();
                                }
                            });
                        }
                    });
                }
                userinfo_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DispatchUriOpen.getInstance().dispatchUserPage(context,entity.getUser_id());
                    }
                });
                break;
            case 1:
                final LocalUser localUser = (LocalUser) getItem(position);
                final TextView local_name = holder.getView(R.id.name);
                local_name.setText(localUser.getNickName());
                final TextView local_phone = holder.getView(R.id.phone);
                local_phone.setText(localUser.getMobile());
                final Button invite = holder.getView(R.id.invite);
                invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The invite text is built from the signed-in user's nickname at tap time.
                        doSendSMSTo(localUser.getMobile(), "我是" + User.getUser().nickname + ",这是艺术收藏的好地方，邀请你来藏品馆玩玩吧。http://www.app.example");
                    }
                });
                break;
            default:
                break;
        }
        return convertView;
    }

    public void doSendSMSTo(String phoneNumber, String message) {
        // The number must pass PhoneNumberUtils.isGlobalPhoneNumber; otherwise the tap does
        // nothing and shows no feedback. The smsto URI with an sms_body extra opens a messaging
        // app with the draft filled in.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            activity.startActivity(intent);
        }
    }

    /**
     * A followed user's icon is set to the followed drawable but hidden with GONE, so only users
     * not yet followed show a follow button. notifyDataSetChanged then rebinds the rows.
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
     * is_follow 1 sets the search background, the text "已关注" and the aluminum color. Any other
     * value swaps only the background and leaves the text and color as they were.
     */
    private void updateFollowText(Button follow, int is_follow) {
        if (is_follow == 1) {
            follow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_search));
            follow.setText("已关注");
            follow.setTextColor(context.getResources().getColor(R.color.aluminum));
        } else {
            follow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.follow_contact));
        }
        notifyDataSetChanged();
    }
}
