/*
 * Renders a list of users, each row with an avatar, a name, a follow button and a chat button.
 * Tapping follow on a user not yet followed calls API.addContact at once, while unfollowing first
 * asks for confirmation in a CustomDialog and then calls API.deleteContact. On an OK response the
 * User entity's is_follow is changed and the button is restyled through updateFollowText, which
 * also calls notifyDataSetChanged so rows rebind from the updated entities. The chat button opens
 * ChatActivity with the user, and tapping the user area opens that user's page by id.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.UserFaceView;

import com.hyphenate.easeui.ui.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class FollowListAdapter extends SimpleBaseAdapter<User> {
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    private boolean is_follow;
    private Context context;
    /**
     * Adapter-wide switch; when true, every row's chat button is hidden.
     */
    private boolean is_hide_chat;
    /**
     * Created in the constructor and replaced with a new dialog on each unfollow tap.
     */
    private CustomDialog dialog;

    public FollowListAdapter(Context context) {
        super(context);
        this.context = context;
        dialog = new CustomDialog(context);
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.follow_list_item};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int type) {
        UserFaceView img = (UserFaceView) holder.getView(R.id.img);
        final User entity = getItem(position);
        TextView name = (TextView) holder.getView(R.id.name);

        final Button follow = (Button) holder.getView(R.id.follow);
        Button chat = (Button) holder.getView(R.id.chat);
        // Only the hide case is handled, so the flag should be set before rows are bound; a row
        // bound while it was false keeps the layout's own visibility.
        if (is_hide_chat) {
            chat.setVisibility(View.GONE);
        }
        img.setUser(entity);
        ViewTextUtil.getInstance().setUserNickOrBKName(entity, name);
        // is_follow 1 means followed; mutual then picks the text, e.g. followed and mutual gives
        // "相互关注" (mutual follow), followed only gives "已关注", and any other value gives "+关注".
        if(entity.getIs_follow() == 1){
            if(entity.getMutual()) {
                updateFollowText(follow, 1, 1);
            }else {
                updateFollowText(follow, 1, 0);
            }
            // The listener is set again on every bind so a reused button always acts on this row's
            // entity.
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new CustomDialog(context);
                    dialog.setTitle("确定不再关注此人？");
                    dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            API.deleteContact(entity.getUser_id(), new CallBack<ResultBase>() {
                                @Override
                                public void prepare(String url) {

                                }

                                @Override
                                public void success(ResultBase result) {
                                    // Only an OK status changes state; a failed unfollow leaves
                                    // the entity and button unchanged and shows nothing.
                                    if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                        CustomToast.showText("取消关注成功");
                                        // The entity is updated as well as the button, so the next
                                        // rebind draws the same state.
                                        entity.setIs_follow(0);
                                        updateFollowText(follow, 0, 0);
                                    }
                                }

                                @Override
                                public void failure(int code, String description) {

                                }

                                @Override
                                public void end() {

                                }
                            });
                            // This dialog is the callback's parameter, which shadows the field, so
                            // the clicked dialog is dismissed right after the request is sent,
                            // without waiting for the response.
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
        }else {
            updateFollowText(follow, 0, 0);
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    API.addContact(entity.getUser_id(), "", new CallBack<ResultBase>() {
                        @Override
                        public void prepare(String url) {

                        }

                        @Override
                        public void success(ResultBase result) {
                            if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                CustomToast.showText("关注成功");
                                entity.setIs_follow(1);
                                // Mutual comes from the entity as bound, not from the response, so
                                // a user who already follows back shows "相互关注" right after
                                // following.
                                updateFollowText(follow, 1, entity.getMutual()?1:0);
                            }

                        }

                        @Override
                        public void failure(int code, String description) {
                            // Unlike the unfollow path, a failed follow shows the server's
                            // description as a toast.
                            CustomToast.showText(description);
                        }

                        @Override
                        public void end() {

                        }
                    });
                }
            });
        }



        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User.getUser();
                Intent intent = new Intent(context, ChatActivity.class);
                // The whole User is passed as an extra, so User has to be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("user", entity);
                context.startActivity(intent);
            }
        });
        LinearLayout userinfo_view = (LinearLayout) holder.getView(R.id.userinfo_view);
        userinfo_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DispatchUriOpen.getInstance().dispatchUserPage(context, entity.getUser_id());
            }
        });

        return convertView;
    }

    /**
     * Same confirmation flow as the inline unfollow listener, but its success callback clears
     * is_follow without checking the response status and relies on notifyDataSetChanged to redraw
     * instead of restyling one button.
     */
    private void showDialog(final User entity, final Button follow) {
        dialog = new CustomDialog(context);
        dialog.setTitle("确定不再关注此人？");
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                API.deleteContact(entity.getUser_id(), new CallBack<ResultBase>() {
                    @Override
                    public void prepare(String url) {

                    }

                    @Override
                    public void success(ResultBase result) {
                        CustomToast.showText("取消关注成功");
                        entity.setIs_follow(0);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void failure(int code, String description) {

                    }

                    @Override
                    public void end() {

                    }
                });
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

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Any is_follow other than 1 is treated as not followed, and mutual is only read when
     * followed; grey background with aluminum text marks a followed user, the checkable background
     * with red text an unfollowed one.
     */
    private void updateFollowText(Button follow, int is_follow, int mutual){
        if(is_follow == 1){
            follow.setBackgroundResource(R.drawable.bg_search);
            follow.setTextColor(context.getResources().getColor(R.color.aluminum));
            if(mutual == 1){
                follow.setText("相互关注");
            }else {
                follow.setText("已关注");
            }
        }else {
            follow.setBackgroundResource(R.drawable.bg_follow_checkable);
            follow.setText("+关注");
            follow.setTextColor(context.getResources().getColor(R.color.red));
        }
        // Asks the list to rebind its rows, which runs getItemView again and redraws each row from
        // its entity.
        notifyDataSetChanged();
    }

    public void setIs_hide_chat(boolean is_hide_chat) {
        this.is_hide_chat = is_hide_chat;
    }
}
