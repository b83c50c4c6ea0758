/*
 * Shows one user's profile page: a header filled from a summary request, a three-tab pager of that
 * user's works, auctions and posts, and actions to follow, chat, share, change the background and
 * set a remark name. onCreate reads "user_id" and "IndexShow" from the intent extras, binds the
 * views and starts the profile request. It then builds the pager, registers for EventBus and a set
 * of broadcasts, and finally selects the starting tab. The user field stays null until getData
 * succeeds, so handlers that need it return early before then. Network callbacks share one loading
 * dialog through showLoading and hiddenLoading. Several broadcasts, adapter callbacks and activity
 * results call getData(1) again to refresh the header.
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
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.fragment.user.UserSaleFragment;
import cn.minovio.hll.activity.fragment.user.UserTieziFragment;
import cn.minovio.hll.activity.fragment.user.UserZuopinFragment;
import cn.minovio.hll.activity.user.userinfo.IdentityActivity;
import cn.minovio.hll.activity.user.userinfo.ProfileActivity;
import cn.minovio.hll.activity.user.userinfo.UserGrowthLevelActivity;
import cn.minovio.hll.activity.user.userinfo.UserInterestActivity;
import cn.minovio.hll.adapter.TieZiRecycleViewAdapter;
import cn.minovio.hll.adapter.WorksWarehouseAdapter;
import cn.minovio.hll.adapter.ZuoPinRecycleViewAdapter;
import cn.minovio.hll.app.AppConfig;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.entity.AppInfo;
import cn.minovio.hll.entity.EventBusPager;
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
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.util.dataresolve.ReceJson;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.TabPageIndicator;
import cn.minovio.hll.widget.UserPageImageShowView;
import cn.minovio.hll.widget.dialog.LoadingDialog;

import com.hyphenate.easeui.ui.ChatActivity;
import com.joooonho.SelectableRoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing NotificationShowCountListener lets the works adapter ask this page to reload its
 * header counts.
 */
public class UserPageNewActivity extends FragmentActivity implements View.OnClickListener, WorksWarehouseAdapter.NotificationShowCountListener {
    /**
     * Broadcast action that toggles the guide overlay; it is registered in onCreate together with
     * three other actions.
     */
    public static final String ACTION_GUIDES = "cn.minovio.hll.activity.user.common.UserPageNewActivity";
    /**
     * Page size sent with every getData request; only page 1 is requested from this class.
     */
    public static final int PAGESIZE = 20;
    /**
     * Request code for the image picker; its result is handed on to the system crop screen.
     */
    public static final int REQUEST_IMAGE = 1222;
    /**
     * Request code for the crop intent, also passed when ProfileActivity is opened for a result;
     * onActivityResult uploads cropFile when this code returns RESULT_OK.
     */
    public static final int CROP = 3;
    private Activity context;
    private TextView tvOrder;
    private TextView realname;
    private LinearLayout llFollow;
    private TextView followNumber;
    public LinearLayout llFans;
    private TextView fansNumber;
    private Button tvEditInfo;
    private ImageView bg;
    private SelectableRoundedImageView ivHead;
    private LinearLayout ll_order;
    private LinearLayout ll_realName;
    private ImageButton ibtnShare, ibtnBack;
    private TextView shenfen, xingqu, sign, tvActionBarName;
    private TextView bgContent_Name, bgContent_order, chouti_username;
    private TextView noCertificate;
    private TextView tv_shiming;
    private TextView tvProductNum, tvAuctionNum, tvTieziNum;
    private ViewPager mViewPager;
    private TabPageIndicator mIndicator;
    private int mScreenWidth;
    protected LoadingDialog loadingDialog;
    public Button chat;
    /**
     * Profile being shown; null until the first successful getData, then replaced by each refresh
     * and mutated in place by the follow, remark and background updates.
     */
    User user;
    /**
     * Logged-in user captured when the activity is constructed; its id is compared with user_id to
     * tell the own page from someone else's.
     */
    User mine = User.getUser();
    private Button follow;
    Button change;
    /**
     * Id of the profile owner from the intent extras; passed to the fragments, both adapters and
     * every contact or profile request.
     */
    String user_id;
    String[] titles;
    /**
     * Order here must match titles and the tab indices 0, 1 and 2 used by pageChange and onClick.
     */
    List<Fragment> fragments = new ArrayList<>();
    private MyBroadCastReceiver mReceiver;
    private LinearLayout ll_follow_and_chat;

