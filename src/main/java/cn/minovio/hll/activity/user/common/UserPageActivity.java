/*
 * Shows one user's profile page, identified by the "user_id" intent extra, as a vertical pager.
 * The first page is a header of profile details. The second page is a paged list of that user's
 * posts, goods or auctions, and it is added only after a fetch returns items. getData sends each
 * page request to whatever requestUrl currently holds; its success handler refreshes the header
 * through showUserInfo, picks the list key that matches requestUrl and hands the items to the
 * paging base. The category popup, built on the first header refresh, rewrites requestUrl and
 * reloads page 1, so requestUrl ties the popup, the request and the response parsing together.
 * Changing the background is a chain: background dialog, image selector, crop, upload, then saving
 * the uploaded name to the profile. A broadcast receiver registered in onCreate and unregistered
 * in onDestroy forwards comment, like and nickname changes to the list adapter.
 */
package cn.minovio.hll.activity.user.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.adapter.DividerItemDecoration;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.found.search.SearchActivity;
import cn.minovio.hll.activity.user.userinfo.IdentityActivity;
import cn.minovio.hll.activity.user.userinfo.ProfileActivity;
import cn.minovio.hll.activity.user.userinfo.UserGrowthLevelActivity;
import cn.minovio.hll.activity.user.userinfo.UserInterestActivity;
import cn.minovio.hll.adapter.AttentionAdapter;
import cn.minovio.hll.adapter.HisAllClassAdapter;
import cn.minovio.hll.adapter.ViewPagerAdapter;
import cn.minovio.hll.app.AppConfig;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.entity.AppInfo;
import cn.minovio.hll.entity.ClassType;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultUpload;
import cn.minovio.hll.entity.ResultUserInfo;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.Tags;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.BaseHttpResponse;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.httpnet.net.finalhttp.callback.ResultCallBack;
import cn.minovio.hll.thirdparty.multi_image_selector.MultiImageSelectorActivity;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.UserPageImageShowView;
import cn.minovio.hll.widget.VerticalViewPager;
import cn.minovio.hll.widget.recyclerlayoutmanager.FullyLinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.ui.ChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：用户主页
 */
