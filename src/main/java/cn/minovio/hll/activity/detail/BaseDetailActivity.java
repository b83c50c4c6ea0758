/*
 * Shared base for detail screens that show an item with a paged comment list below it. onCreate
 * builds the unfollow and delete-comment dialogs, the share helper and the guide overlay, and
 * registers a receiver that toggles the collect state; onDestroy stops speech and unregisters that
 * receiver. Comment clicks come from the list listener or as ITEM_CLICK messages on mHandle. A
 * click on the user's own comment saves its id in tempCommentId for deleteComment and opens the
 * delete dialog; any other click opens commentDialog in reply mode. Network results go to
 * overridable hooks and, for likes and deletions, to app-wide broadcasts.
 */
package cn.minovio.hll.activity.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.ImageViewActivity;
import cn.minovio.hll.adapter.GoodsCommentAdapter;
import cn.minovio.hll.app.base.BaseRecyclerActivity;
import cn.minovio.hll.entity.Comment;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ReplyCommentModel;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.util.SpeechUtil;
import cn.minovio.hll.widget.dialog.CommentDialog;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.ui.ChatActivity;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDetailActivity extends BaseRecyclerActivity {
    /**
     * Pixel size of each favorite avatar, set in onCreate so that favoriteCount of them fill the
     * screen width minus 20dp of padding on each side.
     */
    protected int           favoriteSize;
    protected Product       product;
    protected String        id;
    /**
     * Reused by every getParams_2 call, which clears it first, so the map it returns changes on
     * the next request.
     */
    protected Map<String,String> params = new HashMap<>();
    protected int favoriteCount = 10;
    protected View            left;
    protected View share;
    protected View noExistView;
    protected View normalView;
    protected View layoutLoadingData;
    protected View commentView;

    protected View guideView;

    protected User  user;
    protected boolean showComment;
    protected GoodsCommentAdapter adapter;

    protected ShareUtil     shareUtil;

    /**
     * Id of the comment chosen for deletion; it is set right before deleteDialog is shown and read
     * by deleteComment when the dialog is confirmed.
     */
    private String tempCommentId;

    /**
     * Text pieces that startSpeaking joins in order; nothing in this class adds to it, and
     * onRefresh empties it.
     */
    protected List<String> textList = new ArrayList<>();
    private DetailReceive detailReceive;

    protected CommentDialog commentDialog;
    protected boolean          scrollComment;
    protected Dialog           cancelDialog;
    protected Dialog           deleteDialog;

    LayoutInflater mInflater;

    /**
     * Message codes for mHandle: ITEM_CLICK carries a ReplyCommentModel in msg.obj, and
     * DATE_LONDED hides the loading layout.
     */
    public static final int ITEM_CLICK = 9028;
    public static final int DATE_LONDED = 9029;

    /**
     * Cache of the joined textList; null means the next startSpeaking call must rebuild it.
     */
    private String speakingText=null;
    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ITEM_CLICK:
                    if(DispatchUriOpen.getInstance().dispatchLoginInterception(BaseDetailActivity.this)){
                        // The user is re-read after the login check. A null user drops the click.
                        user = User.getUser();
                        if (null == user) {
                            return;
                        }
                        // msg.obj must be a ReplyCommentModel or the cast throws. Comparing user
                        // ids decides the action: the reply's author gets the delete dialog, and
                        // anyone else gets commentDialog set up to answer that reply.
                        final ReplyCommentModel replyCommentModel = (ReplyCommentModel)msg.obj;
                        if (TextUtils.equals(user.getUser_id(),
                                replyCommentModel.getUser().user_id)) {
                            tempCommentId = replyCommentModel.getId();
                            deleteDialog.show();
                        } else {
                            commentDialog.setReply(replyCommentModel.getUser().getNickname(),
                                    replyCommentModel.getUser().getUser_id(),
                                    replyCommentModel.getId());
                            // commentDialog is not assigned in this class, so it must be set
                            // before any ITEM_CLICK message or list click arrives.
                            commentDialog.show();
                        }
                    }
                    break;
                case DATE_LONDED:
                    // layoutLoadingData is likewise not assigned here and must be set before
                    // DATE_LONDED is sent.
                    layoutLoadingData.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width        = DisplayUtil.getScreenWidth(this);
        int paddingRight = DisplayUtil.dip2px(this, 20);
        // Example: a width of 1080px with 20dp at 60px gives (1080 - 120) / 10 = 96px per
        // favorite; integer division drops any remainder.
        favoriteSize = (width - paddingRight * 2) / favoriteCount;
        mInflater = LayoutInflater.from(this);
        showComment = getIntent().getBooleanExtra("showComment", false);
        // Snapshot of the user; the click handlers re-read it after the login check.
        user = User.getUser();
        cancelDialog = new AlertDialog.Builder(this).
                setMessage("确定不再关注此人？").
                setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(DispatchUriOpen.getInstance().dispatchLoginInterception(BaseDetailActivity.this)){
                            // Confirming unfollows the detail's owner, so product and product.user
                            // must be loaded before this dialog is shown.
                            attention(product.user.user_id, false);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        deleteDialog = new AlertDialog.Builder(this).
                setMessage("删除此评论？").
                setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(DispatchUriOpen.getInstance().dispatchLoginInterception(BaseDetailActivity.this)){
                            // deleteComment uses tempCommentId, which both click paths set just
                            // before showing this dialog.
                            deleteComment();
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        shareUtil = new ShareUtil(this, false, true);
        detailReceive = new DetailReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.minovio.hll.android.action.BASE_DETAIL_COLLECT_ADD");
        // Registered here and unregistered in onDestroy; between the two, matching broadcasts flip
        // product's collect flag.
        registerReceiver(detailReceive, intentFilter);
        // Inflated without a parent and not added to the screen here; its top bar gets a top
        // margin equal to the status bar height so it sits below the status bar.
        guideView = mInflater.inflate(R.layout.layout_productdetailshare_guide, null);
        View view = guideView.findViewById(R.id.layoutTopPublish);
        RelativeLayout.LayoutParams param     = (RelativeLayout.LayoutParams)view.getLayoutParams();
        int                         statusBar = DeviceUtils.getStatusBarHeight(this);
        param.setMargins(0, statusBar, 0, 0);
        view.setLayoutParams(param);
    }


    @Override
    protected void onDestroy() {
        // Speech is stopped here so synthesis does not run on after the screen closes.
        SpeechUtil.stopSpeaking();
        if (detailReceive != null) {
            unregisterReceiver(detailReceive);
        }
        super.onDestroy();
    }

    @Override
    protected String getBaseUrl() {
        return "https://www.app.example/api/comment/comment_list";
    }

    @Override
    protected Map<String, String> getParams_2() {
        // The map is cleared first so no key from an earlier call remains; ps_id is the detail id,
        // fav_type is the subclass's getType value and page is the current pageNo.
        params.clear();
        params.put("ps_id", id);
        params.put("fav_type", "" + getType());
        params.put("page", pageNo + "");
        return params;
    }

    @Override
    protected void onRefreshSuccess(String response) {
        // The response is parsed as a Comment array that replaces the adapter's contents; its size
        // goes to checkData and then the loading view is hidden. On failure the loading view is
        // hidden too, and checkData gets 0.
        List<Comment> list = JSON.parseArray(response, Comment.class);
        adapter.refresh(list);
        checkData(list.size());
        hiddenLoading();
    }

    @Override
    protected void onRefreshFailure(String responseTip, String response) {
        checkData(0);
        hiddenLoading();
    }

    @Override
    protected void onLoadMoreSuccess(String response) {
        // Appends instead of replacing; the loading view is not touched on this path.
        List<Comment> moreList = JSON.parseArray(response, Comment.class);
        adapter.append(moreList);
        checkData(moreList.size());
    }

    @Override
    protected void onLoadMoreFailure(String responseTip, String response) {

    }

    @Override
    protected String getResponseField() {
        return "comment_list";
    }

    @Override
    protected void onRefresh() {
        // Clearing textList and speakingText makes the next startSpeaking build its text from
        // whatever textList holds after this refresh.
        textList.clear();
        speakingText = null;
        super.onRefresh();
    }

    protected void startSpeaking() {
        if (!textList.isEmpty()) {
            // speakingText is joined from textList on the first call after a refresh; later calls
            // replay that same string. Nothing is spoken while textList is empty.
            if(speakingText==null) {
                speakingText = "";
                for (String str : textList) {
                    speakingText += str;
                }
            }
            // synthesizerListener forwards begin and completion to the abstract onSpeakBegin and
            // onSpeakCompleted hooks.
            SpeechUtil.startSpeaking(speakingText, synthesizerListener);
        }
    }

    protected void stopSpeaking() {
        SpeechUtil.stopSpeaking();
    }

    protected CommentDialog.CommentListener commentListener = new CommentDialog.CommentListener() {
        @Override
        public void onCommentSuccess() {
            // resetData reloads the list, and scrollComment is set before onSuccessComment so the
            // hook already sees it as true.
            resetData();
            scrollComment = true;
            onSuccessComment();
        }

        @Override
        public void onCommentFailure(String msg) {

        }
    };

    protected void onSuccessComment() {

    }

    protected BaseRecyclerAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, long id) {
            if(DispatchUriOpen.getInstance().dispatchLoginInterception(BaseDetailActivity.this)){
                // position counts the list headers. Example: with one header and five comments,
                // the comments sit at positions 1 to 5, so position 6 or higher is ignored and
                // position 3 maps to adapter index 2.
                if (position >= adapter.getItemCount() + recyclerView.getHeadersCount()) {
                    return;
                }
                Comment comment = adapter.getItemData(position - recyclerView.getHeadersCount());
                // Same rule as the ITEM_CLICK branch of mHandle: the user's own comment opens the
                // delete dialog, any other opens a reply, and a null user drops the click.
                user = User.getUser();
                if (user != null) {
                    if (TextUtils.equals(user.getUser_id(),
                            comment.user.user_id)) {
                        tempCommentId = comment.id;
                        deleteDialog.show();
                    } else {
                        commentDialog.setReply(comment.user.getNickname(), comment.user.user_id,
                                comment.id);
                        commentDialog.show();
                    }
                }
            }
        }
    };

    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Collects each image's extreme_image, in list order, into the imgs array that
            // ImageViewActivity receives; product must be loaded first.
            String[] imgs = new String[product.image_urls.size()];
            for (int i = 0; i < product.image_urls.size(); i++) {
                Image img = product.image_urls.get(i);
                imgs[i] = img.extreme_image;
            }
            Bundle bundle = new Bundle();
            bundle.putStringArray("imgs", imgs);
            IntentUtil.go2Activity(BaseDetailActivity.this, ImageViewActivity.class, bundle, false);
        }
    };

    protected View.OnClickListener allAttendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int type = BaseDetailActivity.this.getType();
            Intent intent = new Intent(BaseDetailActivity.this, AllAttendActivity.class);
            // Type 2 identifies the item by share_id and every other type by product_id; the type
            // itself is also sent as favType.
            if (type == 2) {
                intent.putExtra("psId", product.share_id);
            } else {
                intent.putExtra("psId", product.product_id);
            }
            intent.putExtra("favType", type);
            BaseDetailActivity.this.startActivity(intent);
        }
    };

    protected abstract int getType();

    protected abstract void getDetail();

    protected void attention(String id, final boolean attention) {
        // The second argument is always empty here. On success the hook gets the same attention
        // flag; on failure the server's response text is shown as a toast.
        API.addOrDelContact(id, "", attention, new CallBack<Void>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(Void aVoid) {
                onAttentionSuccess(attention);
            }

            @Override
            public void failure(int statusCode, String response) {
                Toast.makeText(BaseDetailActivity.this, response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {

            }
        });
    }

    protected void like(final boolean like) {
        // Uses the detail id and getType. On success the hook runs first, then an add or delete
        // like broadcast carrying the detail id goes out.
        API.like(id, getType(), like, new CallBack<Void>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(Void aVoid) {
                onLikeSuccess(like);
                Intent intent;
                if (like) {
                    intent= new Intent("action.like.add");
                } else {
                    intent = new Intent("action.like.delete");
                }
                intent.putExtra("id", id);
                sendBroadcast(intent);
            }

            @Override
            public void failure(int statusCode, String response) {
                Toast.makeText(BaseDetailActivity.this, response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {

            }
        });
    }

    protected void onAttentionSuccess(boolean attention) {

    }

    protected void onLikeSuccess(boolean like) {

    }

    protected void talk(User user) {
        // The chat screen receives the given user under the "user" extra.
        Intent intent =new Intent(this, ChatActivity.class);
        intent.putExtra("user",user);
        startActivity(intent);
    }

    protected void CommentDelete() {

    }

    private void deleteComment() {
        // Order on success: resetData reloads the comments, the CommentDelete hook runs, then a
        // broadcast goes out. Its id extra is the detail id, not the deleted comment's id.
        API.deleteComment(tempCommentId, new CallBack<Void>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(Void aVoid) {
                resetData();
                CommentDelete();
                Intent intent = new Intent("action.comment.delete");
                intent.putExtra("id", id);
                sendBroadcast(intent);
            }

            @Override
            public void failure(int statusCode, String response) {
                Toast.makeText(BaseDetailActivity.this, response, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {

            }
        });
    }

    protected abstract void onSpeakBegin();

    protected abstract void onSpeakCompleted();

    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            BaseDetailActivity.this.onSpeakBegin();
            Log.i(TAG, "onSpeakBegin");
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
            Log.i(TAG, "onBufferProgress");
        }

        @Override
        public void onSpeakPaused() {
            Log.i(TAG, "onSpeakPaused");
        }

        @Override
        public void onSpeakResumed() {
            Log.i(TAG, "onSpeakResumed");
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
            Log.i(TAG, "onSpeakProgress");
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Runs on both normal completion and error, because speechError is not checked.
            onSpeakCompleted();
            Log.i(TAG, "onCompleted");
        }

        @Override
        public void onEvent(int arg1, int arg2, int arg3, Bundle bundle) {
            Log.i(TAG, "onEvent arg1=" + arg1 + ",arg2=" + arg2 + ",arg3=" + arg3);
            // event 21002 also ends the speaking
            switch (arg1) {
                case 21002:
                    onSpeakCompleted();
                    break;
            }
        }
    };

    /**
     * Each COLLECT_ADD broadcast carrying this detail's id flips is_collect between 1 and 0.
     * Broadcasts for other ids, and those that arrive before
     * product is loaded are ignored.
     */
    private class DetailReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This local id shadows the field, which is why the comparison below uses
            // BaseDetailActivity.this.id.
            String id = intent.getStringExtra("id");
            switch (intent.getAction()) {
                case "cn.minovio.hll.android.action.BASE_DETAIL_COLLECT_ADD":
                    if (product != null && TextUtils.equals(id, BaseDetailActivity.this.id)) {
                        if(product.getIs_collect()==1){
                            product.setIs_collect(0);
                        }else{
                            product.setIs_collect(1);
                        }
                    }
                    break;
            }
        }
    }
}
