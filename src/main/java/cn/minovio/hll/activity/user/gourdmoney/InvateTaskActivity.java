/*
 * Shows how many people the current user invited, the user's coin total, a row of invited friends'
 * avatars and a paged list of invited users, and lets the user share an invite link. onCreate sets
 * the layout, binds views and runs initData, which inflates a header, sizes it to the screen,
 * attaches it above the list and starts paging. Each getData call posts the user's token, id, page
 * and page size. Page 1 also refreshes the header, and every page either feeds the invited-user
 * list to onSuccessGetData or ends paging. The share button builds a share entity from the user
 * captured when the activity object was created.
 */
package cn.minovio.hll.activity.user.gourdmoney;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.PagingListActivity;
import cn.minovio.hll.adapter.InvateTaskListAdapter;
import cn.minovio.hll.entity.AppInfo;
import cn.minovio.hll.entity.PageModel;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.CustomToast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请任务页面
 */
public class InvateTaskActivity extends PagingListActivity implements View.OnClickListener{
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.tvRightText)
    TextView tvRightText;
    @Bind(R.id.ll_rightLayout)
    LinearLayout llRightLayout;

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * headView is inflated in initData, after ButterKnife.bind has run, so its child views are
     * looked up by hand there rather than bound.
     */
    private View headView;
    private LinearLayout layoutInvateFriends;
    private TextView tvInvated;
    private TextView tvUserGourdMoney;
    private TextView tvInvatedBtn;
    private LinearLayout layoutHeads;
    private InvateTaskListAdapter invateTaskAdapte;
    private TextView tvInvatesTitle;
    private RelativeLayout layoutHead;
    private ShareUtil shareUtil = null;
    /**
     * Replaced rather than filled on each page-1 response: the old list is cleared, then the field
     * points at the newly parsed list.
     */
    private List<User> friendsInvate = new ArrayList<>();
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    /**
     * Read once when the activity object is created. The share text and link use this snapshot,
     * while getData re-reads User.getUser() on each request.
     */
    User mine = User.getUser();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invatetask);
        // bind must follow setContentView so the ids can be found, and must precede initData,
        // which reads the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleCenter.setText("我的邀请");
        tvRightText.setText( "帮助");
        llRightLayout.setVisibility(View.VISIBLE);
        shareUtil= new ShareUtil(this, true);
        headView = LayoutInflater.from(this).inflate(R.layout.layout_invatetask_head,null);
        tvInvated = (TextView) headView.findViewById(R.id.tvInvated);
        tvUserGourdMoney = (TextView) headView.findViewById(R.id.tvUserGourdMoney);
        tvInvatedBtn = (TextView) headView.findViewById(R.id.tvInvatedBtn);
        tvInvatesTitle = (TextView) headView.findViewById(R.id.tvInvatesTitle);
        layoutHeads = (LinearLayout) headView.findViewById(R.id.layoutHeads);
        layoutInvateFriends = (LinearLayout) headView.findViewById(R.id.layoutInvateFriends);
        layoutHead = (RelativeLayout) headView.findViewById(R.id.layoutInvateHead);
        // The cast requires layoutHead's parent in the header layout to be a LinearLayout. The
        // height keeps a 828:724 width-to-height ratio to the screen width. For example, a
        // 1080-pixel width gives 1080*724/828 = 944 after integer division; multiplying first
        // keeps the fraction from being lost early.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutHead.getLayoutParams();
        layoutParams.weight = Util.screenWidth(this);
        layoutParams.height = Util.screenWidth(this)*724/828;
        layoutHead.setLayoutParams(layoutParams);
        LogUtil.d("layoutParams.weight：" + layoutParams.weight + ",layoutParams.height:" + layoutParams.height);
        invateTaskAdapte = new InvateTaskListAdapter(this);
        // The header is added before setAdapter; on older Android versions, calling addHeaderView
        // after setAdapter throws.
        listview.addHeaderView(headView);
        listview.setAdapter(invateTaskAdapte);
        initPagingList(listview,invateTaskAdapte,swiperefreshlayout);
        // The share click is wired only after shareUtil and the header views exist, so onClick can
        // rely on both.
        tvInvatedBtn.setOnClickListener(this);
    }
    @Override
    protected void getData(final int page) {
        showLoading();
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;
        httpEntity.params = new HashMap<>();
        httpEntity.params.put("auth_token", User.getUser().auth_token);
        httpEntity.params.put("user_id", User.getUser().user_id);
        httpEntity.params.put("page","" + page);
        httpEntity.params.put("pagesize","20");
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                // Hidden before parsing, so a malformed body still clears the loading state; a
                // JSONException is only printed.
                hiddenLoading();
                try {
                    JSONObject sJSONObject = new JSONObject(response);
                    PageModel pageModel = null;
                    if(sJSONObject.has("page") && !sJSONObject.isNull("page")) {
                        pageModel = JSON.parseObject(sJSONObject.getString("page"), PageModel.class);
                    }
                    // Header figures and avatars come only from the page-1 response; later pages
                    // leave them as they are.
                    if(page == 1) {
                        if (sJSONObject.has("invite_user_num") && !sJSONObject.isNull("invite_user_num")) {
                            tvInvated.setText("已邀请：" + sJSONObject.getString("invite_user_num") + "人");
                        }
                        if (sJSONObject.has("coin_num") && !sJSONObject.isNull("coin_num")) {
                            tvUserGourdMoney.setText("葫芦币：" + sJSONObject.getString("coin_num"));
                        }
                        // A missing, null or "[]" friend_list leaves the previous avatars and row
                        // visibility untouched.
                        if (sJSONObject.has("friend_list") && !sJSONObject.isNull("friend_list") && !"[]".equals(sJSONObject.getString("friend_list"))) {
                            friendsInvate.clear();
                            friendsInvate = JSON.parseArray(sJSONObject.getString("friend_list"), User.class);
                            if(friendsInvate.size()>0) {
                                layoutInvateFriends.setVisibility(View.VISIBLE);
                                // Older avatars are removed from layoutHeads first, so loading
                                // page 1 again shows a single row of images.
                                layoutHeads.removeAllViews();
                                for (final User info : friendsInvate) {
                                    ImageView friendImg = new ImageView(InvateTaskActivity.this);
                                    // Each avatar is 100 by 100 pixels, with 10-pixel margins on
                                    // the left, right and bottom; the face image is loaded into it
                                    // through Glide.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
                                    layoutParams.setMargins(10, 0, 10, 10);
                                    friendImg.setLayoutParams(layoutParams);
                                    friendImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ImageLoadManager.getInstance().imageLoadByGlide(InvateTaskActivity.this, info.face, friendImg);
                                    layoutHeads.addView(friendImg);
                                }
                            }
                        }
                    }
                    List<User> invatedLists;
                    // As with friends, "[]" counts as no list and ends paging through
                    // noMoreToLoad. A non-empty list also reveals the section title.
                    if(sJSONObject.has("be_invite_user_list") && !sJSONObject.isNull("be_invite_user_list") && !"[]".equals(sJSONObject.getString("be_invite_user_list"))){
                        tvInvatesTitle.setVisibility(View.VISIBLE);
                        invatedLists = JSON.parseArray(sJSONObject.getString("be_invite_user_list"), User.class);
                        onSuccessGetData(invatedLists);
                    } else{
                        noMoreToLoad();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("邀请接口返回数据" + response);
                // Runs after the try, so it runs even when parsing failed. The list turns red only
                // while neither the friends row nor the invited-users title has been made visible.
                // This class only ever sets them to VISIBLE, so once either appears, later pages
                // keep the white background.
                if(tvInvatesTitle.getVisibility() == View.GONE && layoutInvateFriends.getVisibility()==View.GONE){
                    listview.setBackgroundColor(getResources().getColor(R.color.color_btnVote_red_v202));
                }else{
                    listview.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onFailure(String responseTip, String response) {
                hiddenLoading();
                CustomToast.showText(responseTip);
            }
        };
        APIServiceManager.requestAPIService(this,APIServiceManager.POST_METHOD, httpEntity, "https://www.market.example/api/user/get_invite_info",null );

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.ll_rightLayout:
                // Opens the invite help page in the in-app web screen under its own title.
                IntentUtil.intentStartMyLoadWebActivity(context,"邀请说明","http://www.market.example/site/help_invite.html?nohead=1",true);
                break;
            case R.id.tvInvatedBtn:
                ShareEntity shareEntity = new ShareEntity();
                AppInfo appInfo = new AppInfo();
                appInfo.iconId = R.drawable.share_logo;
                // The share text puts the nickname into a format string, and the link carries the
                // user's id, both taken from the mine snapshot. shareUtil must already exist,
                // which initData ensures before it sets this listener.
                appInfo.content = String.format(getString(R.string.text_share_gourd_context),mine.nickname);
                appInfo.url = "http://www.market.example/site/invite.html?vid=" + mine.user_id;
                appInfo.title = getResources().getString(R.string.text_share_gourd_title);
                shareEntity.appInfo = appInfo;
                shareEntity.type = ShareEntity.Type.invate;
                shareUtil.showShareDialog(shareEntity);
                break;
        }
    }

}