public class UserPageActivity extends PagingListActivity implements View.OnClickListener {
    /**
     * This activity itself, assigned at the start of onCreate; dialogs, adapters and intents below
     * use it as their Context, so nothing that reads it may run before onCreate.
     */
    private Activity context;
    /**
     * List adapter for the second pager page; created in onCreate with the OTHER type and also the
     * target of every broadcast the receiver handles.
     */
    private AttentionAdapter adapter;
    public static int USER_PAGE_OTHER = 0x111;
    @Bind(R.id.btn_profile)
    Button btnProfile;
    @Bind(R.id.iv_v)
    ImageView ivV;
    @Bind(R.id.certificate)
    TextView certificate;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.brief)
    TextView brief;
    @Bind(R.id.layoutMyInterest)
    LinearLayout layoutMyInterest;
    @Bind(R.id.layoutMyIdentity)
    LinearLayout layoutMyIdentity;
    @Bind(R.id.interest)
    TextView interest;
    @Bind(R.id.identity)
    TextView identity;
    @Bind(R.id.fans_num)
    TextView fansNum;
    @Bind(R.id.prestige_num)
    TextView prestigeNum;
    @Bind(R.id.honesty_num)
    TextView honestyNum;
    @Bind(R.id.num_view)
    LinearLayout numView;
    @Bind(R.id.follow)
    Button follow;
    @Bind(R.id.chat)
    Button chat;
    @Bind(R.id.ivAuthType)
    ImageView ivAuthType;
    @Bind(R.id.tvUserLevel)
    TextView tvUserLevel;
    /**
     * The list page view holding the RecyclerView. onCreate inflates it but does not add it to the
     * pager; isUserHaveList appends it as page two the first time a fetch returns at least one
     * item.
     */
    private View down;

    //图片空白的加载
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    /**
     * Placeholder options for background images, shared by the header background, the full-screen
     * background dialog and the refresh after an upload.
     */
    protected DisplayImageOptions optionsBg = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_userbg);
    @Bind(R.id.tv_NoListMsg)
    TextView tvNoListMsg;
    @Bind(R.id.iv_ListMsgUp)
    ImageView ivListMsgUp;

    //头像和二维码图片地址
    private List<String> imgs;

    //封面图片
    ImageView img;
    //更换背景按钮
    Button change;
    //对话框
    private Dialog dialog;
    ImageView bg_down;

    /**
     * Category popup, created only by initClassType on the first user data; the title click
     * handler shows it, so it exists only after a successful fetch has carried user_data.
     */
    private PopupWindow popup;
    /**
     * Content view of the category popup. It stays null until initClassType runs, and that null
     * check is the flag showUserInfo and onPageSelected use to tell whether the popup has been
     * built.
     */
    private View popView;
    /**
     * Icons for the five popup entries; index by index this array, drawableSelectedIds and txts
     * describe the same entry (0 all, 1 posts, 2 goods, 3 auctions, 4 search). initClassType walks
     * all three arrays with drawableIds.length, so they must keep equal lengths.
     */
    private int[] drawableIds = {
            R.drawable.his_top_class_all, R.drawable.his_top_share, R.drawable.his_top_class_goods,
            R.drawable.his_top_class_auction, R.drawable.his_top_class_search

    };
    private int[] drawableSelectedIds = {
            R.drawable.top_class_all_select, R.drawable.top_class_share_select, R.drawable.top_class_car_select,
            R.drawable.top_class_sell_goods_select, R.drawable.his_top_class_search
    };
    /**
     * Labels matching the icon arrays by index; entries 0 to 3 get a count appended in
     * initClassType, and entry 4 (search) is used as is.
     */
    private String[] txts = {"全部", "帖子", "商品", "拍品", "搜索"};

    /**
     * Unfollow confirmation, built on first use in showUnFollowDialog and reused afterwards.
     */
    CustomDialog unFollowDialog;
    /**
     * Full-screen background dialog, built on first use; the visibility of its change button is
     * decided only at that first build.
     */
    Dialog bgDialog;
    /**
     * Target file for the system crop screen, created by cropPicture and read back when the CROP
     * result arrives.
     */
    private File cropFile;
    /**
     * Request code of the crop screen; onActivityResult uploads cropFile when this code returns
     * RESULT_OK.
     */
    public static final int CROP = 3; // 截取照片
    /**
     * Request code of the image selector; its result feeds the first chosen path into cropPicture.
     */
    public static final int REQUEST_IMAGE = 1222;
    /**
     * Pager adapter over views; notified when isUserHaveList adds the list page.
     */
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Pager pages in order: the header is added in onCreate and the list page later, so a size of
     * 1 means the list page is still missing.
     */
    List<View> views;
    private TextView titleCenter;
    View titlebar;
    ImageView bg;
    RecyclerView listview;

    /**
     * Remark-name input dialog, created by builder.show() on first use and reshown afterwards, so
     * its EditText keeps the last typed text.
     */
    AlertDialog alertDialog;
    //接口访问的地址
    private String requestUrl = "https://www.app.example/api/user/user_summary_list";
    /**
     * Receiver registered in onCreate and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Logged-in user, read once when the activity is constructed; comparing its id with user_id
     * decides whether this is the viewer's own page.
     */
    User mine = User.getUser();
    /**
     * Created with the no-argument constructor, so it dispatches on the looper of the thread that
     * constructs the activity, the main thread; the profile image view posts share requests to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // UserPageImageShowView sends this message through the handler with the QR image
                // URL in obj, and the handler turns it into a QR code share dialog.
                case UserPageImageShowView.TAG_SHARERQCODE:
                    ShareUtil shareUtil = new ShareUtil(UserPageActivity.this);
                    ShareEntity shareEntity = new ShareEntity();
                    AppInfo appInfo = new AppInfo();
                    // The QR image URL from the message becomes the shared app URL, and the QRCode
                    // type selects the QR share layout.
                    appInfo.setUrl((String) msg.obj);
                    shareEntity.appInfo = appInfo;
                    shareEntity.type = ShareEntity.Type.QRCode;
                    shareUtil.showShareDialog(shareEntity);
                    break;
            }
        }
    };

    /**
     * Latest user parsed from user_data. It is null until the first success, and onClick ignores
     * every click while it is null because each case reads it.
     */
    User user;
    /**
     * Id of the profile being shown; it comes from the intent and is sent with every list, follow
     * and unfollow request.
     */
    String user_id;

    //region 获取数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The intent must carry extras with a "user_id" string; getExtras() returns null for an
        // intent without extras, and this call would then throw.
        user_id = getIntent().getExtras().getString("user_id");
        setContentViewUnbind(R.layout.activity_user_page);

        VerticalViewPager verticalViewPager = (VerticalViewPager) findViewById(R.id.pager);
        titlebar = findViewById(R.id.titlebar);
        titleCenter = (TextView) findViewById(R.id.title_center);
        bg = (ImageView) findViewById(R.id.bg);
        views = new ArrayList<>();
        // The header is inflated without a parent and ButterKnife binds the @Bind fields against
        // it, so those fields refer to views inside this page, not the activity content view.
        View top = LayoutInflater.from(context).inflate(R.layout.activity_user_page_top, null);
        ButterKnife.bind(this, top);
        // Own page: follow and chat buttons are hidden. Another user's page: the edit-profile
        // button is hidden and follow and chat get this activity as their click listener.
        if (mine != null && mine.getUser_id().equals(user_id)) {
            follow.setVisibility(View.GONE);
            chat.setVisibility(View.GONE);
        } else {
            btnProfile.setVisibility(View.GONE);
            follow.setOnClickListener(this);
            chat.setOnClickListener(this);
        }
        down = LayoutInflater.from(context).inflate(R.layout.activity_user_page_listview, null);
        // The RecyclerView lives inside the detached list page, so it is wired up now even though
        // that page joins the pager only after data arrives.
        listview = (RecyclerView) down.findViewById(R.id.listview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listview.setLayoutManager(mLayoutManager);
        // Only the header goes in at first, so the pager starts with a single page.
        views.add(top);
        viewPagerAdapter = new ViewPagerAdapter(views);
        verticalViewPager.setAdapter(viewPagerAdapter);
        adapter = new AttentionAdapter(context, AttentionAdapter.Type.OTHER);
        // Hands the RecyclerView and adapter to the paging base that PagingListActivity provides,
        // before any getData call fills them.
        initPagingList(listview, adapter, null);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Topics open by their share_id and every other index_type by its product_id; a
                // null item at the position is ignored.
                Product product = adapter.getItemData(position);
                if (product != null)
                    DispatchUriOpen.getInstance().dispathOpenToDetail(UserPageActivity.this, product.index_type, product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
            }
        });
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    titleCenter.setVisibility(View.GONE);
                    titlebar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                } else {
                    titleCenter.setVisibility(View.VISIBLE);
                    titleCenter.setTextColor(getResources().getColor(R.color.white));
                    if (popView == null)
                        titleCenter.setText("全部");
                    titlebar.setBackgroundColor(getResources().getColor(android.R.color.black));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Hidden at start because the pager opens on the header page; onPageSelected shows it once
        // the list page is selected.
        titleCenter.setVisibility(View.GONE);
        titleCenter.setText(R.string.all);
        titleCenter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.his_top_class_profile, 0);
        titleCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs popup to be built, which happens only after the first fetch carrying
                // user_data; the title is visible only on the list page, and that page appears
                // only after a fetch.
                popup.showAtLocation(v, Gravity.CENTER, 0, DisplayUtil.getScreenHeight(UserPageActivity.this));
            }
        });
        // The header background opens the background dialog through onClick, which chooses between
        // changeable and view-only.
        bg.setOnClickListener(this);

        // Each of the five actions is handled by ReceiveBroadCast; adding an action here without a
        // matching case leaves it ignored.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.comment.add");
        filter.addAction("action.comment.delete");
        filter.addAction("action.like.add");
        filter.addAction("action.like.delete");
        filter.addAction("action.edit.setting");
        registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void getData(int page) {
        // Stored before the request so isUserHaveList can tell whether an empty result belongs to
        // the first page.
        this.page = page;
        LogUtil.d("加载数据--userSummaryList");
        // The endpoint is the current requestUrl, so the category picked in the popup decides what
        // list comes back.
        API.userSummaryList2(page, PAGESIZE, user_id, null, 1, requestUrl,
                new ResultCallBack() {
                    @Override
                    public void prepare(String url) {
                        showLoading();
                    }

                    @Override
                    public void success(BaseHttpResponse resultInfo) {
                        try {
                            // RESPONSE_INFO must be a JSON object string; a parse error goes to
                            // the catch below.
                            JSONObject object = new JSONObject(resultInfo.RESPONSE_INFO);

                            // Any page response that carries a non-null user_data refreshes the
                            // header and gives the adapter the fresh user, so the header follows
                            // the latest fetch.
                            if (object.has("user_data") && !object.isNull("user_data")) {
                                user = JSON.parseObject(object.getString("user_data"), User.class);
                                //更新界面
                                showUserInfo(user);
                                adapter.setCurrentUser(user);
                            }
                            List<Product> products = null;
                            // Each endpoint stores its items under its own key. For example, after
                            // picking the goods entry requestUrl ends in /user/goods and the items
                            // come from "goods_list". If requestUrl matches none of these,
                            // products stays null and is treated as an empty page.
                            if (requestUrl.equals("https://www.app.example/api/user/user_summary_list"))
                                products = ReceJson.getInstance().receProductLists(object.getString("ps_list"));
                            else if (requestUrl.equals("https://www.app.example/api/user/share"))
                                products = ReceJson.getInstance().receProductLists(object.getString("share_list"));
                            else if (requestUrl.equals("https://www.app.example/api/user/goods"))
                                products = ReceJson.getInstance().receProductLists(object.getString("goods_list"));
                            else if (requestUrl.equals("https://www.app.example/api/user/auction"))
                                products = ReceJson.getInstance().receProductLists(object.getString("auction_list"));
                            else if (requestUrl.equals("https://www.app.example/api/user/nosale"))
                                products = ReceJson.getInstance().receProductLists(object.getString("nosale_list"));

                            // Runs before onSuccessGetData so the list page is already in the
                            // pager when the adapter receives the items.
                            isUserHaveList(products);
                            onSuccessGetData(products);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(int code, String description) {
                        // Loading is hidden here and again in end(); the description is shown to
                        // the user as a toast.
                        hiddenLoading();
                        CustomToast.showText(description);
                    }

                    @Override
                    public void end() {
                        // Called after success or failure, letting the paging base finish its
                        // loading state whatever the result.
                        onEndGetData();
                        hiddenLoading();
                    }
                });
    }

    private boolean isUserHaveList(List list) {
        // Empty or null result: the "no list" message shows only for page 1 (page <= 1). For
        // example, an empty page 1 shows the message, while an empty page 3 just returns false and
        // leaves the views as they are.
        if (list == null || list.size() <= 0) {
            if (page <= 1) {
                tvNoListMsg.setVisibility(View.VISIBLE);
                ivListMsgUp.setVisibility(View.GONE);
            }
            return false;
        } else {
            // Adds the list page only once, when the pager still holds just the header; later
            // non-empty pages only notify the adapter.
            if (views.size() == 1) {
                views.add(down);
            }
            viewPagerAdapter.notifyDataSetChanged();
            tvNoListMsg.setVisibility(View.GONE);
            ivListMsgUp.setVisibility(View.VISIBLE);
            return true;
        }
    }

    //endregion

    @TargetApi(23)
    private void showUserInfo(final User user) {
        // Called again on every success carrying user_data, so it must be repeatable: tag layouts
        // are cleared before refilling, the follow state is rewritten, and only the popup is built
        // just once.
        ImageLoader.getInstance().displayImage(user.face, ivHead, options);
        // Replaced on every refresh so the click handler sees the latest user; it logs the click
        // and opens the profile dialog.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击头像", "个人主页-" + user.getNickname());
                showInfo(user);
            }
        });


        LogUtil.d("用户主页背景图：" + user.getLongbackground());
        ImageLoader.getInstance().displayImage(user.getLongbackground(), bg, optionsBg);
        //设置认证
        boolean certification = ViewTextUtil.getInstance().isUserCertification(user.certification, user.getRohs_type(), ivV);
        if (!certification) {
            certificate.setText("未认证");
            ivAuthType.setVisibility(View.GONE);
        } else {
            ivAuthType.setVisibility(View.VISIBLE);
            certificate.setText(user.certification);
            if (user.getRohs_type() == 1) {
                ivAuthType.setImageResource(R.drawable.icon_mechanism);
            } else {
                ivAuthType.setImageResource(R.drawable.icon_realname);
            }
        }

        //设置昵称
        username.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
        //简介
        brief.setText(TextUtils.isEmpty(user.getBrief()) ? "未设置签名" : user.getBrief());

        // Identity tags are drawn only when the list is non-empty; with an empty list neither view
        // is touched. Own page: clickable chips in layoutMyIdentity. Another user: one line of
        // text in identity.
        if (user.getUser_identity_list().size() > 0) {
            if (mine != null && mine.user_id.equals(user.user_id)) {
                identity.setVisibility(View.GONE);
                layoutMyIdentity.setVisibility(View.VISIBLE);
                layoutMyIdentity.removeAllViews();

                for (int i = 0; i < user.getUser_identity_list().size(); i++) {

                    final Tags tags = user.getUser_identity_list().get(i);

                    TextView textView = new TextView(UserPageActivity.this);
                    textView.setBackground(getResources().getDrawable(R.drawable.selector_tv_indentity));
                    LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lP.setMargins(10, 0, 10, 0);
                    textView.setLayoutParams(lP);
                    textView.setPadding(15, 8, 15, 8);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setTextSize(12);
                    textView.setText(tags.getTagname());
                    // A TextView is built for every tag but only indices 0 to 4 are attached, so 7
                    // tags show 5 chips.
                    if (i < 5) {
                        layoutMyIdentity.addView(textView);
                    }
                }

            } else {
                String id = "身份\ufe55";
                identity.setVisibility(View.VISIBLE);
                layoutMyIdentity.setVisibility(View.GONE);
                // Every tag name is appended followed by two spaces, with no limit on how many
                // tags are shown.
                for (Tags tags : user.getUser_identity_list()) {
                    id += tags.getTagname() + "  ";
                }
                identity.setText(id);
            }
        }
        // Same split as the identity tags: chips, at most five, on the own page and one text line
        // for other users; an empty list leaves both views as they were.
        if (user.getUser_interest_list().size() > 0) {
            if (mine != null && mine.user_id.equals(user.user_id)) {
                interest.setVisibility(View.GONE);
                layoutMyInterest.setVisibility(View.VISIBLE);
                layoutMyInterest.removeAllViews();

                for (int i = 0; i < user.getUser_interest_list().size(); i++) {
                    final Tags tags = user.getUser_interest_list().get(i);

                    TextView textView = new TextView(UserPageActivity.this);
                    textView.setBackground(getResources().getDrawable(R.drawable.selector_tv_update));
                    LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lP.setMargins(10, 0, 10, 0);
                    textView.setLayoutParams(lP);
                    textView.setPadding(15, 8, 15, 8);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setTextSize(12);
                    textView.setText(tags.getTagname());
                    if (i < 5) {
                        layoutMyInterest.addView(textView);
                    }
                }
            } else {
                interest.setVisibility(View.VISIBLE);
                layoutMyInterest.setVisibility(View.GONE);
                String in = "兴趣\ufe55";
                for (Tags tags : user.getUser_interest_list()) {
                    in += tags.getTagname() + "  ";
                }
                interest.setText(in);
            }
        }
        // Fans count goes to fansNum and follow count to prestigeNum, each with "0" as the default
        // text passed to DataUtil. credit_num is turned into a string before being shown in
        // honestyNum.
        DataUtil.setTextViewValue(user.getFans_num(), fansNum, "0");
        DataUtil.setTextViewValue(user.getFollow_num(), prestigeNum, "0");
        DataUtil.setTextViewValue(user.getCredit_num() + "", honestyNum, "0");
        // Empty credit_lv shows "LV.0"; a value of "3" shows "LV.3".
        tvUserLevel.setText(TextUtils.isEmpty(user.getCredit_lv()) ? "LV.0" : "LV." + user.getCredit_lv());
        // Also writes is_follow back into user, which the follow button reads to choose between
        // following and unfollowing.
        updateFollowText(user.getIs_follow() == 1);
        // A value of 1 hides the counts row. Nothing here shows it again, so once hidden it stays
        // hidden for the life of this activity.
        if (user.getIs_follow_close() == 1)
            numView.setVisibility(View.GONE);

        // Built only on the first user data, so the counts in the popup labels come from that
        // first response and are not refreshed later.
        if (popView == null) { //分类选项
            initClassType(user);
        }
    }

    /**
     * Follows user_id. The button changes to the followed state only after the server reports
     * success; a failure only shows its description as a toast.
     */
    private void follow() {
        API.addContact(user_id, "", new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultBase result) {
                updateFollowText(true);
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
    }

    private void showUnFollowDialog() {
        // Built once and reused. Confirming starts deleteContact and dismisses at once without
        // waiting, and the button switches back to "+关注" only when that request succeeds.
        if (unFollowDialog == null) {
            unFollowDialog = new CustomDialog(context);
            unFollowDialog.setTitle("确定不再关注此人？");
            unFollowDialog.setYesButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    API.deleteContact(user_id, new CallBack<ResultBase>() {
                        @Override
                        public void prepare(String url) {
                            showLoading();
                        }

                        @Override
                        public void success(ResultBase result) {
                            updateFollowText(false);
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
                    dialog.dismiss();

                }

            });
            unFollowDialog.setNoButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        unFollowDialog.show();
    }

    /**
     * 更新刷新关注状态及文本
     *
     * @param is_follow
     */
    private void updateFollowText(boolean is_follow) {
        // Keeps the button and user.is_follow in step. It needs user to be non-null: showUserInfo
        // calls it after user is set, and the follow callbacks are reached only through onClick,
        // which requires user.
        if (is_follow) {
            follow.setText("已关注");
            follow.setBackgroundResource(R.drawable.bg_search);
            user.setIs_follow(1);
            follow.setTextColor(context.getResources().getColor(R.color.aluminum));
        } else {
            follow.setText("+关注");
            follow.setBackgroundResource(R.drawable.bg_follow_checkable);
            user.setIs_follow(0);
            follow.setTextColor(context.getResources().getColor(R.color.red));
        }
    }


    @Override
    public void onClick(View v) {
        // All cases read user, so every click is ignored until the first fetch has delivered
        // user_data.
        if (user != null)
            switch (v.getId()) {
                case R.id.bg://用户背景图
                    // Only the owner of the page gets the change button in the background dialog;
                    // other viewers just see the image.
                    if (mine != null && mine.user_id.equals(user.user_id)) {
                        showBackgroundDialog(true);
                    } else {
                        showBackgroundDialog(false);
                    }
                    break;
                case R.id.chat://私信
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("对话", "个人主页-" + user.getNickname());
                    Intent intent = new Intent(context, ChatActivity.class);
                    // The whole User object is passed to the chat screen under the "user" extra.
                    intent.putExtra("user", user);
                    context.startActivity(intent);
                    break;
                case R.id.btn_share://分享
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("分享", "个人主页-" + user.getNickname());
                    ShareUtil shareUtil = new ShareUtil(context);
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.user = user;
                    shareEntity.type = ShareEntity.Type.user;
                    shareUtil.showShareDialog(shareEntity);
                    break;
                case R.id.btn_profile:
                    //编辑资料
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点编辑资料", "个人主页-" + user.getNickname());
                    IntentUtil.go2Activity(context, ProfileActivity.class, null, true);
                    break;
                case R.id.layoutMyIdentity:
                    Intent intentIdentity = new Intent(context, IdentityActivity.class);
                    // Identity and interest editors share request code 273; onActivityResult
                    // recognises their return by result code, not by this request code.
                    startActivityForResult(intentIdentity, 273);
                    break;
                case R.id.layoutMyInterest:
                    Intent intentInterest = new Intent(context, UserInterestActivity.class);
                    startActivityForResult(intentInterest, 273);
                    break;
                case R.id.fans_view://点粉丝
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点粉丝", "个人主页-" + user.getNickname());
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", user.getUser_id());
                    // The fans list is opened for the profile's user id, passed under "user_id".
                    IntentUtil.go2Activity(context, FansListActivity.class, bundle, false);
                    break;
                case R.id.prestige_view://点关注
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点关注", "个人主页-" + user.getNickname());
                    Bundle bundle1 = new Bundle();
                    // Type 3 and VISIT_USER_ID tell ContactActivity to list the people this
                    // profile follows.
                    bundle1.putInt("type", 3);
                    bundle1.putString("VISIT_USER_ID", user.getUser_id());
                    IntentUtil.go2Activity(this, ContactActivity.class, bundle1, true);
                    break;
                case R.id.honesty_view://等级
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点等级", "个人主页-" + user.getNickname());
                    Bundle bundle2 = new Bundle();
                    // The full user is passed as a Parcelable under "UserInfo" to the growth-level
                    // screen.
                    bundle2.putParcelable("UserInfo", user);
                    IntentUtil.go2Activity(this, UserGrowthLevelActivity.class, bundle2, true);
                    break;
                case R.id.follow:
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点关注", "个人主页-" + user.getNickname());
                    // is_follow 1 asks for confirmation before unfollowing; any other value
                    // follows at once.
                    if (user.getIs_follow() == 1)
                        showUnFollowDialog();
                    else
                        follow();
                    break;
            }
    }


    /**
     * 设置背景
     */
    private void showBackgroundDialog(boolean isChange) {
        // The dialog and its views are built once, and isChange affects only this first build;
        // since user_id is fixed for the activity, the owner check gives the same answer each
        // time.
        if (bgDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.change_pic, null);
            img = (ImageView) view.findViewById(R.id.img);
            change = (Button) view.findViewById(R.id.change);
            if (isChange)
                change.setVisibility(View.VISIBLE);
            else
                change.setVisibility(View.GONE);
            bgDialog = new Dialog(this, R.style.Dialog_Fullscreen);
            bgDialog.setContentView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bgDialog.dismiss();
                }
            });
        }
        // Image and change listener are refreshed on every show, so after an upload the dialog
        // shows the new background stored in user.
        String url = user.getLongbackground();
        change.setText("更换背景");
        ImageLoader.getInstance().displayImage(url, img, optionsBg);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserPageActivity.this, MultiImageSelectorActivity.class);
                // 是否显示相机
                intent.putExtra("show_camera", true);
                // 选择数量模式
                intent.putExtra("select_count_mode", 0);
                // The selector's result comes back as REQUEST_IMAGE and continues in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_IMAGE);

            }
        });
        bgDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch handles the crop result. It reads cropFile, which only cropPicture sets, so
        // a crop result can only follow a crop started from this activity.
        if (requestCode == CROP && resultCode == Activity.RESULT_OK) {
            String path = cropFile.getAbsolutePath();
            // Starts the upload of the cropped JPEG; upload then saves the returned name as the
            // new background.
            upload(path);

            //更换背景
        } else if (requestCode == REQUEST_IMAGE) {//选图
            if (resultCode == Activity.RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path != null && path.size() > 0) {
                    Uri uri = Uri.fromFile(new File(path.get(0)));
                    cropPicture(uri, 1080, 1920, 540, 960);
                }
            }
        } else if (resultCode == IdentityActivity.mResultCode || resultCode == UserInterestActivity.RESULTCODE) {
            getData(1);
        }
    }

    /**
     * Launches the system crop screen. With return-data false the result is written to cropFile,
     * not returned as a Bitmap, and the CROP request code brings control back to onActivityResult.
     */
    public void cropPicture(Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.
        intent.putExtra("aspectX", aspectX);// 这两项为裁剪框的比例.
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);// 图片输出大小
        intent.putExtra("outputY", outputY);
        // The millisecond timestamp gives each crop its own file under AppConfig.IMAGES_FOLDER. If
        // createNewFile fails, the exception is only printed and the crop screen is still launched
        // with this path.
        cropFile = new File(AppConfig.IMAGES_FOLDER + "crop"
                + System.currentTimeMillis() + ".jpg");
        try {
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri cropUri = Uri.fromFile(cropFile);
        // 裁剪结果写入该文件
        intent.putExtra("output", cropUri);
        intent.putExtra("return-data", false);// 是否将数据保留在Bitmap中返回
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());// 返回格式
        // noFaceDetection asks the crop screen not to look for faces in the image.
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP);
    }

    private void upload(String path) {
        // Upload, then save: on success the server's first temporary name becomes the background
        // URL and is passed to add_longbackground.
        API.upload(new File(path), new CallBack<ResultUpload>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultUpload result) {
                CustomToast.showText(result.getTips());
                // Expects tmp_name to hold at least one entry. The local user and the header
                // change right away, before the profile update request has answered.
                user.setLongbackground(result.getRESPONSE_INFO().getTmp_name().get(0));
                ImageLoader.getInstance().displayImage(user.getLongbackground(), bg, optionsBg);
                add_longbackground(user.getLongbackground());
                // Closes the background dialog only on success; after a failure the dialog stays
                // open so another image can be picked.
                bgDialog.dismiss();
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
    }


    private void add_longbackground(final String url) {
        // Saves the uploaded background to the profile. On success User.updateLongBg gets the user
        // and url; on failure only a toast is shown and the already-changed header image is not
        // reverted.
        API.add_longbackground(url, new CallBack<ResultUserInfo>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultUserInfo resultUserInfo) {
                User.updateLongBg(user, url);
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
    }

    /**
     * 分类弹窗
     *
     * @param user
     */
    private void initClassType(final User user) {
        // Builds the category popup from the user's counts. It runs once, and assigning popView
        // here stops showUserInfo and onPageSelected from building or overwriting it again.
        popView = getLayoutInflater().inflate(R.layout.layout_class_type_popu, null);
        ImageView imageView = (ImageView) popView.findViewById(R.id.top_class);
        RecyclerView orderTypeList = (RecyclerView) popView.findViewById(R.id.list_order_type);
        int dividerColor = getResources().getColor(R.color.white);
        int dividerHeight = (int) getResources().getDimension(R.dimen.line_size);
        orderTypeList.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL,
                dividerColor, dividerHeight));
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderTypeList.setLayoutManager(mLayoutManager);

        // Five entries, one per icon. With share_num 4, product_num 2 and auction_num 1 the labels
        // are "全部(7)", "帖子(4)", "商品(2)", "拍品(1)" and "搜索"; the search entry shows no count.
        List<ClassType> list = new ArrayList<>();
        for (int i = 0; i < drawableIds.length; i++) {
            ClassType item = new ClassType();
            item.drawableId = drawableIds[i];
            item.drawableSelectId = drawableSelectedIds[i];
            if (i == 0)
                item.num = user.share_num + user.product_num + user.auction_num;
            else if (i == 1)
                item.num = user.share_num;
            else if (i == 2)
                item.num = user.product_num;
            else if (i == 3)
                item.num = user.auction_num;
            if (i == 4) {
                item.type = txts[i];
            } else {
                item.type = txts[i] + "(" + item.num + ")";
            }
            list.add(item);
        }
        // The title starts on the "all" entry, matching the initial summary-list requestUrl and
        // the selection set just below.
        titleCenter.setText(list.get(0).type);//设置第一个为全部
        final HisAllClassAdapter mAdapter = new HisAllClassAdapter(this, HisAllClassAdapter.Type.CLASS_LAYOUT);
        mAdapter.refresh(list);
        orderTypeList.setAdapter(mAdapter);
        mAdapter.setSelectPosition(0);
        mAdapter.notifyDataSetChanged();
        // Full screen width and parent height, with focus, so the popup covers the page. The empty
        // ColorDrawable background together with setOutsideTouchable lets a touch outside close
        // it.
        popup = new PopupWindow(popView, DisplayUtil.getScreenWidth(this),
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(R.style.PopupTopClassAnimation);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, long l) {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击标题", "个人主页-" + user.getNickname());
                // Entries 0 to 3 update the title and selection, switch requestUrl and reload from
                // page 1. Entry 4 opens search limited to this user's id, with FROMTYPE_TAG 2,
                // without changing the selection. The popup closes in every case.
                if (i < 4) {
                    titleCenter.setText(mAdapter.getItemData(i).type);
                    mAdapter.setSelectPosition(i);
                    mAdapter.notifyDataSetChanged();
                    if (i == 0)
                        requestUrl = "https://www.app.example/api/user/user_summary_list";
                    else if (i == 1)
                        requestUrl = "https://www.app.example/api/user/share";
                    else if (i == 2)
                        requestUrl = "https://www.app.example/api/user/goods";
                    else if (i == 3)
                        requestUrl = "https://www.app.example/api/user/auction";
                    // Shows loading right away; prepare() calls showLoading again once the request
                    // starts.
                    showLoading();
                    getData(1);
                } else if (i == 4) {
                    // Reads the activity's user rather than the captured parameter, so search uses
                    // the latest fetched user and is skipped if it is null.
                    if (UserPageActivity.this.user != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("FROMTYPE_TAG", 2);
                        bundle.putString("search_user_id", UserPageActivity.this.user.getUser_id());
                        IntentUtil.intentStartActivity(UserPageActivity.this, SearchActivity.class, bundle);
                    }
                }
                popup.dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });

    }

    /**
     * Remark-name button inside the profile dialog. It is assigned when the dialog is built, and
     * its visibility is set again on every show.
     */
    private View edit_name;

    /**
     * 显示人员信息
     *
     * @param user
     */
    private void showInfo(final User user) {
        // Built once: the avatar URL first, then the QR code URL with the user id and the app's
        // versionName as query parameters. The profile image view receives them in that order.
        if (imgs == null) {
            imgs = new ArrayList<>();
            imgs.add(user.face);
            //二维码地址
            String Qrcode = "https://www.app.example/api/user/QRCode?user_id=" + user.getUser_id()
                    + "&minovio_client_system=android&minovio_version="
                    + DeviceUtils.getPackageInfo(AppContext.context).versionName;
            imgs.add(Qrcode);
        }
        // Built once from the user given on the first click, so later changes such as a new remark
        // name are not redrawn in it; only edit_name is updated on each show.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog_Fullscreen);
            View view = getLayoutInflater().inflate(R.layout.layout_user_page_dialog, null);

            UserPageImageShowView imgView = (UserPageImageShowView) view.findViewById(R.id.image_showView);
            // The image view is screen width wide and screen width plus 8 dp tall.
            imgView.setLayoutParams(new LinearLayout.LayoutParams(Util.screenWidth(context), Util.screenWidth(context) + Util.dp2px(context, 8)));
            LinearLayout outSideView = (LinearLayout) view.findViewById(R.id.layout_outside);
            TextView nameTv = (TextView) view.findViewById(R.id.user_name);
            edit_name = view.findViewById(R.id.edit_name);
            TextView address = (TextView) view.findViewById(R.id.address);
            TextView number = (TextView) view.findViewById(R.id.number);
            TextView brief = (TextView) view.findViewById(R.id.brief);
            TextView left = (TextView) view.findViewById(R.id.left);
            TextView right = (TextView) view.findViewById(R.id.right);
            left.setText("“");
            right.setText("”");
            // With a remark name the label reads "alias(nick)"; without one, only the nickname is
            // shown.
            if (TextUtils.isEmpty(user.getBkname())) {
                nameTv.setText(user.getNickname());
            } else {
                nameTv.setText(user.getBkname() + "(" + user.getNickname() + ")");
            }
            // A missing province or city becomes an empty string, so the label can be just a
            // space.
            address.setText((TextUtils.isEmpty(user.province) ? "" : user.province) + " " + (TextUtils.isEmpty(user.city) ? "" : user.city));
            // sex 1 shows the male icon and any other value the female icon.
            if (user.sex == 1) {
                address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.his_gender_man, 0);
            } else {
                address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.his_gender_woman, 0);
            }
            number.setText("" + user.hulu_num);
            brief.setText(user.brief);
            // Gives the image view the URL list, the click listener that closes the dialog, and
            // the handler that turns a QR share request into a share dialog.
            imgView.initViewData(imgs, listener, handler);
            outSideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view);
        }
        dialog.show();
        // A remark name can be set only when logged in, viewing someone else's page, and following
        // them (is_follow 1); otherwise the button is hidden.
        if (mine == null || mine.getUser_id().equals(user_id) || user.getIs_follow() != 1) { //非好友不能设置备注名
            edit_name.setVisibility(View.GONE);
        } else {
            edit_name.setVisibility(View.VISIBLE);
            edit_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateBkName();
                }
            });
        }
    }

    //点击监听事件
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the large profile image closes the profile dialog.
            switch (v.getId()) {
                case R.id.image_user_page:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 设置指定联系人的备注名
     */
    private void updateBkName() {
        // Built once with a single EditText, so text typed earlier stays when the dialog is
        // reopened.
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final EditText editText = new EditText(context);
            editText.setSingleLine(true);
            editText.setHint("请输入备注名");
            editText.setBackgroundColor(getResources().getColor(R.color.white));
            int padding = Util.dp2px(context, 10);
            editText.setPadding(padding, padding / 2, padding, padding / 2);
            builder.setTitle("备注昵称");
            builder.setView(editText);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The input is trimmed, and an empty result sends no request, so blank remarks
                    // are dropped silently.
                    final String bkname = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(bkname))
                        API.contactUpdate(user.getUser_id(), bkname, new CallBack<ResultBase>() {
                            @Override
                            public void prepare(String url) {
                                showLoading();
                            }

                            @Override
                            public void success(ResultBase resultBase) {
                                // On success the profile dialog closes, and the new remark name
                                // replaces the header username and is stored in user.bkname.
                                CustomToast.showText(resultBase.getTips());
                                UserPageActivity.this.dialog.dismiss();
                                if (!TextUtils.isEmpty(bkname)) {//修改了
                                    username.setText(bkname);
                                    user.setBkname(bkname);
                                } else {
                                    getData(1);
                                }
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
                }
            });
            // builder.show() creates and shows the dialog in one step and returns it, which is
            // kept for reuse.
            alertDialog = builder.show();
        } else {
            alertDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate; it runs before super.onDestroy.
        unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    /**
     * Handles the five actions registered in onCreate. Each one carries an "id" extra that is
     * passed to the matching adapter method, so list items updated on other screens stay current
     * here.
     */
    private class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action.comment.add": {
                    String id = intent.getStringExtra("id");
                    adapter.updateCommentNum(id);
                }
                break;
                case "action.comment.delete": {
                    String id = intent.getStringExtra("id");
                    adapter.deleteCommentNum(id);
                }
                break;
                case "action.like.add": {
                    String id = intent.getStringExtra("id");
                    adapter.updateLikeNum(id);
                }
                break;
                case "action.like.delete": {
                    String id = intent.getStringExtra("id");
                    adapter.deleteLikeNum(id);
                }
                break;
                case "action.edit.setting": {
                    String id = intent.getStringExtra("id");
                    adapter.updateNickName(id);
                }
                break;
            }
        }
    }
}
