/*
 * Runs the comment section inside a detail page's footer view. It finds its views inside the given
 * footer, shows a full comment list ten at a time, and posts new comments for the product. lists
 * keeps every comment passed to initDetailComments, and comments keeps the slice that is
 * displayed. comments is handed to the adapter's constructor, and every change to it is followed
 * by notifyDataSetChanged. Taps go to the host through the handler as code 16 for the input box
 * and code 9 for an item, which carries the Comment. A posted comment is announced with the
 * "action.comment.add" broadcast.
 */
package cn.minovio.hll.activity.detail.newdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.NewWorkDetailCommentsAdapter;
import cn.minovio.hll.entity.Comment;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.NoScrollListView;
import cn.minovio.hll.widget.dialog.CommentDialog;

import java.util.ArrayList;
import java.util.List;

public class FooterViewHolder {
    private Context mContext;
    private View footerView;
    private Handler mHandler;
    CommentDialog commentDialog;
    private TextView tvInputComment;
    NoScrollListView listComments;
    View layoutComments;
    private String productId;
    private TextView tvCommentTitle;
    View bottomLineView;
    View layoutLookAllComments;
    NewWorkDetailCommentsAdapter commentsAdapter;
    /**
     * Displayed slice given to the adapter; it is rebuilt from lists on each page change.
     */
    List<Comment> comments = new ArrayList<>();
    List<Comment> lists = new ArrayList<>();
    /**
     * Count of pages currently shown, starting at 1; it is reset by initDetailComments and
     * incremented by addMoreComments.
     */
    private int commentIndex = 1;
    private int eachPage = 10;
    /**
     * Set only when there are more than eachPage comments; otherwise it keeps whatever value an
     * earlier call left.
     */
    private int commentPages = 0;

    public FooterViewHolder(Context mContext, View footerView, Handler mHandler, CommentDialog commentDialog, String productId) {
        this.mContext = mContext;
        this.footerView = footerView;
        this.mHandler = mHandler;
        this.commentDialog = commentDialog;
        this.productId = productId;
        // initView reads footerView through findView, so it must run after the fields above are
        // assigned.
        initView();
    }

    private void initView() {
        tvInputComment = (TextView) findView(R.id.tvInputComment);
        listComments = (NoScrollListView) findView(R.id.listComments);
        layoutComments = findView(R.id.layoutComments);
        tvCommentTitle = (TextView) findView(R.id.tvCommentTitle);//全部评论title
        bottomLineView = findView(R.id.bottomLineView);//底部没有评论时
        layoutLookAllComments = findView(R.id.layoutLookAllComments);
        commentsAdapter = new NewWorkDetailCommentsAdapter(mHandler, mContext, commentDialog, comments);
        listComments.setAdapter(commentsAdapter);
        layoutLookAllComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMoreComments();
            }
        });
        // 通知宿主页面点击了评论输入框
        tvInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.sendEmptyMessage(16);
            }
        });
        listComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(mContext)) {
                    // The position is used as an index into comments, the displayed list, so a
                    // placeholder added by noComments is sent like any other item.
                    Comment c = comments.get(i);
                    Message msg = new Message();
                    msg.obj = c;
                    // 通知宿主页面点击了评论条目
                    msg.what = 9;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * With null or empty input, the stored and displayed lists are emptied and the title reset;
     * visibilities stay as they were.
     */
    public void initDetailComments(List<Comment> lists) {
        // Both resets happen before the input is checked, so nothing from an earlier call survives
        // into the new list.
        this.lists.clear();
        commentIndex = 1;
        if (null != lists && lists.size() > 0) {
            this.lists.addAll(lists);
            int commentSize = lists.size();
            // For example, three comments with two replies on one of them give the title "评论(5)".
            tvCommentTitle.setText("评论(" + getAllCommentCount(lists) + ")");
            layoutComments.setVisibility(View.VISIBLE);
            bottomLineView.setVisibility(View.VISIBLE);
            comments.clear();

            // Example: 23 comments give 23 % 10 = 3, so there are 23 / 10 + 1 = 3 pages, the first
            // 10 are shown and the "look all" link appears. 20 comments give exactly 2 pages. With
            // 10 or fewer comments, all are shown and the link is hidden.
            if (commentSize > eachPage) {
                //总页数
                if (commentSize % eachPage == 0) {
                    commentPages = commentSize / eachPage;
                } else {
                    commentPages = commentSize / eachPage + 1;
                }

                layoutLookAllComments.setVisibility(View.VISIBLE);

                for (int i = 0; i < commentSize && i < eachPage; i++) {
                    comments.add(lists.get(i));
                }
            } else {
                comments.addAll(lists);
                layoutLookAllComments.setVisibility(View.GONE);
            }

        } else {
            tvCommentTitle.setText("评论");
            comments.clear();
        }
        commentsAdapter.notifyDataSetChanged();
    }

    //获取评论的总数量
    private int getAllCommentCount(List<Comment> lists) {
        int count = lists.size();
        for (Comment c : lists) {
            if (null != c.getReply_list() && c.getReply_list().size() > 0) {
                count += c.getReply_list().size();
            }
        }

        return count;
    }


    /**
     * Appends a Comment with id "-1" as a marker item without clearing comments first, so any
     * items already displayed stay ahead of it.
     */
    public void noComments() {
        bottomLineView.setVisibility(View.GONE);
        Comment c = new Comment();
        c.setId("-1");
        comments.add(c);
        commentsAdapter.notifyDataSetChanged();
    }


    /**
     * The cast is unchecked; a view of the wrong class fails with ClassCastException where the
     * caller assigns or casts the result.
     */
    private <K extends View> K findView(int id) {
        return (K) footerView.findViewById(id);
    }

    /**
     * 评论
     *
     * @param comment
     */
    public void comment(String comment) {
        // User.getUser() is read before the request, so a current user must exist when this is
        // called.
        API.addComment(productId, 1, comment, User.getUser().user_id, "", new CallBack<Void>() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(Void datas) {
                LogUtil.d("回复结果" + datas);
                CustomToast.showText(R.string.comment_success);
                Intent intent = new Intent();
                intent.setAction("action.comment.add");
                // 添加一些额外的数据
                intent.putExtra("id", productId);
                ((BaseWorkDetailActivity) mContext).sendBroadcast(intent);
            }

            @Override
            public void failure(int code, String description) {
                // The failure description is shown to the user as it is.
                CustomToast.showText(description);
            }

            @Override
            public void end() {

            }
        });
    }


    private void addMoreComments() {
        // The list is cleared first so that rebuilding the prefix doesn't duplicate items already
        // shown.
        comments.clear();

        commentIndex++;
        // Example with 23 comments over 3 pages: the first tap makes commentIndex 2, which is
        // below 3, so 20 comments are shown. The next tap makes it 3, which is not below 3, so all
        // 23 are shown and the link is hidden. With 15 comments over 2 pages, a single tap shows
        // all of them.
        if (commentIndex < commentPages) {
            int total = commentIndex * eachPage;

            // The cap keeps the loop inside lists when the last page is partly filled.
            total = Math.min(total, lists.size());
            for (int i = 0; i < total; i++) {
                comments.add(lists.get(i));
            }

        } else {
            comments.clear();
            comments.addAll(lists);

            layoutLookAllComments.setVisibility(View.GONE);
        }
        commentsAdapter.notifyDataSetChanged();
    }

}
