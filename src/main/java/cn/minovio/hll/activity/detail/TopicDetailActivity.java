/*
 * Shows one forum post, either fetched from the server by the "id" extra or, when no id is passed,
 * previewed from the draft held in PublishPostsActivity.product before it is saved or published.
 * onCreate picks the mode. reqInitData and getDetail load a Product, and setDataSuccess passes it
 * to HeaderViewHolder (title, body blocks, author card, tags, likers) and ViewHolder (bottom bar
 * counts). Posts whose is_json_content is 0 are handed to a web page activity; the others are
 * built view by view from parsed JSON text, image and card blocks. Like, comment and follow
 * results update the shared product counters and refresh the same views, while preview save and
 * publish upload local images, rewrite json_content and call publishShare.
 */
package cn.minovio.hll.activity.detail;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cc.cybevel.lib.util.DisplayUtil;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.detail.GoodsErrorFragment;
import cn.minovio.hll.activity.publish.PublishPostsActivity;
import cn.minovio.hll.activity.user.common.ImageViewActivity;
import cn.minovio.hll.activity.user.common.UserPageNewActivity;
import cn.minovio.hll.activity.user.managerproduct.DraftPostsActivity;
import cn.minovio.hll.adapter.GoodsCommentAdapter;
import cn.minovio.hll.app.AppManager;
import cn.minovio.hll.entity.Favorite;
import cn.minovio.hll.entity.FoundTypeList;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultShareDetail;
import cn.minovio.hll.entity.ResultUpload;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.entity.share.ShareContent;
import cn.minovio.hll.entity.share.ShareContentCard;
import cn.minovio.hll.entity.share.ShareContentImg;
import cn.minovio.hll.entity.share.ShareContentText;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.GuideManager;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.JsonContentParser;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.NetWorkUtils;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.FlowLinearLayout;
import cn.minovio.hll.widget.FzsyTextView;
import cn.minovio.hll.widget.NoScrollGridView;
import cn.minovio.hll.widget.UserFaceView;
import cn.minovio.hll.widget.dialog.CommentDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description:帖子详情页
 */
