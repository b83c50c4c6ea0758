/*
 * Shows one contest work, looked up by the id extra, in a list whose header holds the work's
 * images, author, vote ranking and related works, with comments as rows and a bottom bar for
 * comments, likes or votes. onCreate binds the views and calls getDetail; its success path parses
 * the work into the shared product field and hands it to setDataSuccess. setDataSuccess fills both
 * view holders, picks a vote button or a like counter, then asks for the author's other works.
 * Vote taps from the header or the bottom bar pass a login check and then call requestVotes, which
 * on success shows the voted state on both buttons. A scroll listener keeps a floating title bar
 * pinned while the first part of the list scrolls.
 */
package cn.minovio.hll.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.cybevel.lib.util.DisplayUtil;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.detail.GoodsErrorFragment;
import cn.minovio.hll.activity.user.common.UserAttentionActivity;
import cn.minovio.hll.activity.user.common.UserFansActivity;
import cn.minovio.hll.activity.user.userinfo.UserGrowthLevelActivity;
import cn.minovio.hll.adapter.GoodsCommentAdapter;
import cn.minovio.hll.adapter.RelatedVoteGridAdapter;
import cn.minovio.hll.entity.Favorite;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.config.IntentParam;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.BaseAPIManager;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.GuideManager;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.NoScrollGridView;
import cn.minovio.hll.widget.dialog.CommentDialog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as id, product, adapter, recyclerView, commentDialog, user and mHandle are used here
 * but declared in the base class chain. Implementing OnClickListener lets a single onClick serve
 * both the activity's views and several header views.
 */
public class VoteDetailActivity extends BaseDetailActivity implements View.OnClickListener {

    /**
     * Wraps views of the activity layout (bottom bar and floating title). It is built in initView,
     * after setContentView, because its constructor looks the views up in the activity.
     */
    private ViewHolder viewHolder;
    /**
     * Wraps the views of the inflated list header, looked up through the header view itself rather
     * than through the activity.
     */
    private HeaderViewHolder headerViewHolder;

    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    /**
     * Position of the floating title as measured on the first scroll event; 0 means it has not
     * been read yet.
     */
    private int floatViewTop;
    private int floatViewBottom;
    /**
     * Running sum of every vertical scroll delta, so it tracks how far the list has moved since it
     * was created.
     */
    private int scrollY;
    /**
     * Becomes true only when the header images are taller than screenH; it gates the pinning in
     * scrollListener.
     */
    private boolean showFloat;
    private Product worksProduct;
    /**
     * The like counter and the vote button share the bottom bar; after setDataSuccess exactly one
     * of the two is visible.
     */
    private FrameLayout flLikeNumber;
    private FrameLayout flVoteBtn;
    private TextView tvVotes;
    private View detailBack;

    /**
     * Usable screen height (screen minus status bar), compared with the summed image heights in
     * HeaderViewHolder.setView.
     */
    private int screenH;

