/*
 * Renders each reply in a comment thread as one styled line in a ListView: the poster's name, 回复,
 * the target's name, the content and a relative time. Each part has its own color and tap action.
 * Tapping either name opens UserPageNewActivity for that user, and tapping the body hands the
 * reply object to the caller's Handler at once. Every span is placed by character offsets computed
 * from how repleCommentStr is assembled, so the text layout and the offsets must be changed
 * together.
 */
package cn.minovio.hll.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.UserPageNewActivity;
import cn.minovio.hll.entity.ReplyCommentModel;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReplyCommentModel> reply_list;
    private Handler mHandler;
    private String upostUserId;

    public CommentListAdapter(Context mContext, Handler mHandler, List<ReplyCommentModel> reply_list, String upostUserId) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.reply_list = reply_list;
        this.upostUserId = upostUserId;

    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView still index reply_list
        // directly.
        return reply_list == null ? 0 : reply_list.size();
    }

    @Override
    public Object getItem(int position) {
        return reply_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ReplyCommentModel reply = reply_list.get(position);
        if (reply != null) {
            // add_time is treated as seconds and scaled to milliseconds. The long literal keeps
            // the multiplication in long arithmetic.
            long replyTime = reply.getAdd_time() * 1000L;
            String timeReply = DataUtil.formatDistanceTime(replyTime);
            final String userNameF = ViewTextUtil.getInstance().getUserBkNameOrNickNamee(reply.getUser());
            final String userIdF = reply.getUser().getUser_id();
            String repleCommentStr = userNameF;
            LogUtil.e("是否需要贴主：楼主Id=" + reply.getMain_posts_userid() +
                    "回复者的UserId=" + reply.getUser().getUser_id());
            String replyUserNickName = "";
            if (reply.getReply_user() != null){
                // userId2 is one adapter field shared by every row, so the second name's tap uses
                // the user id captured for this row below. When a reply has no reply_user, the old
                // field value is kept.
                userId2 = reply.getReply_user().user_id;
            }
            final String replyUserIdF = reply.getReply_user() != null ? reply.getReply_user().user_id : null;
            if (reply.getReply_user() != null) {
                replyUserNickName = ViewTextUtil.getInstance().getUserBkNameOrNickNamee(reply.getReply_user());
            }
            // Offsets follow this layout. For poster "Ann" and target "Bo": end = 3, start2 = 3 +
            // 4 = 7 and end2 = 9, and the body span runs from 9 to the end, covering " : ", the
            // content and the time. With no reply_user the target name is empty, so start2 equals
            // end2 and the target's spans cover no characters.
            repleCommentStr = userNameF + " 回复 " + replyUserNickName + " : " + reply.getContent() + "    " + timeReply;
            int start = 0,end;
            //设置【用户名】的样式颜色和点击事件
            end = start + userNameF.length();

            // The target name sits right after the poster's name and " 回复 ", so its offset is
            // computed from that layout rather than searched for.
            int start2 = end + " 回复 ".length(),end2 = start2 + replyUserNickName.length();
            //设置时间的样式和颜色
            int fstart = repleCommentStr.indexOf(timeReply),fend = fstart + timeReply.length();

            //自定义评论项span的显示
            SpannableStringBuilder style = new SpannableStringBuilder(repleCommentStr);
            if(userNameF.length() > 0) {
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_507daf)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            boolean hasReplyName = !TextUtils.isEmpty(replyUserNickName);
            if(hasReplyName) {
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_507daf)), start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            // The black body span and its tap action both start at end2, after the target name.
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)), end2, repleCommentStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // getDimension already returns pixels for the sp resource, and intValue drops the
            // fraction. AbsoluteSizeSpan with a single int argument reads that value as pixels, so
            // no further conversion is applied.
            int timeSize = new Float(mContext.getResources().getDimension(R.dimen.fontSize_13sp)).intValue();
            LogUtil.d("聚合评论时间的字体大小：" + timeSize);
            // fstart is the first index of the time text anywhere in the line, so the gray color
            // and the size land on its first occurrence. Both overlap the black body span added
            // just before.
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_textgray_all_9)), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(timeSize), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The three Clickable spans use EXCLUSIVE_EXCLUSIVE and split the line at end and
            // end2, so a tap resolves to the poster, the target or the body. The stretch from end
            // to start2, " 回复 ", has no tap action.
            style.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(mContext, UserPageNewActivity.class);
                    mainIntent.putExtra("user_id", userIdF);
                    mContext.startActivity(mainIntent);//跳转到个人主页
                }
            },R.color.color_507daf),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(mContext, UserPageNewActivity.class);
                    mainIntent.putExtra("user_id", replyUserIdF);
                    mContext.startActivity(mainIntent);//跳转到个人主页
                }

            },R.color.color_507daf),start2,end2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            style.setSpan(new Clickable(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reply != null) {
                        Message msg = new Message();
                        msg.obj = reply;
                        msg.what = 9028;
                        // dispatchMessage runs the Handler's handling at once on the tapping
                        // thread instead of queueing it, so the handler receives the reply before
                        // onClick returns.
                        mHandler.dispatchMessage(msg);
                    }
                }
            },R.color.black),end2,repleCommentStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //除去span效果层的下划线
            style.setSpan(new NoUnderlineSpan(),start,end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // These NoUnderlineSpan layers repeat, for the same ranges, the underline removal that
            // Clickable.updateDrawState already performs.
            style.setSpan(new NoUnderlineSpan(),start2,end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new NoUnderlineSpan(),end2,repleCommentStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // The LinkMovementMethod set right after this lets the TextView route touches to the
            // ClickableSpans; without it the spans would only draw.
            viewHolder.content.setText(style);
            //文本设置可点击的链接
            viewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return convertView;
    }

    /**
     * getView fills only content. name and time are looked up once per inflated view and left as
     * the layout defines them.
     */
    class ViewHolder {
        TextView name, content, time;

        protected ViewHolder(View itemView) {
            name = (TextView) itemView.findViewById(R.id.list_comment_name);
            content = (TextView) itemView.findViewById(R.id.list_comment_content);
            time = (TextView) itemView.findViewById(R.id.list_comment_time);

        }
    }

    private String userId2;
    /**
     * Acts as both a ClickableSpan and a View.OnClickListener. It forwards each tap to the wrapped
     * listener and paints its range in colorRes, with no underline, on a white background.
     */
    class Clickable extends ClickableSpan implements
            View.OnClickListener {
        private final View.OnClickListener mListener;
        private int colorRes;

        public Clickable(View.OnClickListener l, int colorRes) {
            mListener = l;
            this.colorRes = colorRes;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //  设置字体颜色
            ds.setColor(mContext.getResources().getColor(colorRes));
            ds.setUnderlineText(false);
            ds.bgColor = Color.WHITE;
        }
    }

    @SuppressLint("ParcelCreator")
    class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); //设置无下划线
        }
    }
}
