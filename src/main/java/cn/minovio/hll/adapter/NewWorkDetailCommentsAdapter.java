/*
 * Binds a comment list in which a comment with id "-1" becomes a placeholder row, and any other
 * comment shows its avatar, name, relative time, content and replies. Row views are reused through
 * a ViewHolder kept in each view's tag. A tap on a comment body is not handled here: it posts
 * message what 9, carrying the Comment, to the Handler supplied by the owner. A tap on the avatar
 * opens the commenter's page. The comment list is held by reference and can be swapped with
 * setComments.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Comment;
import cn.minovio.hll.entity.ReplyCommentModel;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.NoScrollListView;
import cn.minovio.hll.widget.dialog.CommentDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class NewWorkDetailCommentsAdapter extends BaseAdapter {
    /**
     * Receives the what 9 messages from comment taps and is also passed to each reply
     * CommentListAdapter; it must be non-null before any comment is tapped.
     */
    Handler mHandler;
    Context mContext;
    protected CommentDialog commentDialog;
    List<Comment> comments;


    public NewWorkDetailCommentsAdapter(Handler mHandler, Context mContext, CommentDialog commentDialog, List<Comment> comments) {
        this.mHandler = mHandler;
        this.mContext = mContext;
        this.commentDialog = commentDialog;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and asks for no items.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means a new row: inflate it and store its holder in the tag. A
        // recycled row gets its holder back from the tag, so the cast relies on every row coming
        // from this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_goods_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Comment data = comments.get(position);

        //综合评论为-1 则显示展位栏
        if (( data.getId()).equals("-1")) {
            LogUtil.d("终端评论 - 展位栏.........");
            viewHolder.layoutNodata.setVisibility(View.VISIBLE);
            viewHolder.llCommentContent.setVisibility(View.GONE);
        } else {
            viewHolder.layoutNodata.setVisibility(View.GONE);
            viewHolder.llCommentContent.setVisibility(View.VISIBLE);
            viewHolder.bindViewData(data);
        }
        return convertView;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Replaces only the list reference and does not notify the list, so rows update only after
     * notifyDataSetChanged is called.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
        TextView content;
        NoScrollListView lvAllReply;
        LinearLayout llReplyComments;
        LinearLayout llCommentContent;
        LinearLayout layoutNodata;
        View itemView;

        protected ViewHolder(View itemView) {
            this.itemView = itemView;
            this.llCommentContent = findView(R.id.ll_commentContent);
            this.llReplyComments = findView(R.id.ll_replyComments);
            this.icon = findView(R.id.list_comment_icon);
            this.name = findView(R.id.list_comment_name);
            this.time = findView(R.id.list_comment_time);
            this.content = findView(R.id.list_comment_content);
            this.lvAllReply = findView(R.id.lv_allReply);
            this.layoutNodata = findView(R.id.layoutNodata);
        }

        public void bindViewData(final Comment data) {
            name.setText(ViewTextUtil.getInstance().getUserBkNameOrNickNamee(data.getUser()));
            // add_time is in seconds. Multiplying by the long 1000L keeps the result a long, since
            // any value above about 2.1 million seconds would overflow int milliseconds.
            time.setText(DataUtil.formatDistanceTime(data.add_time * 1000L));
            content.setText(data.content);
            // Reads data.user directly, so every comment bound here needs a non-null user.
            Glide.with(mContext)
                    .load(data.user.face)
                    .transform(DataUtil.circleTransform)
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon);
            // Copied to a final local so the click listener opens the user bound to this row now.
            final String userId = data.user.getUser_id();
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DispatchUriOpen.getInstance().dispatchUserPage(mContext, userId);
                }
            });

            // The Comment is sent as msg.obj with what 9, and the Handler's owner decides what a
            // comment tap does.
            llCommentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.obj = data;
                    msg.what = 9;
                    mHandler.sendMessage(msg);
                }
            });

            LogUtil.d("聚合评论：" + data.getReply_list_num());
            // reply_list_num is a string parsed as an int, and a non-numeric value throws
            // NumberFormatException. Zero or more shows the replies block when the reply list is
            // non-empty, so "0" with two replies still shows them. A negative count or an empty
            // list hides the block.
            if (Integer.parseInt(data.getReply_list_num()) >= 0) {
                if (data.getReply_list() != null && data.getReply_list().size() > 0) {
                    llReplyComments.setVisibility(View.VISIBLE);
                    // A new CommentListAdapter is built on every bind and is given the same
                    // Handler as this adapter.
                    CommentListAdapter commentListAdapter = new CommentListAdapter(mContext, mHandler, data.getReply_list(), "");
                    lvAllReply.setAdapter(commentListAdapter);
                } else {
                    llReplyComments.setVisibility(View.GONE);
                }
            } else {
                llReplyComments.setVisibility(View.GONE);
            }
        }

        private <K extends View> K findView(int id) {
            // Unchecked cast to the type the caller assigns to. A wrong type fails with
            // ClassCastException at that assignment, and an id not found in the row gives null.
            return (K) (itemView.findViewById(id));
        }
    }
}