    /**
     * Handles the four actions added to the IntentFilter in onCreate; it stays registered until
     * onDestroy.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Flips the guide overlay between GONE and VISIBLE on each broadcast, so two
            // broadcasts restore the original state.
            if (action.equals(ACTION_GUIDES)) {
                if (layoutGuide.getVisibility() == View.GONE)
                    layoutGuide.setVisibility(View.VISIBLE);
                else
                    layoutGuide.setVisibility(View.GONE);
            } else if (action.equals("action.edit.setting")) {
                // A new head URL is both saved to the server through save() and shown at once; a
                // new background URL is only displayed, not saved here.
                String update_headUrl = intent.getExtras().getString("update_head");
                String update_bg = intent.getExtras().getString("update_bg");
                if (!TextUtils.isEmpty(update_headUrl)) {
                    save(update_headUrl);
                    ImageLoadManager.getInstance().imageLoadCustomizeView(UserPageNewActivity.this, update_headUrl, ivHead);
                }
                if (!TextUtils.isEmpty(update_bg)) {
                    ImageLoadManager.getInstance().imageLoadByGlide(UserPageNewActivity.this, update_bg, bg);
                }
            } else if (action.equals("update")) {
                // Profile or content changes elsewhere trigger a fresh fetch of page 1 so counts
                // and header stay current.
                getData(1);
            } else if (action.equals("create")) {
                getData(1);
            }
        }
    }

    /**
     * Sends the new face URL together with the current nickname, brief, sex, province and city, so
     * it needs user to be loaded first. On success the head image is reloaded and User.updateHead
     * records the new face on the user object.
     */
    private void save(final String face) {
        API.editInfo(face, user.getNickname(), user.getBrief(),
                user.getSex(), user.getProvince(), user.getCity(), new CallBack<ResultUserInfo>() {
                    @Override
                    public void prepare(String url) {
                        showLoading();
                    }

                    @Override
                    public void success(ResultUserInfo resultUserInfo) {
                        ImageLoadManager.getInstance().imageLoadCustomizeView(UserPageNewActivity.this, face, ivHead);
                        User.updateHead(user, face);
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
     * Both adapters receive the loaded user from getData's success callback through
     * setCurrentUser.
     */
    private ZuoPinRecycleViewAdapter adapter;
    private TieZiRecycleViewAdapter tieZiadapter;
    public static final String ACTION_CREATE = "create";


    @Override
    public void notificationShowGuide(boolean isShow) {

    }

    /**
     * The count value is ignored; any change just refetches the whole header.
     */
    @Override
    public void notificationCount(int count) {
        LogUtil.d("在作品页面重新获取");
        getData(1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page_new);
        context = this;
        // IndexShow picks the starting tab and defaults to 0, the works tab, when the extra is
        // absent.
        if (getIntent() != null) {
            user_id = getIntent().getExtras().getString("user_id");
            indexShow = getIntent().getExtras().getInt("IndexShow", 0);
        }
        // Looked up before initUI because only the broadcast receiver changes this view.
        layoutGuide = findViewById(R.id.layoutGuide);
        mScreenWidth = DeviceUtils.screenWidth(this);
        // Views must exist before getData, since its callbacks write into them, and before
        // initFragment, which needs mViewPager.
        initUI();
        getData(1);
        initFragment();
        // Registration is needed for onEventMainThread and is undone in onDestroy.
        EventBus.getDefault().register(this);
        mReceiver = new MyBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_GUIDES);
        filter.addAction(ACTION_CREATE);
        filter.addAction("action.edit.setting");
        filter.addAction("update");
        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // sent by this app reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }

        // Both adapters share this activity's handler and user_id; their item clicks open the
        // matching detail screen.
        adapter = new ZuoPinRecycleViewAdapter(context, ZuoPinRecycleViewAdapter.Type.OTHER, handler, user_id);
        tieZiadapter = new TieZiRecycleViewAdapter(context, TieZiRecycleViewAdapter.Type.OTHER, user_id, handler);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int position, long l) {
                // The clicked item is kept in the product field before opening its detail.
                product = adapter.getItemData(position);
                if (product != null) {
                    // Topics are opened by share_id, every other index_type by product_id.
                    DispatchUriOpen.getInstance().dispathOpenToDetail(UserPageNewActivity.this, product.index_type,
                            product.index_type == Product.TYPE_TOPIC ? product.share_id : product.product_id);
                }
            }
        });
        tieZiadapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long l) {
                Product shareItem = tieZiadapter.getItemData(position);
                if (shareItem != null) {
                    DispatchUriOpen.getInstance().dispathOpenToDetail(UserPageNewActivity.this, shareItem.index_type, shareItem.index_type == Product.TYPE_TOPIC ? shareItem.share_id : shareItem.product_id);
                }
            }
        });
        // Runs last because it simulates a click on a tab counter, which needs both the views and
        // the pager adapter in place.
        initShowFragment();
    }

    private ImageView ivV;
    private LinearLayout layoutFollowAndFans;
    private View viewLoading;
    private RelativeLayout titlebar;

    //页面弹出的Fragment
    private void initShowFragment() {
        // Maps IndexShow 0, 1 and 2 to the works, auction and post counters. For example,
        // IndexShow=2 calls tvTieziNum.performClick, which reaches onClick, then pageChange(2) and
        // setCurrentItem(2). Any other value leaves the initial works selection.
        switch (indexShow) {
            case 0:
                tvProductNum.performClick();
                break;
            case 1:
                tvAuctionNum.performClick();
                break;
            case 2:
                tvTieziNum.performClick();
                break;
        }
    }

    /**
     * Binds every header view and routes clicks to onClick; the listeners set here are the ones
     * active before data arrives.
     */
    private void initUI() {
        loadingDialog = new LoadingDialog(this);
        bg = (ImageView) findViewById(R.id.bg);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        realname = (TextView) findViewById(R.id.realname);
        llFollow = (LinearLayout) findViewById(R.id.ll_follow);
        followNumber = (TextView) findViewById(R.id.followNumber);
        llFans = (LinearLayout) findViewById(R.id.ll_fans);
        ll_order = (LinearLayout) findViewById(R.id.ll_order);
        ll_follow_and_chat = (LinearLayout) findViewById(R.id.ll_follow_and_chat);
        fansNumber = (TextView) findViewById(R.id.fansNumber);
        tvEditInfo = (Button) findViewById(R.id.tv_edit_info);
        follow = (Button) findViewById(R.id.follow);
        chat = (Button) findViewById(R.id.chat);
        bg = (ImageView) findViewById(R.id.bg);
        ivHead = (SelectableRoundedImageView) findViewById(R.id.iv_head);
        ivV = (ImageView) findViewById(R.id.iv_v);
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        ibtnShare = (ImageButton) findViewById(R.id.ibtn_share);
        ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
        shenfen = (TextView) findViewById(R.id.shenfen);
        xingqu = (TextView) findViewById(R.id.xingqu);
        sign = (TextView) findViewById(R.id.sign);
        bgContent_Name = (TextView) findViewById(R.id.tv_bgContent_Name);
        bgContent_order = (TextView) findViewById(R.id.tv_bgContent_order);
        chouti_username = (TextView) findViewById(R.id.tv_chouti_username);
        tv_shiming = (TextView) findViewById(R.id.tv_shiming);
        ll_realName = (LinearLayout) findViewById(R.id.ll_realName);
        noCertificate = (TextView) findViewById(R.id.noCertificate);
        tvActionBarName = (TextView) findViewById(R.id.tv_actionbar_Name);
        viewLoading = findViewById(R.id.viewLoading);


        tvProductNum = (TextView) findViewById(R.id.tv_productNum);
        tvAuctionNum = (TextView) findViewById(R.id.tv_auctionNum);
        tvTieziNum = (TextView) findViewById(R.id.tv_tieziNum);
        // Marks the works counter as selected so it matches the pager's starting page 0.
        tvProductNum.setSelected(true);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        mIndicator = (TabPageIndicator) findViewById(R.id.myindicator);
        // Tab text scales with screen width, e.g. a 1080-pixel-wide screen gives 1080 / 27 = 40.
        mIndicator.setTextSize(mScreenWidth / 27);
        layoutFollowAndFans = (LinearLayout) findViewById(R.id.layoutFollowAndFans);
        tvProductNum.setOnClickListener(this);
        tvAuctionNum.setOnClickListener(this);
        tvTieziNum.setOnClickListener(this);
        ibtnBack.setOnClickListener(this);
        ibtnShare.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        ll_order.setOnClickListener(this);
        llFollow.setOnClickListener(this);
        llFans.setOnClickListener(this);
        tvEditInfo.setOnClickListener(this);
        follow.setOnClickListener(this);
        chat.setOnClickListener(this);
    }

    private View layoutGuide;

    /**
     * Creates the three fragments with one shared Bundle holding user_id, numbered 1 to 3 by
     * newPage, and wires them into the pager and indicator.
     */
    private void initFragment() {
        titles = new String[]{"作品", "拍卖", "帖子"};
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        UserZuopinFragment zuopinFragment = UserZuopinFragment.newPage(1);
        zuopinFragment.setArguments(bundle);
        fragments.add(zuopinFragment);
        UserSaleFragment userSaleFragment = UserSaleFragment.newPage(2);
        userSaleFragment.setArguments(bundle);
        fragments.add(userSaleFragment);
        UserTieziFragment userTieziFragment = UserTieziFragment.newPage(3);
        userTieziFragment.setArguments(bundle);
        fragments.add(userTieziFragment);
        UserInfoPageAdapter pageAdapter = new UserInfoPageAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 keeps all three tabs alive when the user switches between them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pageAdapter);
        // The indicator is bound after the adapter is set, so it can read the page count and
        // titles.
        mIndicator.setViewPager(mViewPager);
    }

    //ViewPager的数据初始化
    public class UserInfoPageAdapter extends FragmentPagerAdapter {

        /**
         * Same list instance as the activity's fragments field; position i returns fragment i and
         * titles[i].
         */
        List<Fragment> fragments;

        public UserInfoPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Titles come from the activity's titles array, which initFragment fills before this
         * adapter is created.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            Log.i("TAG", "getPageTitle" + titles[position]);
            return titles[position];
        }
    }


    /**
     * Endpoint passed to userSummaryList2 for the header data.
     */
    private String requestUrl = "https://www.app-host.example/api/user/user_summary_list";

    /**
     * Requests the profile summary for user_id and reads the "user_data" field of RESPONSE_INFO
     * into user, which then fills the header and both adapters. A JSON error only prints the stack
     * trace and leaves the previous header unchanged. The end callback hides the loading dialog
     * and the first-load placeholder viewLoading.
     */
    protected void getData(int page) {
        API.userSummaryList2(page, PAGESIZE, user_id, null, 1, requestUrl, new ResultCallBack() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(BaseHttpResponse resultInfo) {
                LogUtil.d("用户信息页面获取到的resultInfo:" + resultInfo.RESPONSE_INFO);

                try {
                    JSONObject object = new JSONObject(resultInfo.RESPONSE_INFO);
                    user = ReceJson.getInstance().receUserInfo(object.getString("user_data"));
                    showUserInfo(user);
                    adapter.setCurrentUser(user);
                    tieZiadapter.setCurrentUser(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(int code, String description) {
                // Hiding here as well as in end is harmless because hiddenLoading only dismisses a
                // dialog that is showing.
                hiddenLoading();
                CustomToast.showText(description);
                LogUtil.d("用户信息界面请求失败");
            }

            @Override
            public void end() {
                hiddenLoading();
                viewLoading.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Fills every header view from the given user. On the own page the edit button and the
     * follow/chat row keep their layout state. For anyone else, edit is hidden, follow/chat is
     * shown, and the follow button is styled from is_follow, where 1 means already followed.
     */
    @TargetApi(23)
    private void showUserInfo(User user) {
        if (mine != null && mine.getUser_id().equals(user_id)) {

        } else {
            tvEditInfo.setVisibility(View.GONE);
            ll_follow_and_chat.setVisibility(View.VISIBLE);
            if (user.getIs_follow() == 1) {
                LogUtil.d("getIs_follow" + user.getIs_follow());
                follow.setText("已关注");
                follow.setTextColor(Color.WHITE);
                follow.setBackgroundResource(R.drawable.shape_followed_bg);
            } else {
                follow.setText("关注");
                follow.setTextColor(getResources().getColor(R.color.color_507daf));
                follow.setBackgroundResource(R.drawable.button_follow);
            }
            // Two specific account nicknames hide the follow and fans counters; all other users
            // show them.
            if (user != null && (user.getNickname().equals("葫芦里官方") || user.getNickname().equals("葫芦大仙")))
                layoutFollowAndFans.setVisibility(View.GONE);
            else
                layoutFollowAndFans.setVisibility(View.VISIBLE);
        }
        LogUtil.d("user.getFace()-------拿到了头像" + user.getFace());
        LogUtil.d("user.getLongbackground()-------拿到了背景" + user.getLongbackground());
        ImageLoadManager.getInstance().imageLoadCustomizeView(this, user.getFace(), ivHead);
        ImageLoadManager.getInstance().imageLoadByGlide(this, user.getLongbackground(), bg, R.drawable.default_userbg);

        // Replaces the head click listener set in initUI: after data loads, tapping the head logs
        // a behavior record and opens the info dialog for this user.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点击头像", "个人主页-" + user.getNickname());
                showInfo(user);
            }
        });

        // isUserCertification also receives ivV; a false result hides the badge and the real-name
        // row and shows the no-certificate text.
        boolean certification = ViewTextUtil.getInstance().isUserCertification(user.certification, user.getRohs_type(), ivV);
        if (!certification) {
            ivV.setVisibility(View.GONE);
            ll_realName.setVisibility(View.GONE);
            noCertificate.setVisibility(View.VISIBLE);
        } else {
            realname.setText(user.certification);
            // rohs_type 1 is labelled as an organization with the blue badge; any other value gets
            // the personal real-name label and the default badge.
            if (user.getRohs_type() == 1) {
                tv_shiming.setText("机构: ");
                ivV.setImageResource(R.drawable.v_small_blue);
            } else {
                tv_shiming.setText("实名: ");
                ivV.setImageResource(R.drawable.v_small);
            }
        }
        StringBuilder sb;
        // Identity tag names are joined with commas, skipping null tags and empty names, and the
        // trailing comma is removed. For example, names "A", "" and "B" build "A,B," and become
        // "A,B". An empty list leaves the text view as it was.
        int size = user.getUser_identity_list().size();
        if (size > 0) {
            sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                Tags tags = user.getUser_identity_list().get(i);
                if (tags != null && !TextUtils.isEmpty(tags.getTagname())) {
                    sb.append(tags.getTagname() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.lastIndexOf(","));
            }
            shenfen.setText(sb.toString());
        }
        // Interest tags are joined the same way as the identity tags above.
        int size1 = user.getUser_interest_list().size();

        if (size1 > 0) {
            sb = new StringBuilder();
            for (int i = 0; i < size1; i++) {
                Tags tags = user.getUser_interest_list().get(i);
                if (tags != null && !TextUtils.isEmpty(tags.getTagname())) {
                    sb.append(tags.getTagname() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.lastIndexOf(","));
            }
            xingqu.setText(sb.toString());
        }
        // The action bar gets a single space for an empty nickname, while the other two name views
        // get an empty string.
        tvActionBarName.setText(TextUtils.isEmpty(user.getNickname()) ? " " : user.getNickname());
        bgContent_Name.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
        chouti_username.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());

        sign.setText(TextUtils.isEmpty(user.getBrief()) ? "未设置签名" : user.getBrief());

        DataUtil.setTextViewValue(user.getFans_num(), fansNumber, "0");
        DataUtil.setTextViewValue(user.getFollow_num(), followNumber, "0");
        // Credit level is shown as "LV" plus the value, e.g. "3" gives "LV3"; an empty level shows
        // "LV0".
        tvOrder.setText(TextUtils.isEmpty(user.getCredit_lv()) ? "LV0" : "LV" + user.getCredit_lv());
        bgContent_order.setText(TextUtils.isEmpty(user.getCredit_lv()) ? "LV0" : "LV" + user.getCredit_lv());
        // The works counter adds product_num and nosale_num before turning the sum into text,
        // because of the parentheses; e.g. 5 and 2 show "7".
        DataUtil.setTextViewValue((user.getProduct_num() + user.getNosale_num()) + "", tvProductNum, "0");
        DataUtil.setTextViewValue(user.getAuction_num() + "", tvAuctionNum, "0");
        DataUtil.setTextViewValue(user.getShare_num() + "", tvTieziNum, "0");

    }


    /**
     * The confirmation dialog is built once and reused. Confirming sends deleteContact and
     * dismisses right away without waiting for the reply. Success flips the button back to the
     * not-followed state.
     */
    private void showUnFollowDialog() {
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

    CustomDialog unFollowDialog;

    /**
     * Keeps user.is_follow in step with the button, so the next tap on follow picks the right
     * branch without a refetch.
     */
    private void updateFollowText(boolean is_follow) {
        if (is_follow) {
            user.setIs_follow(1);
            follow.setText("已关注");
            follow.setTextColor(Color.WHITE);
            follow.setBackgroundResource(R.drawable.shape_followed_bg);
        } else {
            user.setIs_follow(0);
            follow.setText("关注");
            follow.setTextColor(getResources().getColor(R.color.color_507daf));
            follow.setBackgroundResource(R.drawable.button_follow);
        }
    }

    /**
     * Sends addContact with an empty second argument; success switches the button to the followed
     * style.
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

    /**
     * Most branches return early while user is still null, i.e. before the first successful
     * getData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg:
                if (user == null) break;
                // The background dialog offers the change button only when the viewed profile
                // belongs to the logged-in user.
                if (mine != null && mine.user_id.equals(user.user_id)) {
                    showBackgroundDialog(true);
                } else {
                    showBackgroundDialog(false);
                }
                break;
            // Chat opens only when dispatchLoginInterception returns true, and the ChatActivity
            // gets the full user object.
            case R.id.chat:
                if (user == null) break;
//                聊天
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(this)) {
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("对话", "个人主页-" + user.getNickname());

                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("user", user);
                    startActivity(intent);
                }
                break;
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.ibtn_share:
                if (user == null) break;
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("分享", "个人主页-" + user.getNickname());
                ShareUtil shareUtil = new ShareUtil(this);
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.user = user;
                shareEntity.type = ShareEntity.Type.user;
                shareUtil.showShareDialog(shareEntity);
                break;
            case R.id.follow:
                // Following is also gated by dispatchLoginInterception. is_follow 1 asks for
                // unfollow confirmation, while any other value follows immediately.
                if (user == null) break;
//              点击关注
                if (DispatchUriOpen.getInstance().dispatchLoginInterception(this)) {
                    DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点关注", "个人主页-" + user.getNickname());

                    //        1是已关注，0关注
                    if (user.getIs_follow() == 1) {
                        //判断点击关注的状态
                        showUnFollowDialog();
                        //点击后显示在选框
                    } else {
                        follow();
                    }
                }
                break;
            case R.id.ll_order:
                if (user == null) break;
//                等级说明
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点等级", "个人主页-" + user.getNickname());
                Bundle bundle = new Bundle();
                // The whole user is passed as a Parcelable under "UserInfo" for the level screen.
                bundle.putParcelable("UserInfo", user);
                IntentUtil.go2Activity(this, UserGrowthLevelActivity.class, bundle, false);
                break;
            case R.id.ll_follow:
                if (user == null) break;
//                关注
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("关注", "拍品- 商品名称");

                bundle = new Bundle();
                // type 3 and the owner's id go to the attention list screen.
                bundle.putInt("type", 3);
                bundle.putString("user_id", user.getUser_id());
                IntentUtil.go2Activity(this, UserAttentionActivity.class, bundle, false);
                break;

            case R.id.ll_fans:
                if (user == null) break;
//                粉丝
                bundle = new Bundle();
                bundle.putString("user_id", user.getUser_id());
                IntentUtil.go2Activity(this, UserFansActivity.class, bundle, false);
                break;

            case R.id.tv_edit_info:
                if (user == null) break;
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点编辑资料", "个人主页-" + user.getNickname());

                // The profile editor is opened for a result with request code CROP.
                IntentUtil.go2ActivityForResult(this, ProfileActivity.class, null, CROP, true);
                break;
            // Tapping a counter updates the counter selection and moves the pager to the matching
            // page; initShowFragment reaches these branches through performClick.
            case R.id.tv_productNum:
                if (mViewPager != null) {
                    pageChange(0);
                    mViewPager.setCurrentItem(0);
                    TabPageIndicator tabPageIndicator = new TabPageIndicator(this);
                    tabPageIndicator.updateTextSelectState(0);

                }
                break;
            case R.id.tv_auctionNum:
                if (mViewPager != null) {
                    pageChange(1);
                    mViewPager.setCurrentItem(1);
                    TabPageIndicator tabPageIndicator = new TabPageIndicator(this);
                    tabPageIndicator.updateTextSelectState(1);

                }
                break;
            case R.id.tv_tieziNum:
                if (mViewPager != null) {
                    pageChange(2);
                    mViewPager.setCurrentItem(2);
                    TabPageIndicator tabPageIndicator = new TabPageIndicator(this);
                    tabPageIndicator.updateTextSelectState(2);

                }
                break;
        }
    }

    AlertDialog alertDialog;

    /**
     * Selects exactly one counter for positions 0, 1 and 2; any other value leaves the selection
     * unchanged.
     */
    public void pageChange(int i) {
        switch (i) {
            case 0:
                tvProductNum.setSelected(true);
                tvAuctionNum.setSelected(false);
                tvTieziNum.setSelected(false);
                break;
            case 1:
                tvProductNum.setSelected(false);
                tvAuctionNum.setSelected(true);
                tvTieziNum.setSelected(false);
                break;
            case 2:
                tvProductNum.setSelected(false);
                tvAuctionNum.setSelected(false);
                tvTieziNum.setSelected(true);
                break;
        }
    }

    /**
     * Runs on the main thread whenever an EventBusPager is posted, so the counters follow page
     * changes made outside onClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusPager event) {
        pageChange(event.getPosition());
    }

    /**
     * Inflates the fullscreen dialog on the first call only, so the change button's visibility is
     * fixed by that first isChange. Every call reloads the current background and rebinds the
     * change button.
     */
    private void showBackgroundDialog(boolean isChange) {
        if (bgDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.change_pic, null);
            img = (ImageView) view.findViewById(R.id.img);
            change = (Button) view.findViewById(R.id.change);

            if (isChange) {
                change.setVisibility(View.VISIBLE);
            } else {
                change.setVisibility(View.GONE);
            }
            bgDialog = new Dialog(this, R.style.Dialog_Fullscreen);
            bgDialog.setContentView(view);
            // A tap anywhere on the dialog's root view closes it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bgDialog.dismiss();
                }
            });
        }
        String url = user.getLongbackground();
        change.setText("更换背景");
        ImageLoadManager.getInstance().imageLoadByGlide(this, url, img, R.drawable.default_userbg);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with the camera option and a select mode of 0; its result
                // arrives in onActivityResult under REQUEST_IMAGE.
                Intent intent = new Intent(UserPageNewActivity.this, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        bgDialog.show();
    }

    Dialog bgDialog;
    private Dialog dialog;
    private File cropFile;

    /**
     * Three paths: a successful crop uploads cropFile, a successful pick sends the first chosen
     * file to the crop screen, and result codes from the identity or interest screens trigger
     * getData(1).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CROP && resultCode == Activity.RESULT_OK) {
            String path = cropFile.getAbsolutePath();
            upload(path);
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                List<String> path = data.getStringArrayListExtra("select_result");
                if (path != null && path.size() > 0) {
                    Uri uri = Uri.fromFile(new java.io.File(path.get(0)));
                    // Asks for a 1080:1920 aspect ratio with a 540 by 960 output, which is exactly
                    // half size in each direction.
                    cropPicture(uri, 1080, 1920, 540, 960);
                }
            }
        } else if (resultCode == IdentityActivity.mResultCode || resultCode == UserInterestActivity.RESULTCODE) {
            getData(1);
        }
    }

    /**
     * Builds the system crop intent with return-data false, so the image is written to a new JPEG
     * named "crop" plus the current milliseconds under IMAGES_FOLDER. That file is kept in
     * cropFile for onActivityResult.
     */
    public void cropPicture(Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        cropFile = new File(AppConfig.IMAGES_FOLDER + "crop" + System.currentTimeMillis() + ".jpg");
        try {
            // A failure to create the file only prints the stack trace; the crop screen is still
            // launched with that output URI.
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri cropUri = Uri.fromFile(cropFile);
        intent.putExtra("output", cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP);
    }

    /**
     * Uploads the cropped file. On success the first returned tmp_name becomes the new background
     * in user, in the header and in the dialog image, and is then saved through add_longbackground
     * before the dialog closes.
     */
    private void upload(String path) {
        API.upload(new File(path), new CallBack<ResultUpload>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultUpload result) {
                CustomToast.showText(result.getTips());
                user.setLongbackground(result.getRESPONSE_INFO().getTmp_name().get(0));
                Log.i("TAG", "背景是--------------：" + result.getRESPONSE_INFO().getTmp_name().get(0));
                ImageLoadManager.getInstance().imageLoadByGlide(UserPageNewActivity.this, user.getLongbackground(), bg, R.drawable.default_userbg);
                ImageLoadManager.getInstance().imageLoadByGlide(UserPageNewActivity.this, user.getLongbackground(), img, R.drawable.default_userbg);
                add_longbackground(user.getLongbackground());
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


    /**
     * Saves the uploaded background name on the server; only on success does User.updateLongBg
     * record it on the user object.
     */
    private void add_longbackground(final String url) {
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

    private List<String> imgs;

    /**
     * The image list holds the face URL and a QR-code URL built from the user id, the platform and
     * the app version name. Both the list and the dialog are built on the first call only, so
     * later calls re-show the first content. Only the remark button is re-evaluated each time.
     */
    private void showInfo(User user) {
        if (imgs == null) {
            imgs = new ArrayList<>();
            imgs.add(user.face);
            String Qrcode = "https://www.app-host.example/api/user/QRCode?user_id=" + user.getUser_id() + "&minovio_client_system=android" +
                    "&minovio_version=" + DeviceUtils.getPackageInfo(AppContext.context).versionName;
            imgs.add(Qrcode);
        }
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog_Fullscreen);
            UserPageImageShowView imageShowView;
            TextView brief, left, right, userName, address, number;
            View view = getLayoutInflater().inflate(R.layout.layout_user_page_dialog, null);
            imageShowView = (UserPageImageShowView) view.findViewById(R.id.image_showView);
            imageShowView.setLayoutParams(new LinearLayout.LayoutParams(Util.screenWidth(context), Util.screenWidth(context) + Util.dp2px(context, 8)));
            LinearLayout layoutOutside = (LinearLayout) view.findViewById(R.id.layout_outside);
            userName = (TextView) view.findViewById(R.id.user_name);
            edit_name = view.findViewById(R.id.edit_name);
            address = (TextView) view.findViewById(R.id.address);
            number = (TextView) view.findViewById(R.id.number);
            brief = (TextView) view.findViewById(R.id.brief);
            left = (TextView) view.findViewById(R.id.left);
            right = (TextView) view.findViewById(R.id.right);
            left.setText("\u201c");
            right.setText("\u201d");
            // With a remark name set, the title reads remark then nickname in parentheses, e.g.
            // "Nick2(Nick1)"; otherwise the nickname alone.
            if (TextUtils.isEmpty(user.getBkname())) {
                userName.setText(user.getNickname());
            } else {
                userName.setText(user.getBkname() + "(" + user.getNickname() + ")");
            }
            // Province and city are joined with a space, and a missing part becomes an empty
            // string.
            address.setText((TextUtils.isEmpty(user.province) ? "" : user.province) + " " + (TextUtils.isEmpty(user.city) ? "" : user.city));
            // sex 1 shows the male icon; any other value shows the female icon.
            if (user.sex == 1) {
                address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.his_gender_man, 0);
            } else {
                address.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.his_gender_woman, 0);
            }
            number.setText(user.hulu_num + "");
            brief.setText(user.brief);
            // The image view gets the listener that closes this dialog and the handler that opens
            // the QR-code share.
            imageShowView.initViewData(imgs, listener, handler);
            layoutOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
        }

        dialog.show();
        // The remark button appears only when viewing someone else whom the logged-in user already
        // follows.
        if (user != null && mine != null && user_id != null) {
            if (!mine.getUser_id().equals(user_id) && user.getIs_follow() == 1) {
                edit_name.setVisibility(View.VISIBLE);
                edit_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateBkName();
                    }
                });
            } else {
                edit_name.setVisibility(View.GONE);
            }
        }
    }

    private View edit_name;

    /**
     * Builds the remark dialog once and re-shows it later, so earlier input stays in the field.
     * Confirming trims the text and ignores an empty result. Otherwise contactUpdate is sent, and
     * success closes the info dialog and writes the remark into both name views and user.
     */
    private void updateBkName() {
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
                    final String bkname = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(bkname)) {
                        return;
                    }
                    API.contactUpdate(user.getUser_id(), bkname, new CallBack<ResultBase>() {
                        @Override
                        public void prepare(String url) {
                            showLoading();
                        }

                        @Override
                        public void success(ResultBase resultBase) {
                            CustomToast.showText(resultBase.getTips());
                            UserPageNewActivity.this.dialog.dismiss();
                            if (!TextUtils.isEmpty(bkname)) {

                                chouti_username.setText(bkname);
                                bgContent_Name.setText(bkname);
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
            alertDialog = builder.show();
        } else {
            alertDialog.show();
        }

    }

    /**
     * Guarding on isShowing lets overlapping requests share one loading dialog without showing it
     * twice.
     */
    public void showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hiddenLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Ignores the view and closes the activity.
     */
    public void finish(View v) {
        super.finish();
    }

    ImageView img;

    /**
     * Undoes the EventBus and receiver registrations from onCreate and dismisses the loading
     * dialog so it is not left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mReceiver);


        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 重新执行onCreate初始化页面
     */
    public void refresh() {
        // Reruns onCreate with no saved state, which repeats the whole setup including the request
        // and the registrations.
        onCreate(null);
    }


    /**
     * Passed to both adapters and the info dialog's image view. TAG_SHARERQCODE carries a URL
     * string in msg.obj, which opens a share dialog of QR-code type.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UserPageImageShowView.TAG_SHARERQCODE: {
                    ShareUtil shareUtil = new ShareUtil(UserPageNewActivity.this, true);
                    ShareEntity shareEntity = new ShareEntity();
                    AppInfo appInfo = new AppInfo();
                    appInfo.setUrl((String) msg.obj);
                    shareEntity.appInfo = appInfo;
                    shareEntity.type = ShareEntity.Type.QRCode;
                    shareUtil.showShareDialog(shareEntity);
                }
                break;
            }
        }
    };
    Product product;
    /**
     * Closes the info dialog when its image_user_page view is clicked; other ids are ignored.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_user_page:
                    dialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Set from the "IndexShow" extra in onCreate and read once by initShowFragment.
     */
    private int indexShow = 0;

}
