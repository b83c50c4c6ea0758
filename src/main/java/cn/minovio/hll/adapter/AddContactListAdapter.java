/*
 * Binds each User row of a contact list to an avatar, a nickname, a follow button, a chat button
 * and a profile area, and turns taps into a follow request, a chat screen or a profile page. The
 * context passed in must be a ContactActivity, because the follow request uses it to show and hide
 * its loading indicator around the network call. A successful follow marks the User itself as
 * followed, so the row hides the button on its next bind.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.ContactActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.widget.CustomToast;

import com.hyphenate.easeui.ui.ChatActivity;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddContactListAdapter extends SimpleBaseAdapter<User> {

    /**
     * Square thumbnail options with the default user icon as fallback, shared by every row.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    private Context context;
    private ContactActivity activity;

    public AddContactListAdapter(Context context) {
        super(context);
        this.context = context;
        // The cast throws ClassCastException if the adapter is built from any other kind of
        // context.
        activity = (ContactActivity) context;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.add_contact_list_item};
    }


    private boolean is_follow;

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int viewType) {
        SelectableRoundedImageView img = (SelectableRoundedImageView) holder.getView(R.id.img);
        final User entity = getItem(position);
        TextView name = (TextView) holder.getView(R.id.name);
        final Button follow = (Button) holder.getView(R.id.follow);
        final Button chat = (Button) holder.getView(R.id.chat);


        ImageLoader.getInstance().displayImage(entity.getFace(), img, options);
        name.setText(entity.getNickname());
        // Already-followed users show no button; only unfollowed rows get the click handler.
        if (entity.getIs_follow() == 1) {
            follow.setVisibility(View.GONE);
        } else {
            // recycled rows may still have the button hidden
            follow.setVisibility(View.VISIBLE);
            updateFollowText(follow, 0);
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // showLoading in prepare and hiddenLoading in end bracket the request; failure
                    // does nothing further, so a failed follow leaves the button as it was.
                    API.addContact(entity.getUser_id(), "", new CallBack<ResultBase>() {
                        @Override
                        public void prepare(String url) {
                            activity.showLoading();
                        }

                        @Override
                        public void success(ResultBase result) {
                            // Only a status equal to RESPONSE_STATUS_OK updates the row, and
                            // storing 1 on the entity keeps the followed state across later
                            // rebinds.
                            if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                CustomToast.showText("关注成功");
                                entity.setIs_follow(1);
                                updateFollowText(follow, 1);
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
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the row's User to ChatActivity under the key user.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("user", entity);
                context.startActivity(intent);
            }
        });

        LinearLayout userinfo_view = (LinearLayout) holder.getView(R.id.userinfo_view);
        userinfo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the name-and-avatar area opens that user's page by id.
                DispatchUriOpen.getInstance().dispatchUserPage(context, entity.getUser_id());
            }
        });
        // Returns the same convertView, since the holder's views were filled in place.
        return convertView;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Switches the button between two styles: the followed style (gray background, aluminum text,
     * 已关注) when is_follow is 1, and the follow style (red text, +关注) otherwise. It then calls
     * notifyDataSetChanged so the list rebinds. After a successful follow, that rebind sees
     * is_follow 1 and hides the button.
     */
    private void updateFollowText(Button follow, int is_follow) {
        if (is_follow == 1) {
            follow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_bg));
            follow.setText("已关注");
            follow.setTextColor(context.getResources().getColor(R.color.aluminum));
        } else {
            follow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_follow_checkable));
            follow.setText("+关注");
            follow.setTextColor(context.getResources().getColor(R.color.red));
        }
        notifyDataSetChanged();
    }
}
