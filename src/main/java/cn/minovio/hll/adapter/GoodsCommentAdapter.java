/*
 * Shows product comments in a RecyclerView: each row gets the commenter's display name, relative
 * time, text and circular avatar, and tapping the avatar opens that user's page. When a comment
 * reports replies, a non-scrolling nested list shows them through a fresh CommentListAdapter, and
 * tapping a reply passes it to the Handler given to the constructor, which the nested adapters
 * also receive.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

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

public class GoodsCommentAdapter extends BaseRecyclerAdapter<GoodsCommentAdapter.ViewHolder, Comment> {

    Handler mHandler;
    Context mContext;
    protected CommentDialog commentDialog;
    /**
     * Refilled on every bind that has replies, so it holds only the replies of the comment bound
     * most recently, not those of any particular visible row.
     */
    private List<ReplyCommentModel> replyAlls = new ArrayList<>();
    private List<ReplyCommentModel> replys = new ArrayList<>();

    public GoodsCommentAdapter(Handler mHandler, Context context, CommentDialog commentDialog) {
        this.mHandler = mHandler;
        this.mContext = context;
        this.commentDialog = commentDialog;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i, final Comment comment) {
        viewHolder.name.setText(ViewTextUtil.getInstance().getUserBkNameOrNickNamee(comment.getUser()));
        // add_time is in seconds and becomes long milliseconds before formatting.
        viewHolder.time.setText(DataUtil.formatDistanceTime(comment.add_time * 1000L));
        viewHolder.content.setText(comment.content);
        // The default user icon shows while loading and on error; DataUtil's circle transform
        // crops the avatar round.
        Glide.with(mContext).load(comment.user.face)
                .transform(DataUtil.circleTransform)
                .placeholder(R.drawable.default_user_icon)
                .error(R.drawable.default_user_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.icon);
        // Captured so the listener below, set anew on each bind, opens this row's user.
        final String userId = comment.user.getUser_id();
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DispatchUriOpen.getInstance().dispatchUserPage(mContext, userId);
            }
        });

        LogUtil.d("聚合评论：" + comment.getReply_list_num());
        // The reply count arrives as a string; Integer.parseInt throws NumberFormatException for
        // null or non-numeric text, so it must hold an integer. A count of 0 or less hides the
        // reply area.
        if (Integer.parseInt(comment.getReply_list_num()) > 0) {
            viewHolder.llReplyComments.setVisibility(View.VISIBLE);
            // The count can be positive while reply_list is empty. The reply area is then shown,
            // with the nested list left empty.
            if (comment.getReply_list() != null && comment.getReply_list().size() > 0) {
                replyAlls.clear();
                replyAlls.addAll(comment.getReply_list());
                // A new adapter is built per bind because each comment carries its own reply list.
                CommentListAdapter commentListAdapter = new CommentListAdapter(mContext, mHandler, comment.getReply_list(), "");
                viewHolder.lvAllReply.setAdapter(commentListAdapter);
            } else {
                // Clearing the adapter keeps a recycled holder from showing another comment's
                // replies.
                viewHolder.lvAllReply.setAdapter(null);
            }
            // Reinstalled on each bind so the listener holds the comment currently bound to this
            // holder.
            viewHolder.lvAllReply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Use this comment's own replies; the shared list holds the last bound item's replies
                    List<ReplyCommentModel> replies = comment.getReply_list();
                    // Skips the tap when the reply list is null or shorter than the tapped
                    // position.
                    if (replies != null && replies.size() > position) {
                        ReplyCommentModel commentModel = replies.get(position);
                        Message msg = new Message();
                        msg.obj = commentModel;
                        msg.what = 9028;
                        // dispatchMessage runs the Handler's handling at once on the calling
                        // thread instead of queueing the message.
                        mHandler.dispatchMessage(msg);
                    }

                }
            });
        } else {
            viewHolder.llReplyComments.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int type) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent still
        // supplies the layout's root parameters.
        View view = inflater.inflate(R.layout.list_goods_comment, viewGroup, false);

        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        LinearLayout llCommentContent;
        LinearLayout llReplyComments;
        ImageView icon;
        TextView name;
        TextView time;
        TextView content;
        NoScrollListView lvAllReply;

        protected ViewHolder(View itemView) {
            super(itemView);
            llCommentContent = (LinearLayout) findView(R.id.ll_commentContent);
            llReplyComments = (LinearLayout) findView(R.id.ll_replyComments);
            icon = (ImageView) findView(R.id.list_comment_icon);
            name = (TextView) findView(R.id.list_comment_name);
            time = (TextView) findView(R.id.list_comment_time);
            content = (TextView) findView(R.id.list_comment_content);
            lvAllReply = (NoScrollListView) findView(R.id.lv_allReply);
        }
    }
}