public class TopicDetailActivity extends BaseDetailActivity implements View.OnClickListener {
    /**
     * Starts as MODE_NORMAL; onCreate sets MODE_NORMAL when an id extra is present and
     * MODE_PER_VIEW (preview of an unpublished draft) otherwise. Both holders' setView read it to
     * choose between the full detail page and a stripped preview.
     */
    private int mode = MODE_NORMAL;
    /**
     * Screen width in pixels, read once in onCreate. Every body image view uses it as its width,
     * and ImageLoadManager derives the matching height from the image's own width and height.
     */
    private int displayWidth;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_PER_VIEW = 2;
    @Bind(R.id.titlebar)
    View titlebar;
    @Bind(R.id.titlebar_preview)
    RelativeLayout titlebarPreview;
    private ViewHolder viewHolder;
    private HeaderViewHolder headerViewHolder;
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    /**
     * JSON array of ShareContent blocks passed as the "POST_IMGS" extra, read only in preview
     * mode. upload parses it to find images that still point at local files; when it is null or
     * empty, upload does nothing.
     */
    private String publishImg = null;
    @Bind(R.id.layoutNoNet)
    View layoutNoNet;
    /**
     * Shared by the tag selector and the first-tag prompt that tagList builds; each tag TextView
     * carries its Tags object as its view tag. The label and the hidden selector change before the
     * server answers, and editTag only shows a toast on failure, so a rejected edit leaves the new
     * label on screen.
     */
    private View.OnClickListener tagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DispatchUriOpen.getInstance().dispatchLoginInterception(TopicDetailActivity.this)) {
                LogUtil.d("帖子标签点击");
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("分类", "帖子-" + product.getTitle());
                Tags tags = (Tags) v.getTag();
                if (tags != null) {
                    headerViewHolder.tag.setText(tags.getTagname());
                    headerViewHolder.tagSelectView.setVisibility(View.GONE);
                    headerViewHolder.layoutFirstTopicTag.setVisibility(View.GONE);
                    editTag(tags);
                }
            }
        }
    };
    /**
     * One handler for clicks that come from views in both holders: like, voice reading, the two
     * follow controls, starting a chat and opening the tag selector. Each branch that needs an
     * account first passes the login interception check.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.topic_detail_love_number:
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(TopicDetailActivity.this)) {
                        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点赞", "帖子-" + product.getTitle());
                        // The love view's selected state mirrors whether the viewer already likes
                        // the post (set in ViewHolder.setView and updateLikeState), so the request
                        // asks for the opposite state; the outcome comes back through
                        // onLikeSuccess.
                        like(!v.isSelected());
                    }
                    break;
                case R.id.topic_detail_voice:
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("使用语音", "帖子-" + product.getTitle());
                    viewHolder.toggleVoice();
                    break;
                case R.id.layoutAttention:
                    //关注按钮
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(TopicDetailActivity.this)) {
                        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("关注", "帖子-" + product.getTitle());
                        // The follow banner calls addContact directly instead of going through
                        // attention(). On success it hides the banner and, through
                        // updateAttentionState(true), also hides the follow button in the author
                        // card.
                        API.addContact(product.getUser().getUser_id(), "", new CallBack<ResultBase>() {
                            @Override
                            public void prepare(String url) {
                                showLoading();
                            }

                            @Override
                            public void success(ResultBase result) {
                                if (result.getRESPONSE_STATUS() == BaseHttpResponse.RESPONSE_STATUS_OK) {
                                    CustomToast.showText("关注成功");
                                    headerViewHolder.layoutAttention.setVisibility(View.GONE);
                                    headerViewHolder.updateAttentionState(true);
                                }
                            }

                            @Override
                            public void failure(int code, String description) {
                                CustomToast.showText(description);
                                if (description.equals("已关注该联系人")) {

                                }
                            }

                            @Override
                            public void end() {
                                hiddenLoading();
                            }
                        });
                    }
                    break;
                case R.id.tv_userAttention:
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(TopicDetailActivity.this)) {
                        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("关注", "帖子-" + product.getTitle());
                        // Selected means the viewer already follows the author. An unselected
                        // button follows at once, with the result arriving in onAttentionSuccess;
                        // a selected one first asks for confirmation through cancelDialog.
                        boolean change = !v.isSelected();
                        if (change)
                            attention(product.user.user_id, true);
                        else
                            cancelDialog.show();
                    }
                    break;
                case R.id.tv_userTalk:
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(TopicDetailActivity.this)) {
                        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("对话", "帖子-" + product.getTitle());
                        talk(product.user);
                    }
                    break;
                case R.id.topic_detail_tag_edit:
                    if (DispatchUriOpen.getInstance().dispatchLoginInterception(TopicDetailActivity.this)) {
                        LogUtil.d("编辑帖子分类。。。。");
                        // This branch only reveals the selector. tagListener hides it again once a
                        // tag is picked.
                        if (headerViewHolder.tagSelectView.getVisibility() == View.GONE || headerViewHolder.tagSelectView.getVisibility() == View.INVISIBLE) {
                            headerViewHolder.tagSelectView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // The presence of this extra decides the mode below. Detail pages opened from post cards
        // (see setCard) always pass it.
        id = getIntent().getStringExtra("id");
        displayWidth = DisplayUtil.getScreenWidth(this);
        initView();
        initLeftListener();
        if (!TextUtils.isEmpty(id)) {
            // Normal branch: shows the regular title bar, wires the comment, share and no-network
            // views, then starts the network load.
            mode = MODE_NORMAL;
            titlebar.setVisibility(View.VISIBLE);
            titlebarPreview.setVisibility(View.GONE);
            initListener();
            reqInitData();
        } else {
            // Preview branch: the post comes from PublishPostsActivity's static field, not from
            // the network, and the logged-in user is set as its author so the author-dependent
            // views have data. initListener is not called here, so the comment, share and
            // no-network views get no click listener in preview.
            mode = MODE_PER_VIEW;
            product = PublishPostsActivity.product;
            publishImg = getIntent().getStringExtra("POST_IMGS");
            if (product != null) {
                product.user = User.getUser();
                showPerView();
                setDataSuccess(product);
            }
            titlebar.setVisibility(View.GONE);
            titlebarPreview.setVisibility(View.VISIBLE);
            // No request is made in preview, so the loading indicator is hidden straight away.
            hiddenLoading();
        }
    }

    @Override
    protected int getType() {
        // Passed, together with the post's share_id, to every CommentDialog this screen creates in
        // setDataSuccess.
        return 2;
    }

    @Override
    protected void onSpeakBegin() {
        viewHolder.voice.setSelected(true);
        viewHolder.voice.setImageResource(R.drawable.voice_select);
    }

    @Override
    protected void onSpeakCompleted() {
        viewHolder.voice.setSelected(false);
        viewHolder.voice.setImageResource(R.drawable.voice_normal);
    }

    /**
     * Looks up the activity-level views, sets up the comment list and adds the post header. The
     * adapter is created with the handler and dialog held at this moment, before any data has
     * loaded.
     */
    private void initView() {
        layoutLoadingData = findViewById(R.id.layoutLoadingData);
        left = findView(R.id.detail_back);
        recyclerView = (WrapRecyclerView) findView(R.id.topic_detail_list);
        normalView = findView(R.id.topic_detail_normal);
        noExistView = findView(R.id.topic_detail_no_exist);
        commentView = findView(R.id.topic_detail_comment_number);
        share = findView(R.id.detail_share);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Inflated with the list as parent but not attached, so the header gets RecyclerView
        // layout params; addHeaderView at the end performs the actual insertion.
        View header = getLayoutInflater().inflate(R.layout.layout_topic_detail, recyclerView, false);
        headerViewHolder = new HeaderViewHolder(header);
        // Unlike HeaderViewHolder, which searches inside the header, ViewHolder finds the bottom
        // bar views in the activity layout itself.
        viewHolder = new ViewHolder();
        adapter = new GoodsCommentAdapter(mHandle, this, commentDialog);
        initRecyclerView(adapter, layoutManager);
        addTypeFooterTag();
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.addHeaderView(header);
    }

    private void initLeftListener() {
        // The back arrow is wired in both modes, whereas initListener runs only for a loaded post.
        left.setOnClickListener(this);
    }

    private void initListener() {
        commentView.setOnClickListener(this);
        share.setOnClickListener(this);
        layoutNoNet.setOnClickListener(this);
    }

    /**
     * Preview has no published post to refresh, share or like, so pull-to-refresh is switched off
     * when the list sits in a SwipeRefreshLayout, and the share button and bottom bar are hidden.
     */
    private void showPerView() {
        View parent = (View) recyclerView.getParent();
        if (parent instanceof SwipeRefreshLayout)
            parent.setEnabled(false);
        share.setVisibility(View.GONE);
        viewHolder.bottom.setVisibility(View.GONE);
    }

    @Override
    protected View getNotMoreFooterView() {
        // Footer shown under the comments once no more pages are available, using the topic icon.
        View view = getLayoutInflater().inflate(R.layout.layout_foot_topic, recyclerView, false);
        ((ImageView) view.findViewById(R.id.footer_view_no_more)).setImageResource(R.drawable.icon_topic);
        return view;
    }

    /**
     * Activity-level click handler. The list adapter, the contribute button and the back, save,
     * publish, comment, share and author-head views all land here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.detail_back:
                finish();
                break;
            case R.id.publish:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(TopicDetailActivity.this)) {
                    // Publish passes 1 and save passes 0; the value travels through upload and
                    // preview into publish, whose success handler treats 0 as saving a draft.
                    upload(1);
                }
                break;
            case R.id.layoutNoNet:
                // Tapping the no-network layout simply retries the whole load.
                reqInitData();
                break;
            case R.id.save:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(TopicDetailActivity.this)) {
                    upload(0);
                }
                break;
            case R.id.topic_detail_comment_number:
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(TopicDetailActivity.this)) {
                    // An empty title is replaced by "" so the behaviour record still reads "帖子-".
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("评论", "帖子-" + (TextUtils.isEmpty(product.getTitle()) ? "" : product.getTitle()));
                    commentDialog.setReply(null, null);
                    commentDialog.show();
                }
                break;
            case R.id.frameLayoutUserHead:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击作者头像", "帖子-" + (TextUtils.isEmpty(product.getTitle()) ? "" : product.getTitle()));
                DispatchUriOpen.getInstance().dispatchUserPage(this, product.user.user_id);
                break;
            case R.id.detail_share:
                if (product != null) {
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("分享", "帖子-" + (TextUtils.isEmpty(product.getTitle()) ? "" : product.getTitle()));
                    ShareEntity shareEntity = new ShareEntity();
                    // An unset index_type of 0 is overwritten with Product.TYPE_TOPIC before
                    // sharing. This changes the shared product object itself, not a copy.
                    if (product.index_type == 0)
                        product.index_type = Product.TYPE_TOPIC;
                    shareEntity.product = product;
                    LogUtil.i("分享的帖子内容 = " + product.toString());
                    shareEntity.type = ShareEntity.Type.topic;
                    shareUtil.showShareDialog(shareEntity);
                }
                break;
        }
    }

    private void reqInitData() {
        // Offline, only the no-network layout is shown, and its click comes back here. Online, it
        // hides that layout, requests the detail and calls the base class resetData.
        if (NetWorkUtils.isNetworkConnected(this)) {
            layoutNoNet.setVisibility(View.GONE);
            showLoading();
            LogUtil.d("加载帖子详情数据......");
            getDetail();
            resetData();
        } else {
            layoutNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getDetail() {
        LogUtil.d("帖子详情获取....getDetail");
        // The result goes to setDataSuccess, which handles a null share_info; a null response
        // object or a failure shows the error fragment instead.
        API.shareDetails(id, 1, 1, new CallBack<ResultShareDetail>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultShareDetail resultShareDetail) {
                // hiddenLoading is also called in end(), so it runs twice on every completed
                // request.
                hiddenLoading();
                if (resultShareDetail != null)
                    setDataSuccess(resultShareDetail.getRESPONSE_INFO().getShare_info());
                else {
                    layoutLoadingData.setVisibility(View.GONE);
                    setDataError();
                }
            }

            @Override
            public void failure(int code, String description) {
                hiddenLoading();
                layoutLoadingData.setVisibility(View.GONE);
                setDataError();
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    /**
     * Refreshes the bottom bar count, the header comment label and the info line. The info line
     * includes the view count (hit_num) only when the logged-in user is the author; others see
     * likes and comments only.
     */
    private void setCommentNum() {
        viewHolder.comment.setText("" + product.comment_num);
        headerViewHolder.comment.setText(getString(R.string.goods_detail_comment, product.comment_num));
        if (user != null && TextUtils.equals(user.user_id, product.user.user_id)) {
            //如果是用户本人的帖子
            headerViewHolder.info.setText(
                    getString(
                            R.string.goods_detail_info_mine,
                            product.like_num,
                            product.comment_num, "" + product.hit_num)
            );
            LogUtil.d("详情--浏览量-" + product.hit_num);
        } else
            headerViewHolder.info.setText(
                    getString(
                            R.string.goods_detail_info,
                            product.like_num,
                            product.comment_num)
            );
    }

    @Override
    protected void onSuccessComment() {
        // The comment label and divider may have been hidden by setView when the count was 0, so
        // they are shown again after the increment.
        product.comment_num++;
        headerViewHolder.comment.setVisibility(View.VISIBLE);
        headerViewHolder.comment_line.setVisibility(View.VISIBLE);
        setCommentNum();
    }

    //删除评论后
    @Override
    protected void CommentDelete() {
        // Never drops below zero. For example, 1 becomes 0 and the label and divider are hidden;
        // if the count is already 0, they are just hidden again.
        if (product.comment_num > 0) {
            product.comment_num--;
            int commentVisibility = product.comment_num > 0 ? View.VISIBLE : View.GONE;
            headerViewHolder.comment.setVisibility(commentVisibility);
            headerViewHolder.comment_line.setVisibility(commentVisibility);
            setCommentNum();
        } else {
            headerViewHolder.comment.setVisibility(View.GONE);
            headerViewHolder.comment_line.setVisibility(View.GONE);
        }
    }

    private void setDataSuccess(Product product) {
        // Stored before the null check, so the base class field becomes null when loading fails.
        this.product = product;
        if (product == null) {
            layoutLoadingData.setVisibility(View.GONE);
            setDataError();
            return;
        }

        // A post whose is_json_content is 0 is not rendered here: a web page for its share_id
        // opens in the in-app browser and this activity finishes.
        if (product != null && product.is_json_content == 0) {
            String topicUri = "http://www.topics.example/app/show_article.html?sid=" + product.getShare_id();
            IntentUtil.intentStartMyLoadWebActivity(this, "帖子详情", topicUri);
            finish();
        } else {
            // Tells the base class handler that the detail data has arrived, before any header
            // views are filled.
            mHandle.sendEmptyMessage(DATE_LONDED);
            LogUtil.d("帖子index_Type" + product.index_type);
            // Preview hides all tag UI; in normal mode only the author fetches the tag list,
            // because only the author may change the tag.
            if (mode == MODE_PER_VIEW) {
                //隐藏标签显示
                headerViewHolder.tagList.setVisibility(View.GONE);
                headerViewHolder.layoutFirstTopicTag.setVisibility(View.GONE);
            } else {
                if (user != null && TextUtils.equals(user.getUser_id(), product.user.user_id))
                    tagList();
            }
            // A new dialog bound to this post's share_id is created on every load, replacing the
            // earlier one; onDestroy dismisses only the current one.
            commentDialog = new CommentDialog(this, product.share_id, getType());
            commentDialog.setListener(commentListener);
            headerViewHolder.setView(product);
            viewHolder.setView(product);
            // showComment and scrollComment are one-shot requests from the base class, cleared
            // here once the data exists. Position 1 is the first item after the header, the first
            // comment.
            if (showComment) {
                showComment = false;
                commentDialog.show();
            }
            if (scrollComment) {
                scrollComment = false;
                recyclerView.smoothScrollToPosition(1);
            }
            if (mode == MODE_NORMAL)
                GuideManager.initGuideDialog(this, guideView, "postsDetail");
            LogUtil.e("帖子发布者信息：UserId="+product.user_id+"nickname="+product.user.nickname);
        }
    }

    /**
     * Hides share and the normal content and fills the no-exist container with GoodsErrorFragment,
     * passing TYPE 3.
     */
    private void setDataError() {
        share.setVisibility(View.GONE);
        normalView.setVisibility(View.GONE);
        noExistView.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentParam.TYPE, 3);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.topic_detail_no_exist, GoodsErrorFragment.instantiate(this, GoodsErrorFragment.class.getName(), bundle));
        // The request callback can arrive after the activity has saved its state, where a plain
        // commit would throw; commitAllowingStateLoss avoids that.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // The header's WebView is torn down before the base class destroy, and the comment dialog
        // is dismissed so its window does not outlive the activity.
        headerViewHolder.onDestroy();
        super.onDestroy();
        if (commentDialog != null)
            commentDialog.dismiss();
    }

    /**
     * Holds every view of the list header (title, body, author card, likers grid and tag
     * controls). Its findView searches only inside the header view, so IDs that exist only in the
     * activity layout are not found here.
     */
    private class HeaderViewHolder {

        View parent;
        ImageView icon;
        ImageView iv_userCertification;
        TextView title;
        TextView userName;
        TextView time;
        TextView info;
        WebView content;

        TextView name;
        TextView certification;
        TextView honesty;
        TextView prestige;
        TextView fans;
        //等级
        TextView tvUserLevel;
        TextView comment;

        GridLayout iconList;
        NoScrollGridView noScrollData;
        TextView attention;

        LinearLayout images;

        View tagEdit;
        View tagSelectView;
        FlowLinearLayout tagList;
        TextView tag;

        View attentionView;
        View talk;
        View normalView;
        View contentLayout;//用于隐藏为json格式

        LinearLayout layout_topicType;
        TextView edit;
        LinearLayout detail_bottom;
        View comment_line;
        LinearLayout layoutFollowClose;
        LinearLayout layoutFirstTopicTag;
        FlowLinearLayout flowFirstTopicTag;
        LinearLayout layoutAttention;
        LinearLayout layoutUserContribute;
        TextView tvNoContribute;
        TextView tvContributeSubmit;
        TextView tvContribute;
        TextView tvContributeDetails;

        /**
         * Looks up the header views and routes follow, tag edit and talk clicks to the shared
         * listener. The contribute submit button goes to the activity's onClick instead.
         */
        HeaderViewHolder(View parent) {
            this.parent = parent;
            icon = findView(R.id.sriv_userHeaderImg);
            iv_userCertification = findView(R.id.iv_userCertification);
            title = findView(R.id.topic_detail_title);
            userName = findView(R.id.topic_detail_user_name);
            time = findView(R.id.topic_detail_time);
            info = findView(R.id.topic_detail_info);
            content = findView(R.id.topic_detail_content);

            name = findView(R.id.tv_userNickName);
            certification = findView(R.id.tv_userCertification);
            honesty = findView(R.id.tv_userHonesty);
            prestige = findView(R.id.tv_userPrestige);
            fans = findView(R.id.tv_userFans);
            tvUserLevel = findView(R.id.tvUserLevel);
            comment = findView(R.id.tv_userComment);

            iconList = findView(R.id.glayout_attentionIconList);
            attention = findView(R.id.tv_userAttention);

            images = findView(R.id.topic_detail_images);
            tagEdit = findView(R.id.topic_detail_tag_edit);
            tagSelectView = findView(R.id.topic_detail_tag_select_view);
            tagList = findView(R.id.topic_detail_tag_list);
            tag = findView(R.id.auction_detail_tag);


            attentionView = findView(R.id.layout_attentionView);
            talk = findView(R.id.tv_userTalk);
            normalView = findView(R.id.layout_detail_normal);
            contentLayout = findView(R.id.topic_detail_content_layout);

            layout_topicType = findView(R.id.layout_topicType);
            edit = findView(R.id.topic_detail_edit);
            detail_bottom = findView(R.id.topic_detail_bottom);
            comment_line = findView(R.id.view_commentLine);
            layoutFollowClose = findView(R.id.layoutFollowClose);
            layoutFirstTopicTag = findView(R.id.layoutFirstTopicTag);
            flowFirstTopicTag = findView(R.id.flowFirstTopicTag);
            layoutAttention = findView(R.id.layoutAttention);
            attention.setOnClickListener(listener);
            tagEdit.setOnClickListener(listener);
            talk.setOnClickListener(listener);
            layoutAttention.setOnClickListener(listener);
            if (mode == MODE_PER_VIEW) {
                time.setVisibility(View.GONE);
                detail_bottom.setVisibility(View.GONE);
            }
            initWebView();
            layoutUserContribute = findView(R.id.layoutUserContributeTopic);
            tvNoContribute = findView(R.id.tvNoContributeTopic);
            tvContributeSubmit = findView(R.id.tvContributeSubmitTopic);
            tvContribute = findView(R.id.tvContributeTopic);
            tvContributeDetails = findView(R.id.tvContributeDetailsTopic);
            tvContributeSubmit.setOnClickListener(TopicDetailActivity.this);
        }

        /**
         * true hides the follow button entirely; false resets it to the unselected red outline
         * style with the "attend" text, so its selected flag again means not following.
         */
        void updateAttentionState(boolean attentionState) {
            if (attentionState)
                attention.setVisibility(View.GONE);
            else {
                attention.setSelected(false);
                attention.setText(R.string.attend);
                attention.setTextColor(getResources().getColor(R.color.red));
                attention.setBackgroundResource(R.drawable.red_stroke);
            }
        }

        /**
         * Fills the header from a post. textList receives the title first and then, through
         * setText, each text block in order, so it follows the reading order. Fields that only
         * make sense for a published post are skipped in preview.
         */
        void setView(final Product product) {
            //将文本的标题、描述添加到list中
            textList.add(product.title);
            title.setText(product.title);
            userName.setText(product.user.getNickname());
            if (product.is_json_content == 0) {
                contentLayout.setVisibility(View.VISIBLE);
                // The content arrives with escaped angle brackets; they are turned back into tags
                // before the HTML is loaded.
                content.loadData(product.content.replace("&lt;", "<").replace("&gt;", ">"), "text/html;charset=utf-8", null);
                setImageList(product);
            } else {
                contentLayout.setVisibility(View.GONE);
                setJsonData(product);
            }
            if (mode != MODE_PER_VIEW) {
                // add_time is in seconds and is scaled to milliseconds; for example 1500000000
                // becomes 1500000000000L. The long literal keeps the product from overflowing int.
                time.setText(DataUtil.formatDistanceTime(product.add_time * 1000L));
                String info = "";
                if (user != null && TextUtils.equals(user.user_id, product.user.user_id))
                    info += getString(
                            R.string.goods_detail_info_mine,
                            product.like_num,
                            product.comment_num, "" + product.hit_num);
                else
                    info += getString(
                            R.string.goods_detail_info,
                            product.like_num,
                            product.comment_num);

                edit.setVisibility(View.GONE);
                // An edited post shows a separate "edited" line and no publish date; an unedited
                // post with an add_time appends " / " and the publish date to the info line.
                // setCommentNum and onLikeSuccess later rewrite the info line without that date.
                if (product.edit_time > 0) {
                    edit.setText(getString(R.string.goods_detail_info_edit, DataUtil.formatTime(product.edit_time * 1000L)));
                    edit.setVisibility(View.VISIBLE);
                } else if (product.add_time > 0) {
                    //显示日期
                    info += " / "
                            + getString(R.string.goods_detail_info_publish, DataUtil.formatTime(product.add_time * 1000L));
                }
                this.info.setText(info);
                setTag(product);
                // The follow banner shows unless is_follow is exactly 1.
                if (product.getUser().is_follow != 1) {
                    layoutAttention.setVisibility(View.VISIBLE);
                } else {
                    layoutAttention.setVisibility(View.GONE);
                }
            } else {
                edit.setVisibility(View.GONE);
                layout_topicType.setVisibility(View.GONE);
                info.setVisibility(View.GONE);
                tagSelectView.setVisibility(View.GONE);
            }
            // The author card (name, certification, counters, level, follow state, avatar and
            // likers) is filled only for a real post; preview hides the whole block.
            if (mode == MODE_NORMAL) {
                if (product.comment_num == 0) {
                    comment.setVisibility(View.GONE);
                    comment_line.setVisibility(View.GONE);
                }
                name.setText(product.user.getNickname());
                // The helper also sets the certification badge. When it reports no certification,
                // a fixed "not certified" text replaces the certification string.
                boolean isAuth = ViewTextUtil.getInstance().isUserCertification(product.user.certification, product.user.getRohs_type(), iv_userCertification);
                if (!isAuth) {
                    certification.setText(R.string.no_certification);
                } else {
                    certification.setText(product.user.certification);
                }
                if (product.user.getIs_follow_close() == 1) {
                    //屏蔽关注催发文标签
                    layoutFollowClose.setVisibility(View.GONE);
                } else {
                    layoutFollowClose.setVisibility(View.VISIBLE);
                }
                // Each counter falls back to "0" through setTextViewValue; credit_num is turned
                // into a string first.
                DataUtil.setTextViewValue(product.user.getFans_num(), fans, "0");
                DataUtil.setTextViewValue(product.user.getFollow_num(), prestige, "0");
                DataUtil.setTextViewValue("" + product.user.getCredit_num(), honesty, "0");
                // An empty credit level shows "LV.0"; otherwise the value is appended, so "3"
                // becomes "LV.3".
                tvUserLevel.setText(TextUtils.isEmpty(product.user.getCredit_lv()) ? "LV.0" : "LV." + product.user.getCredit_lv());
                LogUtil.d("返回当前商品的用户信息：" + product.user.toString());
                comment.setText(getString(R.string.goods_detail_comment, product.comment_num));

                updateAttentionState(product.user.getIs_follow() == 1);
                // INVISIBLE rather than GONE keeps the follow/talk area's space in the layout when
                // the author views their own post.
                if (user != null && TextUtils.equals(user.getUser_id(), product.user.user_id))
                    attentionView.setVisibility(View.INVISIBLE);
                else
                    attentionView.setVisibility(View.VISIBLE);
                normalView.setTag(product.user.user_id);
                normalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击作者头像", "帖子-" + product.getTitle());
                        DispatchUriOpen.getInstance().dispatchUserPage(getApplicationContext(), product.user.user_id);
                    }
                });
                Glide.with(TopicDetailActivity.this)
                        .load(product.user.face)
                        .transform(DataUtil.circleTransform)
                        .placeholder(R.drawable.default_user_icon)
                        .error(R.drawable.default_user_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(icon);
                //设置点赞(小红心)数据源
                setFavView(product);
            } else
                normalView.setVisibility(View.GONE);
        }

        /**
         * Rebuilds the likers grid from scratch on each call. It shows at most 49 avatars (indexes
         * 0 to 48); with, say, 60 likers, 49 faces are followed by a count tile. That tile shows
         * like_num, not the list size, and opens allAttendListener.
         */
        private void setFavView(final Product product) {
            iconList.removeAllViews();
            for (int i = 0; i < product.getFav_list().size() && i < 49; i++) {
                final Favorite favorite = product.getFav_list().get(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        favoriteSize, favoriteSize);
                FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_favorite_icon, null);
                UserFaceView face = (UserFaceView) layout.findViewById(R.id.face);
                face.setUser(favorite.user);
                layout.setLayoutParams(params);
                iconList.addView(layout);
                layout.setTag(favorite.user.user_id);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击粉丝头像", "帖子-" + product.getTitle());
                        DispatchUriOpen.getInstance().dispatchUserPage(getApplicationContext(), favorite.user.user_id);
                    }
                });
            }
            if (product.getFav_list().size() > 49) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        favoriteSize, favoriteSize);
                FrameLayout layout = (FrameLayout) getLayoutInflater().inflate(R.layout.layout_icon_count, null);
                layout.setLayoutParams(params);
                TextView count = (TextView) layout.getChildAt(0);
                count.setText("" + product.like_num);
                iconList.addView(layout);
                count.setOnClickListener(allAttendListener);
            }
        }

        /**
         * 设置json数据
         *
         * @param product
         */
        private void setJsonData(Product product) {
            // A null or empty parse result leaves the current body untouched. Otherwise the image
            // list, the cached viewer array and the body views are cleared, and blocks are
            // appended in order. Unknown block types, and cards without data, are skipped.
            LogUtil.d("setJsonData"+product.json_content);
            List<ShareContent> list = JsonContentParser.parser(product.json_content);
            if (list != null && list.size() > 0) {
                imageList.clear();
                TopicDetailActivity.this.images = null;
                images.removeAllViews();
                for (ShareContent shareContent : list) {
                    if (shareContent.getType() == ShareContent.TYPE_IMG) {
                        setImages(shareContent.getImg());
                    } else if (shareContent.getType() == ShareContent.TYPE_TEXT) {
                        setText(shareContent.getText());
                    } else if (shareContent.getType() == ShareContent.TYPE_CARD) {
                        if (shareContent.getCard() != null) {
                            setCard(shareContent.getCard());
                        }
                    }
                }
            }
        }

        private void setImages(ShareContentImg shareContentImg) {
            ImageView iv = new ImageView(TopicDetailActivity.this);
            Image image = shareContentImg.getImageModel();
            // The height keeps the image's aspect ratio at full screen width, so the layout is
            // reserved before Glide finishes loading.
            int height = ImageLoadManager.getInstance().getImageViewHeight(displayWidth, image.width, image.height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth, height);
            // Default gaps are 10 pixels above and below; a side that merges with its neighbouring
            // block gets 0, so merged images touch.
            int topMargin = 10, bottomMargin = 10;
            if (shareContentImg.isMergeUp()) {
                topMargin = 0;
            }
            if (shareContentImg.isMergeBottom()) {
                bottomMargin = 0;
            }
            params.setMargins(0, topMargin, 0, bottomMargin);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.addView(iv);
            LogUtil.d("帖子详情的图片--" + image.large_image);
            Glide.with(images.getContext()).load(image.large_image).override(displayWidth, height).
                    centerCrop().dontAnimate().error(R.drawable.icon_default_imglonding).
                    placeholder(R.drawable.icon_default_loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);
            // The tag is the index this image will take in imageList, so the first image gets 0;
            // imageClick passes it as the start position to the viewer.
            iv.setTag(imageList.size());
            // The viewer gets extreme_image, while the list itself shows large_image.
            imageList.add(shareContentImg.getImageModel().extreme_image);
            iv.setOnClickListener(imageClick);
        }

        /**
         * Reuses the editor's text item layout with its merge, checkbox and drag controls hidden.
         * Two text views exist because only the heading style (2) uses text2.
         */
        private void setText(ShareContentText shareContentText) {
            //将文本添加到list中
            textList.add(shareContentText.getText());
            View view = getLayoutInflater().inflate(R.layout.layout_posts_item_text, null);
            View zhushi = view.findViewById(R.id.zhushi);
            View yinyong1 = view.findViewById(R.id.yinyong1);
            View yinyong2 = view.findViewById(R.id.yinyong2);
            View mergeUp = view.findViewById(R.id.mergeUp);
            View checkbox = view.findViewById(R.id.checkbox);
            View drag_handle = view.findViewById(R.id.drag_handle);
            RelativeLayout content = (RelativeLayout) view.findViewById(R.id.content);
            mergeUp.setVisibility(View.GONE);
            checkbox.setVisibility(View.GONE);
            drag_handle.setVisibility(View.GONE);

            // Converts dp to pixels for the current density; these values drive the per-style
            // margins below.
            int margin_10 = DisplayUtil.dip2px(TopicDetailActivity.this, 10);
            int margin_20 = DisplayUtil.dip2px(TopicDetailActivity.this, 20);
            int margin_17 = DisplayUtil.dip2px(TopicDetailActivity.this, 17);
            int margin_45 = DisplayUtil.dip2px(TopicDetailActivity.this, 45);

            FzsyTextView textView = (FzsyTextView) view.findViewById(R.id.text);
            textView.setEnabled(false);
            textView.setText(shareContentText.getText());
            FzsyTextView textView2 = (FzsyTextView) view.findViewById(R.id.text2);
            textView.setEnabled(false);
            textView.setText(shareContentText.getText());
            // 0, 1 and 2 map to left, centre and right; any other value keeps the layout's default
            // gravity.
            switch (shareContentText.getTextAlign()) {
                case 0:
                    textView.setGravity(Gravity.LEFT);
                    textView2.setGravity(Gravity.LEFT);
                    break;
                case 1:
                    textView.setGravity(Gravity.CENTER);
                    textView2.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    textView.setGravity(Gravity.RIGHT);
                    textView2.setGravity(Gravity.RIGHT);
                    break;
            }
            //添加之间的行距自适应
            textView.setLineSpacing(8,1.5f);
            textView2.setLineSpacing(8,1.5f);
            //文本样式编号：type，0普通文本，1注释，2标题，3引用
            switch (shareContentText.getTextStyle()) {
                case 0:
                    // Plain text: 17sp with 17dp side margins and 20dp above and below.
                    zhushi.setVisibility(View.GONE);
                    yinyong1.setVisibility(View.GONE);
                    yinyong2.setVisibility(View.GONE);
                    textView.setText(shareContentText.getText());
                    textView.setTextSize(17);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(margin_17, margin_20, margin_17, margin_20);
                    content.setLayoutParams(params);
                    break;
                case 1:
                    // Note style: the note marker is shown and the text sits 10dp higher (10dp
                    // top, 30dp bottom) at 16sp.
                    zhushi.setVisibility(View.VISIBLE);
                    yinyong1.setVisibility(View.GONE);
                    yinyong2.setVisibility(View.GONE);
                    textView.setText(shareContentText.getText());
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextSize(16);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params1.setMargins(margin_17, margin_20 - margin_10, margin_17, margin_20 + margin_10);
                    content.setLayoutParams(params1);
                    break;
                case 2:
                    // Heading style: text2 replaces text, and the reassignment makes the following
                    // lines style the visible view. It is bold over its full length, 18sp, with
                    // 30dp top and 10dp bottom.
                    textView.setVisibility(View.GONE);
                    textView2.setVisibility(View.VISIBLE);
                    textView = textView2;
                    zhushi.setVisibility(View.GONE);
                    yinyong1.setVisibility(View.GONE);
                    yinyong2.setVisibility(View.GONE);
                    SpannableString spanString = new SpannableString(shareContentText.getText());
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spanString);
                    textView.setTextSize(18);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params2.setMargins(margin_17, margin_20 + margin_10, margin_17, margin_20 - margin_10);
                    content.setLayoutParams(params2);
                    break;
                case 3:
                    // Quote style shows both quote marks. The 10 added to the left margin and
                    // taken from the right one are raw pixels, not dp.
                    zhushi.setVisibility(View.GONE);
                    yinyong1.setVisibility(View.VISIBLE);
                    yinyong2.setVisibility(View.VISIBLE);
                    textView.setText(shareContentText.getText());
                    textView.setTextSize(16);
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params3.setMargins(margin_17 + 10, margin_45, margin_45 - 10, margin_17);
                    content.setLayoutParams(params3);
                    break;
            }
            // Every style ends by appending the item to the body container, after any images or
            // cards added before it.
            images.addView(view);
        }


        /**
         * Builds one embedded card and appends it to the body. Card type 0 is a user, 1 another
         * post, 2 goods for sale and 3 an auction; any other type adds the card with its layout
         * defaults. The type icon is drawn at alpha 80 of 255.
         */
        private void setCard(ShareContentCard shareContentCard) {
            View v = getLayoutInflater().inflate(R.layout.layout_topic_detail_card, images, false);
            TextView name = (TextView) v.findViewById(R.id.name);
            TextView info1 = (TextView) v.findViewById(R.id.info1);
            TextView info2 = (TextView) v.findViewById(R.id.info2);
            TextView price = (TextView) v.findViewById(R.id.price);
            TextView increaseRange = (TextView) v.findViewById(R.id.increase_range);
            ImageView icon = (ImageView) v.findViewById(R.id.icon);
            icon.setAlpha(80);
            ImageView img = (ImageView) v.findViewById(R.id.img);
            View iv_imgv = v.findViewById(R.id.img_v);
            int type = shareContentCard.getCardType();
            switch (type) {
                case 0:
                    final User user = shareContentCard.getUserModel();
                    icon.setImageResource(R.drawable.ic_insert_user_unpressed);
                    info2.setVisibility(View.GONE);
                    // The verification mark shows only for a user with a certification string.
                    if (!TextUtils.isEmpty(user.certification)) {
                        iv_imgv.setVisibility(View.VISIBLE);
                    }
                    Glide.with(TopicDetailActivity.this).
                            load(user.getFace()).
                            placeholder(R.drawable.default_user_icon).
                            error(R.drawable.default_user_icon).
                            transform(DataUtil.roundRectTransform).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            into(img);
                    name.setText(user.getNickname() + "");
                    info1.setText(user.getCertification() == null ? "" : user.getCertification());
                    v.setTag(user.user_id);
                    // The card carries the user id as its tag, and the shared DataUtil icon
                    // listener handles the click.
                    v.setOnClickListener(DataUtil.iconClickListener);
                    break;
                case 1:
                    final ShareItem item = shareContentCard.getShareModel();
                    name.setText(item.getTitle());
                    info1.setText(item.getRemark());
                    icon.setImageResource(R.drawable.ic_insert_posts_unpressed);
                    price.setVisibility(View.GONE);
                    increaseRange.setVisibility(View.GONE);
                    info1.setVisibility(View.VISIBLE);
                    info2.setVisibility(View.GONE);
                    // The first image's thumbnail is shown only when the post has images;
                    // otherwise the card keeps its layout default image.
                    if (item.getImage_urls().size() > 0) {
                        Glide.with(TopicDetailActivity.this).
                                load(item.getImage_urls().get(0).getThumb_image()).
                                transform(DataUtil.roundRectTransform).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(img);
                    }
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TopicDetailActivity.this,
                                    TopicDetailActivity.class);
                            intent.putExtra("id", item.getShare_id());
                            startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    final ShareItem goods = shareContentCard.getSellModel();
                    icon.setImageResource(R.drawable.ic_insert_goods_unpressed);
                    price.setVisibility(View.VISIBLE);
                    increaseRange.setVisibility(View.GONE);
                    info1.setVisibility(View.GONE);
                    info2.setVisibility(View.GONE);
                    name.setText(goods.getProduct_name());
                    // A price of "0" hides the real figure: it is replaced by one bullet per
                    // character of price_min, so a price_min of 1200 shows "••••".
                    if ((TextUtils.equals(goods.getPrice(), "0"))) {
                        String priceMin = goods.price_min + "";
                        String priceStr = "";
                        for (int i = 0; i < priceMin.length(); i++) {
                            priceStr += "•";
                        }
                        price.setText(getString(R.string.goods_detail_price, priceStr));
                    } else {
                        price.setText(getString(R.string.goods_detail_price, goods.getPrice()));
                    }

                    increaseRange.setText(getString(R.string.goods_detail_price, goods.getIncrease_range()));
                    if (goods.getImage_urls().size() > 0) {
                        Glide.with(TopicDetailActivity.this).
                                load(goods.getImage_urls().get(0).getThumb_image()).
                                transform(DataUtil.roundRectTransform).
                                diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                    }
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the matching item detail screen based on the item's
                            // index_type.
                            DispatchUriOpen.getInstance().goWorkDetailActivity(TopicDetailActivity.this, goods.getIndex_type(), goods.getProduct_id(), 0);
                        }
                    });
                    break;
                case 3:
                    final ShareItem auction = shareContentCard.getAuctionModel();
                    icon.setImageResource(R.drawable.ic_insert_sale_unpressed);
                    price.setVisibility(View.VISIBLE);
                    increaseRange.setVisibility(View.VISIBLE);
                    info1.setVisibility(View.VISIBLE);
                    // The auction card labels info1 with the starting price and shows the price
                    // and the increase range.
                    info1.setText("起拍:");
                    info2.setVisibility(View.VISIBLE);
                    name.setText(auction.getProduct_name());
                    price.setText(getString(R.string.goods_detail_price, auction.getPrice()));
                    increaseRange.setText(getString(R.string.goods_detail_price, auction.getIncrease_range()));
                    if (auction.getImage_urls().size() > 0)
                        Glide.with(TopicDetailActivity.this).
                                load(auction.getImage_urls().get(0).getThumb_image()).
                                transform(DataUtil.roundRectTransform).
                                diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TopicDetailActivity.this,
                                    AuctionDetailActivity.class);
                            intent.putExtra("id", auction.getProduct_id());
                            startActivity(intent);
                        }
                    });
                    break;
            }
            images.addView(v);
        }

        /**
         * The edit icon shows only for the author. With no tag, the label reads "未选择分类", and the
         * author also sees the selector and the first-tag prompt; other viewers see only the
         * label.
         */
        private void setTag(Product p) {
            if (user != null && TextUtils.equals(user.getUser_id(), p.user.user_id))
                tagEdit.setVisibility(View.VISIBLE);
            else
                tagEdit.setVisibility(View.GONE);
            if (p.tag_info != null) {
                tag.setText(p.tag_info.getTagname());
                layoutFirstTopicTag.setVisibility(View.GONE);
            } else {
                tag.setText("未选择分类");
                if (user != null && TextUtils.equals(user.getUser_id(), p.user.user_id)) {
                    tagSelectView.setVisibility(View.VISIBLE);
                    layoutFirstTopicTag.setVisibility(View.VISIBLE);
                }
            }
        }

        private void setImageList(Product product) {
            // Fills the body from image_urls. FIT_CENTER keeps the whole picture visible inside
            // the computed box.
            images.removeAllViews();
            for (Image image : product.image_urls) {
                ImageView iv = new ImageView(TopicDetailActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int height = ImageLoadManager.getInstance().getImageViewHeight(displayWidth, image.width, image.height);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayWidth, height);
                iv.setLayoutParams(params);
                images.addView(iv);
                Glide.with(TopicDetailActivity.this).load(image.large_image).
                        override(displayWidth, height).
                        placeholder(R.drawable.icon_default_loading).
                        error(R.drawable.icon_default_loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);
            }
        }

        /**
         * Clears and destroys the WebView. It must run while the activity is still alive, which is
         * why onDestroy calls it first.
         */
        void onDestroy() {
            content.removeAllViews();
            content.destroy();
        }

        private void initWebView() {
            // Enables JavaScript, zoom, wide viewport and overview mode so HTML content is scaled
            // to the screen width.
            WebSettings settings = content.getSettings();
            //设置支持JS
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            //自适应屏幕
            settings.setUseWideViewPort(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            settings.setLoadWithOverviewMode(true);
            settings.setPluginState(WebSettings.PluginState.ON);
        }

        private <K extends View> K findView(int resId) {
            // The unchecked cast lets callers assign to any view type; a wrong type throws
            // ClassCastException at the assignment, not here.
            return (K) parent.findViewById(resId);
        }
    }

    //帖子编辑标签
    private void editTag(Tags tags) {
        // Sends the post's share_id and the tag's product_type. Success is ignored because
        // tagListener already updated the label; failure only shows a toast.
        API.editTags(product.getShare_id(), tags.getProduct_type(), new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(ResultBase resultBase) {
            }

            @Override
            public void failure(int code, String description) {
                Toast.makeText(TopicDetailActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {
            }
        });
    }

    /*
     * 帖子标签请求
     * */
    private void tagList() {
        // Runs only for the author. Every tag becomes a button in the selector; when the post has
        // no tag yet, a second copy goes into the first-tag prompt. Both copies use tagListener,
        // and an empty or failed response leaves both areas as they were.
        LogUtil.d("请求帖子分类类型列表标签数据");
        API.typeList(new CallBack<FoundTypeList>() {
            @Override
            public void prepare(String url) {
            }

            @Override
            public void success(FoundTypeList foundTypeList) {
                LogUtil.d(" foundTypeList.getRESPONSE_INFO().getTag_list()" + foundTypeList.getRESPONSE_INFO().getTag_list().size());
                for (Tags tags : foundTypeList.getRESPONSE_INFO().getTag_list()) {
                    TextView tag = (TextView) getLayoutInflater().inflate(R.layout.layout_tags_item, headerViewHolder.tagList, false);
                    tag.setText(tags.getTagname());
                    tag.setTag(tags);
                    tag.setOnClickListener(tagListener);
                    headerViewHolder.tagList.addView(tag);

                    //第一次不需要帖子标签展示用于未标签展示,已标签则隐藏此项目
                    if (product.tag_info == null) {
                        TextView tvFirstTag = (TextView) getLayoutInflater().inflate
                                (R.layout.layout_tags_item, headerViewHolder.flowFirstTopicTag, false);
                        tvFirstTag.setText(tags.getTagname());
                        tvFirstTag.setTag(tags);
                        tvFirstTag.setOnClickListener(tagListener);
                        headerViewHolder.flowFirstTopicTag.addView(tvFirstTag);
                    }
                }
            }

            @Override
            public void failure(int code, String description) {
            }

            @Override
            public void end() {
            }
        });
    }

    @Override
    protected void onLikeSuccess(boolean state) {
        // The bottom bar counter changes by parsing its own text, while like_num changes
        // separately below, so the two are updated independently.
        viewHolder.updateLikeState(state);
        if (state) {
            product.like_num++;
            // Liking prepends the current user, creating the list if it is null, so the viewer's
            // face appears first in the grid.
            if (product.fav_list == null)
                product.fav_list = new ArrayList<>();
            Favorite favorite = new Favorite();
            favorite.user = User.getUser();
            product.fav_list.add(0, favorite);
            headerViewHolder.setFavView(product);
        } else {
            // Unliking never lets like_num fall below 0. It removes every liker entry whose
            // user_id equals the viewer's, and only rebuilds the grid when the list had entries.
            if (product.like_num > 0)
                product.like_num--;
            else
                product.like_num = 0;
            if (product.fav_list != null && product.fav_list.size() > 0) {
                Iterator<Favorite> iterator = product.fav_list.iterator();
                while (iterator.hasNext()) {
                    Favorite fav = iterator.next();
                    if (user != null && fav.user.user_id.equals(user.getUser_id()))
                        iterator.remove();
                }
                headerViewHolder.setFavView(product);
            }
        }
        // Same info line rule as setCommentNum: view counts appear only for the author.
        if (user != null && TextUtils.equals(user.user_id, product.user.user_id))
            headerViewHolder.info.setText(
                    getString(
                            R.string.goods_detail_info_mine,
                            product.like_num,
                            product.comment_num, "" + product.hit_num));
        else
            headerViewHolder.info.setText(
                    getString(
                            R.string.goods_detail_info,
                            product.like_num,
                            product.comment_num));
    }

    @Override
    protected void onAttentionSuccess(boolean state) {
        // The follow button change is left to updateAttentionState: hidden after following, reset
        // to red after unfollowing.
        headerViewHolder.updateAttentionState(state);
    }

    //发身帖子前的预处理
    private void upload(final int type) {
        List<File> files = new ArrayList<>();
        String json_content = product.json_content;
        LogUtil.d("上传的图片地址：" + publishImg);
        if (!TextUtils.isEmpty(publishImg)) {
            final ArrayList<ShareContent> data = (ArrayList<ShareContent>) JSON.parseArray(publishImg, ShareContent.class);
            final List<Integer> tags = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                final ShareContent content = data.get(i);
                if (content.getType() == ShareContent.TYPE_IMG && content.getImg().getImageModel().getPic_url().indexOf("file://") == 0) {
                    files.add(new File(content.getImg().getImageModel().getPic_url().replace("file://", "")));
                    tags.add(i);
                }
            }

            if (files.size() > 0) {
                LogUtil.d("发布帖子上传图片的数量：" + files.size());
                API.upload(files, new CallBack<ResultUpload>() {
                    @Override
                    public void prepare(String url) {
                        showLoading();
                    }

                    @Override
                    public void success(ResultUpload resultUpload) {
                        // The i-th returned name is matched to the i-th local file, so this relies
                        // on the server returning names in upload order.
                        List<String> list = resultUpload.getRESPONSE_INFO().getTmp_name();
                        for (int i = 0; i < list.size(); i++) {
                            String url = list.get(i);
                            data.get(tags.get(i)).getImg().getImageModel().setPic_url(url);
                        }
                        preview(data, type);
                    }

                    @Override
                    public void failure(int code, String description) {
                        CustomToast.showText(description);
                        // Only the failure path hides loading here; on success the loading
                        // indicator stays up until publish's request ends.
                        hiddenLoading();
                    }

                    @Override
                    public void end() {
                    }
                });
            } else {
                preview(data, type);
            }
        }
    }

    /**
     * Rebuilds json_content as an array of the inner text, image and card objects, without the
     * ShareContent wrapper; blocks of other types are dropped. publish then sends the result.
     */
    private void preview(ArrayList<ShareContent> data, int type) {
        JSONArray array = new JSONArray();
        for (ShareContent content : data) {
            if (content.getType() == ShareContent.TYPE_TEXT)
                array.add(content.getText());
            else if (content.getType() == ShareContent.TYPE_IMG)
                array.add(content.getImg());
            else if (content.getType() == ShareContent.TYPE_CARD)
                array.add(content.getCard());
        }
        product.json_content = array.toJSONString();
        publish(type);
    }

    private void publish(final int mode) {
        // Without a logged-in user, nothing is sent and only a "please log in" toast appears.
        if (user != null)
            API.publishShare(product.getShare_id(), product.title, product.json_content, mode, user.getNickname() + "", new CallBack<ResultBase>() {
                @Override
                public void prepare(String url) {
                    showLoading();
                }

                @Override
                public void success(final ResultBase resultBase) {
                    final Intent mainIntent = new Intent(TopicDetailActivity.this, UserPageNewActivity.class);
                    mainIntent.putExtra("user_id", product.user.getUser_id());
                    mainIntent.putExtra("IndexShow", 2);
                    // NEW_TASK with CLEAR_TOP brings the user page forward and clears the screens
                    // stacked above it.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Mode 0 (save) opens the user page with the draft list on top; any other mode
                    // shows the server tips with "分享" replaced by "帖子" and opens only the user
                    // page.
                    if (mode == 0) {
                        CustomToast.showText("保存帖子成功");
                        Intent shareMgrIntent = new Intent(TopicDetailActivity.this, DraftPostsActivity.class);
                        shareMgrIntent.putExtra("showDraft", true);
                        startActivities(new Intent[]{mainIntent, shareMgrIntent});
                    } else {
                        CustomToast.showText(resultBase.getTips().replace("分享", "帖子"));
                        startActivity(mainIntent);
                    }
                    // The static draft is cleared and the editor closed, so a later preview cannot
                    // pick up the published draft.
                    PublishPostsActivity.product = null;
                    AppManager.getAppManager().finishActivity(PublishPostsActivity.class);
                    finish();
                }

                @Override
                public void failure(int code, String description) {
                    CustomToast.showText(description);
                }

                @Override
                public void end() {
                    hiddenLoading();
                }
            });
        else
            CustomToast.showText("请先登录");
    }

    /**
     * Bottom bar of the activity layout: comment count, like button and voice reading. It is
     * hidden in preview by showPerView.
     */
    private class ViewHolder {

        TextView comment;
        TextView love;
        ImageView voice;
        View bottom;

        ViewHolder() {
            comment = findView(R.id.topic_detail_comment_number);
            love = findView(R.id.topic_detail_love_number);
            voice = findView(R.id.topic_detail_voice);
            bottom = findView(R.id.topic_detail_bottom);

            love.setOnClickListener(listener);
            voice.setOnClickListener(listener);
        }

        void setView(Product p) {
            // Counts and like state are filled only for a real post; is_fav of 1 selects the heart
            // and shows the filled icon.
            if (mode == MODE_NORMAL) {
                comment.setText("" + p.comment_num);
                love.setText("" + p.like_num);
                if (p.is_fav == 1) {
                    love.setSelected(true);
                    love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_select, 0, 0, 0);
                } else {
                    love.setSelected(false);
                    love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_normal, 0, 0, 0);
                }
            }
        }

        void toggleVoice() {
            boolean toggle = !voice.isSelected();
            if (toggle) {
                startSpeaking();
            } else
                stopSpeaking();
        }

        /**
         * The displayed number is parsed, changed by one and written back; for example "5" becomes
         * "6" on like and "4" on unlike.
         */
        void updateLikeState(boolean state) {
            if (state) {
                int lke = Integer.valueOf(love.getText().toString());
                lke++;
                love.setText("" + lke);
                love.setSelected(true);
                love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_select, 0, 0, 0);
            } else {
                int lke = Integer.valueOf(love.getText().toString());
                lke--;
                love.setText("" + lke);
                love.setSelected(false);
                love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_normal, 0, 0, 0);
            }
        }

        private <K extends View> K findView(int resId) {
            return (K) TopicDetailActivity.this.findView(resId);
        }
    }

    /**
     * On the first tap, the cached array is built from imageList; setJsonData clears the cache
     * when the body is rebuilt. The tapped view's tag gives the start position for
     * ImageViewActivity.
     */
    private View.OnClickListener imageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (images == null) {
                images = new String[imageList.size()];
                for (int i = 0; i < imageList.size(); i++) {
                    images[i] = imageList.get(i);
                }
            }
            int position = (int) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putStringArray("imgs", images);
            bundle.putInt("position", position);
            IntentUtil.go2Activity(TopicDetailActivity.this, ImageViewActivity.class, bundle, false);
        }
    };
    /**
     * Viewer image URLs, filled by setImages in display order; each image view's tag indexes into
     * this list.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Cached copy of imageList for the image viewer, built lazily by imageClick. It shares its
     * name with the header's images container, hence the qualified TopicDetailActivity.this.images
     * in setJsonData.
     */
    private String[] images;
}