    /**
     * Author's works other than this one. It is a field because the horizontal list's click
     * listener indexes into it after the adapter is set.
     */
    private List<Product> userOtherWorks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votes_detail);
        ButterKnife.bind(this);
        // Computed before any data arrives, because the header's setView reads it when the detail
        // loads.
        screenH = DisplayUtil.getScreenHeight(VoteDetailActivity.this) - DisplayUtil.getStatusBarHeight(VoteDetailActivity.this);
        id = getIntent().getStringExtra("id");
        // When the extra is missing, no views are bound and no request is sent, so the screen
        // stays on its bare layout.
        if (id != null) {
            initView();
            initListener();
            getDetail();
        }
    }


    @Override
    protected int getType() {
        // This value is handed to CommentDialog in setDataSuccess as the type of content being
        // commented on.
        return 1;
    }

    /**
     * Required by the base class; speech events need no action on this screen.
     */
    @Override
    protected void onSpeakBegin() {

    }

    @Override
    protected void onSpeakCompleted() {

    }

    /**
     * Binds the activity views, builds the comment list and attaches the header. The order
     * matters: ViewHolder and the adapter must exist before initRecyclerView and the scroll
     * listener can touch them.
     */
    private void initView() {
        layoutLoadingData = findViewById(R.id.layoutLoadingData);
        recyclerView = (WrapRecyclerView) findView(R.id.goods_detail_list);
        normalView = findView(R.id.goods_detail_normal);
        noExistView = findView(R.id.goods_detail_no_exist);
        commentView = findView(R.id.goods_detail_comment_number);
        share = findView(R.id.detail_share);
        detailBack = findView(R.id.detail_back);
        flLikeNumber = (FrameLayout) findView(R.id.flLikeNumber);
        flVoteBtn = (FrameLayout) findView(R.id.flVoteBtn);
        tvVotes = (TextView) findView(R.id.tv_votes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Inflated with the list as parent but not attached, so it gets list layout params and is
        // added only through addHeaderView below.
        View header = getLayoutInflater().inflate(R.layout.layout_votes_detail, recyclerView, false);
        headerViewHolder = new HeaderViewHolder(header);
        viewHolder = new ViewHolder();
        adapter = new GoodsCommentAdapter(mHandle, VoteDetailActivity.this, commentDialog);
        initRecyclerView(adapter, layoutManager);
        adapter.setOnItemClickListener(onItemClickListener);
        // Added after the adapter is set up, so the header sits at position 0 and comment rows
        // start at position 1.
        recyclerView.addHeaderView(header);
        recyclerView.addOnScrollListener(scrollListener);
        addTypeFooterTag();

    }

    /**
     * Only activity-level views are wired here; header views get their listeners in the
     * HeaderViewHolder constructor.
     */
    private void initListener() {
        commentView.setOnClickListener(this);
        share.setOnClickListener(this);
        detailBack.setOnClickListener(this);
    }

    /**
     * 我的定义 浮沉Header
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Pins the floating title by moving it down as far as the list has scrolled, while scrollY
        // is less than the title's own height. Example: top 100 and bottom 160 give a height of
        // 60. At scrollY 30 it is drawn from 130 to 190 and shown; at scrollY 60 or more it is
        // hidden. Scrolling back above that point shows it again, as long as showFloat is true.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollY += dy;
            // Read lazily because getTop returns 0 before layout. If the view really sits at 0,
            // the values are simply read again on each scroll.
            if (floatViewTop == 0) {
                floatViewTop = viewHolder.floatView.getTop();
                floatViewBottom = viewHolder.floatView.getBottom();
            }
            if (showFloat && scrollY < floatViewBottom - floatViewTop) {
                viewHolder.floatView.setVisibility(View.VISIBLE);
                viewHolder.floatView.setTop(scrollY + floatViewTop);
                viewHolder.floatView.setBottom(scrollY + floatViewBottom);
            } else {
                viewHolder.floatView.setVisibility(View.GONE);
            }

        }
    };

    // 点赞、关注、私信 (需登录)
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Acts only when the login check returns true; otherwise the tap is dropped.
            if (DispatchUriOpen.getInstance().dispatchLoginInterception(VoteDetailActivity.this)) {
                switch (view.getId()) {
                    case R.id.goods_detail_love_number:
                        // A selected view means the work is already liked, so the opposite state
                        // is requested.
                        like(!view.isSelected());
                        break;
                    case R.id.tv_userAttention:
                        // Following needs no confirmation; unfollowing goes through cancelDialog
                        // first.
                        if (!view.isSelected()) {
                            attention(product.user.user_id, true);
                        } else {
                            cancelDialog.show();
                        }
                        break;
                    case R.id.tv_userTalk:
                        talk(product.user);
                        break;
                }
            }
        }
    };

    @Override
    protected View getNotMoreFooterView() {
        View view = getLayoutInflater().inflate(R.layout.layout_foot_topic, recyclerView, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.footer_view_no_more);
        imageView.setImageResource(R.drawable.detail_hll_stamp);
        return view;
    }


    /**
     * Holds the views outside the list: the comment and like counters on the bottom bar and the
     * floating title with the author's avatar.
     */
    private class ViewHolder {
        TextView comment;
        TextView love;
        View floatView;
        TextView title;
        ImageView icon;
        View bottom;
        TextView tvWorkType;
        TextView tvWorkOther;

        ViewHolder() {
            comment = (TextView) findView(R.id.goods_detail_comment_number);
            love = (TextView) findView(R.id.goods_detail_love_number);
            floatView = findView(R.id.goods_detail_float);
            title = (TextView) findView(R.id.goods_detail_float_title);
            icon = (ImageView) findView(R.id.goods_detail_float_icon);
            bottom = findView(R.id.goods_detail_bottom);
            tvWorkType = (TextView) findView(R.id.tvWorkType);
            tvWorkOther = (TextView) findView(R.id.tvWorkOther);
        }

        /**
         * Changes the count by one starting from the text currently shown, not from
         * product.like_num. Example: "12" with state true becomes "13" with the selected heart.
         * setView always fills this text from an int, so it parses.
         */
        void updateLikeState(boolean state) {
            if (state) {
                int loveNum = Integer.valueOf(love.getText().toString());
                loveNum++;
                love.setText("" + loveNum);
                love.setSelected(true);
                love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_select, 0, 0, 0);
            } else {
                int loveNum = Integer.valueOf(love.getText().toString());
                loveNum--;
                love.setText("" + loveNum);
                love.setSelected(false);
                love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_normal, 0, 0, 0);
            }
        }

        /**
         * Fills the bottom bar and the floating title from a freshly loaded work; an is_fav of 1
         * marks it as already liked.
         */
        void setView(Product product) {

            comment.setText("" + product.comment_num);
            love.setText("" + product.like_num);
            if (product.is_fav == 1) {
                love.setSelected(true);
                love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_select, 0, 0, 0);
            } else {
                love.setSelected(false);
                love.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_normal, 0, 0, 0);
            }

            title.setText(product.product_name);
            tvWorkType.setText(product.getTag_name());
            tvWorkOther.setText("排名:" + product.getPaiming() + "  票数:" + product.getVotes_num());
            Glide.with(VoteDetailActivity.this)
                    .load(product.user.face)
                    .transform(new BitmapTransformation[]{DataUtil.circleTransform})
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon);
            // The author id is stored as the tag so the shared DataUtil listener can read it from
            // whichever avatar was tapped.
            icon.setTag(product.user.user_id);
            icon.setOnClickListener(DataUtil.iconClickListener);


        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_detail_comment_number:
                // Commenting needs login. The reply fields are cleared before the dialog opens, so
                // the comment is posted fresh.
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(this)) {
                    commentDialog.setReply(null, null);
                    commentDialog.show();
                }
                break;
            case R.id.layoutAttention: //上方 用户关注列表
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putString("user_id", product.user.getUser_id());
                IntentUtil.go2Activity(VoteDetailActivity.this, UserAttentionActivity.class, bundle, false);
                break;
            case R.id.layoutFans:  //上方 用户粉丝列表
                bundle = new Bundle();
                bundle.putString("user_id", product.user.getUser_id());
                IntentUtil.go2Activity(VoteDetailActivity.this, UserFansActivity.class, bundle, false);
                break;

            case R.id.frameLayoutUserHead://点击用户头像
                DispatchUriOpen.getInstance().dispatchUserPage(this, product.user.user_id);
                break;

            case R.id.detail_back:
                finish();
                break;

            // Shares the loaded work as a works-type entry through the base class's share helper.
            case R.id.detail_share://分享
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.product = product;
                shareEntity.type = ShareEntity.Type.works;
                shareUtil.showShareDialog(shareEntity);
                break;

            case R.id.layoutUserLevel://进入等级详细页面
                bundle = new Bundle();
                bundle.putParcelable("UserInfo", product.user);
                IntentUtil.go2Activity(VoteDetailActivity.this, UserGrowthLevelActivity.class, bundle, false);
                break;

            case R.id.layoutVotingContributionList:
                //投票贡献榜单(贡献值排名)
                if (product != null) {
                    bundle = new Bundle();
                    bundle.putString("id", product.getProduct_id());
                    IntentUtil.go2Activity(VoteDetailActivity.this, VoteContributionChartsActivity.class, bundle, false);
                }
                break;

            case R.id.tvWorksRule://奖项与规则
                // Each of the three contest links opens an in-app web page with a fixed title; the
                // upload page also passes an extra true flag.
                IntentUtil.intentStartMyLoadWebActivity(VoteDetailActivity.this, "奖项与规则", "http://www.votecontest.example/act/1604gx/rule.html");

                break;
            case R.id.tvWorksUpload://填写作品信息
                IntentUtil.intentStartMyLoadWebActivity(VoteDetailActivity.this, "填写作品信息", "http://www.votecontest.example/act/1604gx/upload.html", true);

                break;
            case R.id.tvWorksHome://大赛首页
                IntentUtil.intentStartMyLoadWebActivity(VoteDetailActivity.this, "大赛首页", "http://www.votecontest.example/act/1604gx/index.html");
                break;
        }
    }

    /**
     * Views inside the list header. They are found through parent, since the header is inflated
     * separately from the activity layout.
     */
    private class HeaderViewHolder {
        View parent;
        LinearLayout imageList;
        ImageView icon;
        ImageView iv_userCertification;
        TextView title;
        TextView content;
        TextView type;
        TextView name;
        TextView certification;
        TextView tv_userGrade;
        TextView attention;
        View attentionView;
        View normalViewHead;
        View talk;
        TextView tvDetailVotes;
        TextView tv_HeaderVotes;
        RelativeLayout layoutVotingContributionList;
        LinearLayout layoutVotes;
        LinearLayout layoutUserOtherVote;
        LinearLayout layoutRelatedVote;
        HListView hlvUserWorks;
        NoScrollGridView nsgvRelatedVotes;
        TextView tvWorksRule;
        TextView tvWorksUpload;
        TextView tvWorksHome;
        TextView tvVoteUserCommend;
        View view_voteCommentLine;

        HeaderViewHolder(View parent) {
            this.parent = parent;
            imageList = (LinearLayout) findView(R.id.goods_detail_image_list);
            icon = (ImageView) findView(R.id.sriv_userHeaderImg);
            iv_userCertification = (ImageView) findView(R.id.iv_userCertification);
            title = (TextView) findView(R.id.goods_detail_title);
            content = (TextView) findView(R.id.goods_detail_content);
            type = (TextView) findView(R.id.votes_detail_type);
            name = (TextView) findView(R.id.tv_userNickName);
            certification = (TextView) findView(R.id.tv_userCertification);
            tv_userGrade = (TextView) findView(R.id.tv_userGrade);
            attention = (TextView) findView(R.id.tv_userAttention);
            attentionView = findView(R.id.layout_attentionView);
            normalViewHead = findView(R.id.layout_detail_normal);
            talk = findView(R.id.tv_userTalk);
            // Follow and message share the login-guarded listener declared above.
            attention.setOnClickListener(listener);
            talk.setOnClickListener(listener);
            tvDetailVotes= (TextView) findView(R.id.tvDetailVotes);
            tv_HeaderVotes= (TextView) findView(R.id.tv_HeaderVotes);

            // Mirrors the bottom vote button. The null check covers taps before the detail loads,
            // since this holder is built in initView.
            tv_HeaderVotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (product != null && DispatchUriOpen.getInstance().dispatchLoginInterception(VoteDetailActivity.this)) {
                        requestVotes();
                    }
                }
            });
            layoutVotingContributionList= (RelativeLayout) findView(R.id.layoutVotingContributionList);
            layoutVotes= (LinearLayout) findView(R.id.layoutVotes);
            layoutUserOtherVote= (LinearLayout) findView(R.id.layoutUserOtherVote);
            layoutRelatedVote= (LinearLayout) findView(R.id.layoutRelatedVote);
            hlvUserWorks= (HListView) findView(R.id.hlvUserWorks);
            nsgvRelatedVotes= (NoScrollGridView) findView(R.id.nsgvRelatedVotes);
            tvWorksRule= (TextView) findView(R.id.tvWorksRule);
            tvWorksUpload= (TextView) findView(R.id.tvWorksUpload);
            tvWorksHome= (TextView) findView(R.id.tvWorksHome);
            tvVoteUserCommend= (TextView) findView(R.id.tvVoteUserCommend);
            view_voteCommentLine = findView(R.id.view_voteCommentLine);

            // These four route to the activity's onClick.
            layoutVotingContributionList.setOnClickListener(VoteDetailActivity.this);
            tvWorksRule.setOnClickListener(VoteDetailActivity.this);
            tvWorksUpload.setOnClickListener(VoteDetailActivity.this);
            tvWorksHome.setOnClickListener(VoteDetailActivity.this);

        }

        /**
         * true hides the follow button after a successful follow. false restores its unfollowed
         * look: unselected, red text and red outline.
         */
        void updateAttentionState(boolean state) {
            if (state) {
                attention.setVisibility(View.GONE);
            } else {
                attention.setSelected(false);
                attention.setText(R.string.attend);
                attention.setTextColor(getResources().getColor(R.color.red));
                attention.setBackgroundResource(R.drawable.red_stroke);
            }
        }

        /**
         * Rebuilds the header for one work: images, texts, author block, floating-title switch,
         * the top voters and related works. The image list and voter row are cleared first, so a
         * refresh replaces them instead of adding to them.
         */
        void setView(Product product) {
            title.setText(product.product_name);
            content.setText(product.info);
            imageList.removeAllViews();
            int padding = DisplayUtil.dip2px(VoteDetailActivity.this, 6);
            int width = DisplayUtil.getScreenWidth(VoteDetailActivity.this);
            // 动态布局添加ImageView
            int vTop = 0;
            for (Image image : product.image_urls) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView iv = new ImageView(VoteDetailActivity.this);
                iv.setLayoutParams(mParams);
                mParams.setMargins(0, 0, 0, padding);
                // Each image fills the screen width with its aspect ratio kept, and is loaded at
                // exactly that size so the row height is fixed before the bitmap arrives.
                int height = getHeight(width, image.width, image.height);
                Glide.with(VoteDetailActivity.this)
                        .load(image.extreme_image)
                        .override(width, height)
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.drawable.icon_default_loading)
                        .error(R.drawable.icon_default_loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);
                imageList.addView(iv);

                vTop += height;

                iv.setOnClickListener(onClickListener);
            }
            setTag(product);
            // The "comments" caption and its divider appear only when at least one comment exists.
            if (product.comment_num == 0){
                tvVoteUserCommend.setVisibility(View.GONE);
                view_voteCommentLine.setVisibility(View.GONE);
            }else{
                tvVoteUserCommend.setVisibility(View.VISIBLE);
                view_voteCommentLine.setVisibility(View.VISIBLE);
                tvVoteUserCommend.setText(getString(R.string.goods_detail_comment, product.comment_num));
            }
            tvDetailVotes.setText(product.getPaiming());

            // Name and description are also appended to the inherited textList.
            textList.add(product.product_name);
            textList.add(product.info);
            name.setText(product.user.getNickname());
            ViewTextUtil.getInstance().isUserCertification(product.user.certification,product.user.getRohs_type(),iv_userCertification);
            certification.setText(product.user.getTag());
            tv_userGrade.setText(product.user.getFaculty() + product.user.getGrade());
            updateAttentionState(product.user.getIs_follow() == 1);
            // Hidden with INVISIBLE when the viewer is the author, so they can't follow themselves
            // and the row keeps its layout space.
            if (user != null && TextUtils.equals(user.getUser_id(), product.user.user_id)) {
                attentionView.setVisibility(View.INVISIBLE);
            } else {
                attentionView.setVisibility(View.VISIBLE);
            }
            normalViewHead.setTag(product.user.user_id);
            normalViewHead.setOnClickListener(DataUtil.iconClickListener);
            //  sriv_userHeaderImg
            Glide.with(VoteDetailActivity.this)
                    .load(product.user.face)
                    .transform(new BitmapTransformation[]{DataUtil.circleTransform})
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon);


            // Example: with screenH 1800 and image heights 810 and 1200, vTop is 2010, so the
            // floating title is enabled.
            if (vTop > screenH) {
                showFloat = true;
                viewHolder.floatView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.floatView.setVisibility(View.GONE);
            }

            //投票贡献榜单
            int voteSize = product.getVote_rank() != null ? product.getVote_rank().size() : 0;
            if (product.getVote_rank() != null && voteSize> 0){
                layoutVotingContributionList.setVisibility(View.VISIBLE);
                layoutVotes.removeAllViews();
                if (product.getVote_rank().size()>3){
                    voteSize=3;
                }
                for (int i = 0; i < voteSize; i++) {
                    View voterView = LayoutInflater.from(VoteDetailActivity.this).inflate(R.layout.layout_vote_userhead, null);
                    SelectableRoundedImageView iv = (SelectableRoundedImageView) voterView.findViewById(R.id.list_goods_recommend_icon);
                    ImageLoadManager.getInstance().imageLoadCustomizeView(VoteDetailActivity.this, product.getVote_rank().get(i).getFace(), iv);
                    layoutVotes.addView(voterView);
                }
            }else{
                layoutVotingContributionList.setVisibility(View.GONE);
            }
            //投票相关作品
            if (product.getRelated_works()!=null&&product.getRelated_works().size()>0){
                layoutRelatedVote.setVisibility(View.VISIBLE);
                RelatedVoteGridAdapter relatedVoteGridAdapter=new RelatedVoteGridAdapter(product.getRelated_works(),VoteDetailActivity.this, 0);
                nsgvRelatedVotes.setAdapter(relatedVoteGridAdapter);
                nsgvRelatedVotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Each related work opens in a new instance of this activity.
                        toVoteDetail(product.getRelated_works().get(i).getProduct_id());
                    }
                });

            }else{
                layoutRelatedVote.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the author's works minus the current one. Example: four works that include this
         * one leave three in the horizontal list. With a null or empty list, userOtherWorks is not
         * cleared, so whatever it already holds decides whether the section shows.
         */
        private void showProductUserWorksVote(List<Product> productList){
            //用户相关作品
            if (productList!=null&&productList.size()>0){
                userOtherWorks.clear();
                LogUtil.d("当前作品用户的所以作品："+productList.size());
                for (Product p:productList){
                    // Compares by product id. Every returned work needs a non-null id for this
                    // call.
                    if (!p.getProduct_id().equals(product.getProduct_id())){
                        userOtherWorks.add(p);
                    }
                }
            }
            if (userOtherWorks!=null&&userOtherWorks.size()>0){
                LogUtil.d("当前作品用户的其他作品："+userOtherWorks.size());
                layoutUserOtherVote.setVisibility(View.VISIBLE);
                RelatedVoteGridAdapter relatedVoteGridAdapter=new RelatedVoteGridAdapter(userOtherWorks,VoteDetailActivity.this, 1);
                hlvUserWorks.setAdapter(relatedVoteGridAdapter);
                hlvUserWorks.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> adapterView, View view, int i, long l) {
                        toVoteDetail(userOtherWorks.get(i).getProduct_id());
                    }
                });

            }else{
                layoutUserOtherVote.setVisibility(View.GONE);
            }
        }




        /**
         * Scales the image height to the display width: 1080 wide with an 800x600 image gives
         * 1080*600/800 = 810, with integer division truncating. A zero dimension is treated as
         * 1:1, so the image becomes a square as tall as it is wide.
         */
        private int getHeight(int width, int imageWidth, int imageHeight) {
            if (imageWidth == 0 || imageHeight == 0) {
                imageWidth = 1;
                imageHeight = 1;
            }
            return width * imageHeight / imageWidth;
        }

        /**
         * Shows the tag name only when tag_info is present, and a fixed "no category chosen" text
         * otherwise.
         */
        private void setTag(Product product) {
            if (product.tag_info != null) {
                type.setText(product.getTag_name());
            } else {
                type.setText("未选择分类");
            }
        }

        /**
         * The unchecked cast takes its type from the assignment, so a wrong view type fails there
         * with ClassCastException.
         */
        private <K extends View> K findView(int id) {
            return (K) parent.findViewById(id);
        }


    }

    @Override
    protected void getDetail() {
        AjaxParams params = new AjaxParams();
        params.put("product_id", id);
        BaseAPIManager.getInstance().postsRequestAPI("https://www.votecontest.example/api/activity/works_details", params, new ResultCallBack() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                LogUtil.d("获取作品详情 + " + resultInfo.RESPONSE_INFO);
                try {
                    JSONObject jsonObject = new JSONObject(resultInfo.RESPONSE_INFO);
                    if (jsonObject.has("product_info") && !jsonObject.isNull("product_info")) {

                        product = ReceJson.getInstance().receProductInfo(jsonObject.getString("product_info"));
                        if (product != null) {
                            setDataSuccess(product);
                        } else {
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setDataError();
                }
            }

            @Override
            public void failure(int errorNo, String strMsg) {
                CustomToast.showText(strMsg);
                finish();
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    /**
     * The bottom comment counter always reflects product.comment_num, which the two callbacks
     * below keep in step.
     */
    private void setCommentNum() {
        viewHolder.comment.setText(product.comment_num + "");
    }

    @Override
    protected void onSuccessComment() {
        product.comment_num++;
        setCommentNum();
    }

    @Override
    protected void CommentDelete() {
        // Never lets the count drop below zero when a comment is deleted.
        if (product.comment_num > 0) {
            product.comment_num--;
            setCommentNum();
        }
    }

    /**
     * Applies a loaded work. product is stored before the holders run and before the comment
     * dialog is built, because both read it. A new CommentDialog is made on each load so it is
     * tied to this work's id and type.
     */
    private void setDataSuccess(Product product) {
        GuideManager.initGuideDialog(this, guideView, "voteDetail");
        this.product = product;
        mHandle.sendEmptyMessage(DATE_LONDED);
        commentDialog = new CommentDialog(this, product.product_id, getType());
        commentDialog.setListener(commentListener);
        headerViewHolder.setView(product);
        viewHolder.setView(product);
        // is_votes 1 shows the vote button and hides the like counter; any other value shows the
        // likes.
        if (product.getIs_votes() == 1) {//投票
            if (product.getIs_votes() == 1){       //投票
                flLikeNumber.setVisibility(View.GONE);
                flVoteBtn.setVisibility(View.VISIBLE);
                // The listener is set before showVotes. Setting a click listener makes a view
                // clickable again, so the reverse order would undo showVotes(true)'s disabling.
                flVoteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DispatchUriOpen.getInstance().dispatchLoginInterception(VoteDetailActivity.this)) {
                            requestVotes();
                        }
                    }
                });
                // vote_button 1 means a vote is still possible; 0 shows the already-voted state.
                // Other values leave the button text as it is.
                if (product.getVote_button() == 1) {
                    showVotes(false, product.getVotes_num());
                } else if (product.getVote_button() == 0) {
                    showVotes(true, product.getVotes_num());
                }
            }else{//点赞
                flLikeNumber.setVisibility(View.VISIBLE);
                flVoteBtn.setVisibility(View.GONE);
            }
        } else {
            flLikeNumber.setVisibility(View.VISIBLE);
            flVoteBtn.setVisibility(View.GONE);
        }
        // Jumps once to position 1, the first row after the header, then resets the flag so a
        // refresh does not scroll again.
        if (scrollComment) {
            scrollComment = false;
            recyclerView.smoothScrollToPosition(1);
        }

        // A second request for the author's works. Its failure is ignored, so the section keeps
        // its earlier state.
        AjaxParams params = new AjaxParams();
        params.put("aid", "69");
        params.put("visit_user_id",product.getUser().user_id);
        BaseAPIManager.getInstance().postsRequestAPI("https://www.votecontest.example/api/activity/activity_list", params, new ResultCallBack() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                LogUtil.d("TA的其他作品：" + resultInfo.RESPONSE_INFO);
                if (!TextUtils.isEmpty(resultInfo.RESPONSE_INFO)) {
                    try {
                        JSONObject jsonObject = new JSONObject(resultInfo.RESPONSE_INFO);
                        // A literal "[]" is treated like a missing list, so the section is hidden
                        // instead of parsing an empty array.
                        if (jsonObject.has("activity_list") && !jsonObject.isNull("activity_list") && !"[]".equals(jsonObject.getString("activity_list"))) {
                            List<Product> productList = JSON.parseArray(jsonObject.getString("activity_list"), Product.class);
                            headerViewHolder.showProductUserWorksVote(productList);
                        } else {
                            headerViewHolder.showProductUserWorksVote(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    headerViewHolder.showProductUserWorksVote(null);
                }
            }

            @Override
            public void failure(int errorNo, String strMsg) {

            }

            @Override
            public void end() {

            }
        });

    }

    //投票请求
    private void requestVotes() {
        // Sends the vote for the loaded work. A reply counts as a success only when its text
        // contains "product_id"; an empty reply gets the "no data" toast.
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("aid", "69");
        httpEntity.params.put("product_id", product.product_id);
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("投票返回结果：" + result);
                if (!TextUtils.isEmpty(result)) {
                    if (result.contains("product_id")) {
                        CustomToast.showText("投票成功");
                        // Broadcasts the voted work's id under this action so other screens
                        // listening for it can update.
                        Intent intent = new Intent("ANDROID.CN.MINOVIO.HLL.ACTION.VOTED");
                        intent.putExtra("id", product.product_id);
                        sendBroadcast(intent);
                        // Adds the new vote locally instead of reloading. Example: "41" becomes
                        // "42", and both buttons switch to the disabled voted style.
                        Integer votes_num = Integer.parseInt(product.getVotes_num()) + 1;
                        showVotes(true, votes_num + "");
                    } else {
                        CustomToast.showText("投票失败");
                    }
                } else {
                    CustomToast.showText(getString(R.string.text_serviceNoDataResponse));
                }


            }

            @Override
            public void onFailure(String error, String code) {
                LogUtil.e("投票返回结果：" + code);
                CustomToast.showText(error);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, "https://www.votecontest.example/api/activity/do_vote", null);
    }


    /**
     * Swaps the normal view for the error container and hides share. replace swaps out any
     * fragment already there, so repeated errors don't stack copies.
     */
    private void setDataError() {
        share.setVisibility(View.GONE);
        normalView.setVisibility(View.GONE);
        noExistView.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putInt(IntentParam.TYPE, 1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.goods_detail_no_exist, GoodsErrorFragment.instantiate(this,
                GoodsErrorFragment.class.getName(), bundle));
        transaction.commit();

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        getDetail();
    }

    @Override
    protected void onLikeSuccess(boolean state) {
        viewHolder.updateLikeState(state);
        if (state) {
            product.like_num++;
            if (product.fav_list == null) {
                product.fav_list = new ArrayList<>();
            }
            Favorite favorite = new Favorite();
            favorite.user = User.getUser();
            product.fav_list.add(0, favorite);
        } else {
            // An unlike never lets like_num go below zero.
            if (product.like_num > 0) {
                product.like_num--;
            } else {
                product.like_num = 0;
            }

            if (product.fav_list != null && product.fav_list.size() > 0) {
                // Removes every entry by the current user, using the iterator so removal during
                // the loop does not throw. With user null, nothing is removed.
                Iterator<Favorite> sListIterator = product.fav_list.iterator();
                while (sListIterator.hasNext()) {
                    Favorite e = sListIterator.next();
                    if (user != null && e.user.user_id.equals(user.getUser_id())) {
                        sListIterator.remove();
                    }
                }
            }
        }
    }

    @Override
    protected void onAttentionSuccess(boolean state) {
        headerViewHolder.updateAttentionState(state);
    }


    /**
     * Keeps the bottom button and the header button in the same state. voted shows the "voted"
     * text and the grey style and makes both buttons unclickable; otherwise both show the vote
     * text and accept taps.
     */
    private void showVotes(boolean voted, String votes_num) {
        if (voted) {
            tvVotes.setText(String.format(getString(R.string.text_collegeEvents_voted_v212), votes_num));
            tvVotes.setBackgroundResource(R.drawable.btn_red_unselect);
            tvVotes.setClickable(false);
            flVoteBtn.setClickable(false);
            headerViewHolder.tv_HeaderVotes.setText(String.format(getString(R.string.text_collegeEvents_voted_v212), votes_num));
            headerViewHolder.tv_HeaderVotes.setBackgroundResource(R.drawable.btn_red_unselect);
            headerViewHolder.tv_HeaderVotes.setClickable(false);

        } else {
            tvVotes.setText(String.format(getString(R.string.text_collegeEvents_votes_v212), votes_num));
            tvVotes.setBackgroundResource(R.drawable.btn_red_select);
            tvVotes.setClickable(true);
            flVoteBtn.setClickable(true);
            headerViewHolder.tv_HeaderVotes.setText(String.format(getString(R.string.text_collegeEvents_votes_v212), votes_num));
            headerViewHolder.tv_HeaderVotes.setBackgroundResource(R.drawable.btn_red_select);
            headerViewHolder.tv_HeaderVotes.setClickable(true);

        }

    }

    /**
     * Starts another copy of this screen for the given work, leaving the current one on the back
     * stack.
     */
    private void toVoteDetail(String id){
        Intent intent=new Intent(VoteDetailActivity.this,VoteDetailActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }
}
