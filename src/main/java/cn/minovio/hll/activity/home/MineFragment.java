package cn.minovio.hll.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.UserAttentionActivity;
import cn.minovio.hll.activity.user.common.UserFansActivity;
import cn.minovio.hll.activity.user.gourdmoney.UserGourdMoneyActivity;
import cn.minovio.hll.activity.user.managerproduct.ContentManagementActivity;
import cn.minovio.hll.activity.user.order.OrderListActivity;
import cn.minovio.hll.activity.user.pay.WalletActivity;
import cn.minovio.hll.activity.user.setting.SettingActivity;
import cn.minovio.hll.activity.user.userinfo.MyCollectActivity;
import cn.minovio.hll.activity.user.userinfo.ProfileActivity;
import cn.minovio.hll.activity.user.userinfo.UserGrowthLevelActivity;
import cn.minovio.hll.app.AppConfig;
import cn.minovio.hll.app.base.BaseFragment;
import cn.minovio.hll.entity.MsgResult;
import cn.minovio.hll.entity.MsgTotal;
import cn.minovio.hll.entity.ResultUpload;
import cn.minovio.hll.entity.ResultUserInfo;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.thirdparty.multi_image_selector.MultiImageSelectorActivity;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.SharedPreferencesUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.iv_head)
    SelectableRoundedImageView ivHead;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.MyBuying)
    TextView MyBuying;
    @Bind(R.id.mySell)
    TextView mySell;
    @Bind(R.id.layoutMyWallet)
    LinearLayout layoutMyWallet;
    @Bind(R.id.layoutMyBuys)
    LinearLayout layoutMyBuys;
    @Bind(R.id.layoutMySells)
    LinearLayout layoutMySells;
    @Bind(R.id.layoutSetting)
    LinearLayout layoutSetting;
    @Bind(R.id.layoutContentManagement)
    LinearLayout layoutContentManagement;
    @Bind(R.id.layoutFans)
    RelativeLayout layoutFans;
    @Bind(R.id.layouAttentions)
    RelativeLayout layouAttentions;
    @Bind(R.id.layoutCollects)
    LinearLayout layoutCollects;
    @Bind(R.id.layoutGrade)
    LinearLayout layoutGrade;
    @Bind(R.id.layoutEditInformation)
    LinearLayout layoutEditInformation;
    @Bind(R.id.layoutMyGourdCredits)
    LinearLayout layoutMyGourdCredits;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.iv_v)
    ImageView ivV;
    @Bind(R.id.tvUserFansNum)
    TextView tvUserFansNum;
    @Bind(R.id.tvUserFansCount)
    TextView tvUserFansCount;
    @Bind(R.id.tvUserAttentionNum)
    TextView tvUserAttentionNum;
    @Bind(R.id.tvUserAttentionCount)
    TextView tvUserAttentionCount;
    @Bind(R.id.tvUserGradeNum)
    TextView tvUserGradeNum;
    @Bind(R.id.tvUserGradeName)
    TextView tvUserGradeName;
    @Bind(R.id.tvMyBuyMsg)
    TextView tvMyBuyMsg;
    @Bind(R.id.tvMySellsMsg)
    TextView tvMySellsMsg;
    @Bind(R.id.layoutUserPage)
    RelativeLayout layoutUserPage;
    @Bind(R.id.tvMyBuy)
    TextView tvMyBuy;
    @Bind(R.id.tvMySells)
    TextView tvMySells;
    @Bind(R.id.layoutTitleLine)
    LinearLayout layoutTitleLine;
    @Bind(R.id.layoutChangeBg)
    LinearLayout layoutChangeBg;
    @Bind(R.id.bg)
    ImageView bg;

    private LayoutInflater inflater = null;
    private User user = User.getUser();

    private boolean isViewLoad = false;
    private DisplayImageOptions optionsBg = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_userbg);

    private MineReceiveBroadCast mineReceiveBroadCast = null;

    public final static int REQUEST_IMAGE = 1222;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        this.inflater = inflater;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutSetting.setOnClickListener(this);
        layoutChangeBg.setOnClickListener(this);
        layoutFans.setOnClickListener(this);
        layouAttentions.setOnClickListener(this);
        layoutCollects.setOnClickListener(this);
        layoutGrade.setOnClickListener(this);
        layoutMyWallet.setOnClickListener(this);
        layoutMyBuys.setOnClickListener(this);
        layoutMySells.setOnClickListener(this);
        layoutContentManagement.setOnClickListener(this);
        layoutEditInformation.setOnClickListener(this);
        layoutMyGourdCredits.setOnClickListener(this);
        layoutUserPage.setOnClickListener(this);

        // 手机绑定及编辑设置的广播接收者
        if (mineReceiveBroadCast == null) {
            mineReceiveBroadCast = new MineReceiveBroadCast();
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.minovio.hll.ANROID_BOUND_PHONE_NUMBER");
            filter.addAction("action.edit.setting");
            getActivity().registerReceiver(mineReceiveBroadCast, filter);
        }
        // 设置顶部背景的高度
        guideView = inflater.inflate(R.layout.layout_homemine_guide1, null);
        View topView = guideView.findViewById(R.id.topView);
        LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) topView
                .getLayoutParams();
        topViewParams.width = DeviceUtils.screenWidth(getActivity());
        int height = (DeviceUtils.screenWidth(getActivity()) * 1 / 3);
        if (height > 380) {
            height = 420;
        } else if (height < 240) {
            height = 260;
        } else {
            height = height + 20;
        }
        topViewParams.height = height;
        topView.setLayoutParams(topViewParams);
        LogUtil.d("screenWidth"+DeviceUtils.screenWidth(getActivity())*1/3);
    }

    private void initMyInfo() {
        user = User.getUser();
        if (user != null) {
            showUserInfo(user);
            // 获取用户中心的数据，包括 关注数，粉丝数，等级数等数据
            API.userInfo(new CallBack<ResultUserInfo>() {
                @Override
                public void prepare(String url) {

                }

                @Override
                public void success(ResultUserInfo result) {
                    user = result.getRESPONSE_INFO().getUser_data();
                    // 保存用户信息
                    User.saveUser(user);
                    showUserInfo(user);
                }

                @Override
                public void failure(int code, String description) {
                }

                @Override
                public void end() {

                }
            });
        } else {
            username.setText("未登录");
        }
    }

    /**
     * 显示个人信息
     *
     * @param user
     */
    private void showUserInfo(User user) {
        LogUtil.d("用户的头像URL：" + user.getFace());
        ImageLoadManager.getInstance().imageLoadCustomizeView(getActivity(), user.getFace(), ivHead);
        ivV.setVisibility(View.GONE);
        ViewTextUtil.getInstance().isUserCertification(user.certification, user.getRohs_type(), ivV);
        username.setText(TextUtils.isEmpty(user.getNickname()) ? "未设置" : user.getNickname());
        tvUserName.setText(TextUtils.isEmpty(user.getNickname()) ? "未设置" : user.getNickname());
        DataUtil.setTextViewValue(user.getFans_num(), tvUserFansNum, "0");
        DataUtil.setTextViewValue(user.getFollow_num(), tvUserAttentionNum, "0");
        DataUtil.setTextViewValue(user.getCredit_lv(), tvUserGradeNum, "0");
    }

    /**
     * 获得各种消息
     */
    // 我买的 我卖的 粉丝 私信 求助助理 拍卖消息
    private void getMesTotal() {
        API.getMesTotal(new CallBack<MsgResult>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(MsgResult result) {
                MsgTotal msgTotal = result.getRESPONSE_INFO()
                        .getUser_msg_total();
                if (null != msgTotal) {
                    // 设置我买的消息
                    DataUtil.setTextViewMsgValue(msgTotal.getBuyer_order_num() + "",
                            tvMyBuyMsg);
                    // 设置我卖的消息
                    DataUtil.setTextViewMsgValue(msgTotal.getSeller_order_num() + "",
                            tvMySellsMsg);
                    // 设置粉丝的消息
                    DataUtil.setTextViewMsgValue(msgTotal.getNew_fans_num() + "",
                            tvUserFansCount);
                    // 底部导航的消息
                    int mineTotal = msgTotal.getNew_fans_num()
                            + msgTotal.getBuyer_order_num()
                            + msgTotal.getSeller_order_num();
                    // 底部消息
                    int chatCount = msgTotal.getPms_num()
                            + msgTotal.getAide_num()
                            + msgTotal.getAuction_msg_num();
                    // 底部聊天 信息
                    SharedPreferencesUtil.putInteger(
                            getActivity(), "tips_mine",
                            mineTotal);
                    SharedPreferencesUtil.putInteger(
                            getActivity(), "tips_chat",
                            chatCount);
                    // 刷新底部的消息提示
                    getActivity().sendBroadcast(
                            new Intent("cn.minovio.hll.activity.home.ACTION_UPDATE_MSG"));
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
    public void onResume() {
        super.onResume();
        initMyInfo();
        getMesTotal();
        isViewLoad = true;
        DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                "点击我的",
                "我的");
    }

    public void refreshMessage() {
        if (isViewLoad) {
            initMyInfo();
            getMesTotal();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutUserPage:
                if (user == null) {
                    break;
                }
                DispatchUriOpen.getInstance().dispatchUserPage(getActivity(), user.user_id);
                break;
            case R.id.layoutFans:// 粉丝
                if (user == null) {
                    break;
                }
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                        "点击粉丝",
                        "我的页面");
                // 将粉丝的红点取消
                tvUserFansCount.setText("0");
                tvUserFansCount.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", user.getUser_id());
                IntentUtil.go2Activity(getActivity(), UserFansActivity.class,
                        bundle, false);
                break;
            case R.id.layouAttentions:// 关注
                if (user == null) {
                    break;
                }
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                        "点击关注",
                        "我的页面");
                // 将关注的红点取消
                tvUserAttentionCount.setText("0");
                tvUserAttentionCount.setVisibility(View.GONE);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 3);
                bundle1.putString("user_id", user.getUser_id());
                IntentUtil.go2Activity(getActivity(), UserAttentionActivity.class, bundle1, false);
                break;
            case R.id.layoutGrade:// 等级
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                        "点击等级",
                        "我的页面");
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("UserInfo", user);
                IntentUtil.go2Activity(getActivity(), UserGrowthLevelActivity.class, bundle2,
                        true);
                break;
            case R.id.layoutMyBuys:// 已买到的宝贝
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                        "点击我买的",
                        "我的页面");
                Bundle buyBundle = new Bundle();
                buyBundle.putInt("buy_type", 2);
                IntentUtil.go2Activity(getActivity(),
                        OrderListActivity.class, buyBundle, true);
                break;
            case R.id.layoutMySells:// 已卖出的宝贝
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                        "点击我卖的",
                        "我的页面");
                Bundle sellBundle = new Bundle();
                sellBundle.putInt("buy_type", 1);
                IntentUtil.go2Activity(getActivity(),
                        OrderListActivity.class, sellBundle, true);
                break;
            case R.id.layoutMyWallet:// 我的钱包
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                        "点击钱包",
                        "我的页面");
                IntentUtil.go2Activity(getActivity(),
                        WalletActivity.class, null, true);
                break;
            case R.id.layoutMyGourdCredits:// 我的葫芦币
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                        "点击葫芦币",
                        "我的页面");
                Bundle myGourdCreditsBundle = new Bundle();
                myGourdCreditsBundle.putParcelable("UserInfo", user);
                IntentUtil.go2Activity(getActivity(),
                        UserGourdMoneyActivity.class,
                        myGourdCreditsBundle, true);
                break;
            case R.id.layoutCollects:// 收藏
                IntentUtil.go2Activity(getActivity(), MyCollectActivity.class,
                        new Bundle(), true);
                break;
            case R.id.layoutContentManagement:// 帖子管理
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                        "点击帖子管理",
                        "我的页面");
                IntentUtil.go2Activity(getActivity(), ContentManagementActivity.class, null, true);
                break;
            case R.id.layoutEditInformation:// 编辑资料
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                        "编辑资料",
                        "我的页面");
                IntentUtil.go2Activity(getActivity(), ProfileActivity.class, null, true);
                break;
            case R.id.layoutSetting:// 设置
                DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord(
                        "点击设置",
                        "我的页面");
                IntentUtil.go2Activity(getActivity(), SettingActivity.class, null, false);
                break;
            case R.id.layoutChangeBg:
                if (user != null) {
                    showDialog(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 图片
     */
    Dialog dialog;
    Button change;
    ImageView img;

    private void showDialog(int tag) {
        if (dialog == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.change_pic, null);
            img = (ImageView) view.findViewById(R.id.img);
            change = (Button) view.findViewById(R.id.change);
            dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
            dialog.setContentView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        String url;
        if (tag == 1) {
            url = user.getFace();
            change.setText("更换头像");
        } else {
            url = user.getLongbackground();
            change.setText("更换背景");
        }
        ImageLoadManager.getInstance().imageLoadByGlide(getActivity(), url, img,R.drawable.default_userbg);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        this.tag = tag;
        dialog.show();
    }

    private File cropFile;

    public static final int CROP = 3;
    private int tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String cropPath = savedInstanceState.getString("mine_crop_file");
            if (cropPath != null) {
                cropFile = new File(cropPath);
            }
            tag = savedInstanceState.getInt("mine_tag", tag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cropFile != null) {
            outState.putString("mine_crop_file", cropFile.getAbsolutePath());
        }
        outState.putInt("mine_tag", tag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码不等于取消时候
        if (requestCode == CROP && resultCode == Activity.RESULT_OK) {
            // 上传的路径
            String path = cropFile.getAbsolutePath();
            upload(path, tag);
        } else if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            List<String> path = data.getStringArrayListExtra("select_result");
            if (path == null || path.size() <= 0) {
                return;
            }
            Uri uri = Uri.fromFile(new File(path.get(0)));
            if (tag == 1) {
                cropPicture(uri, 1, 1, 512, 512, tag);
            } else if (tag == 2) {
                cropPicture(uri, 1080, 1920, 540, 960, tag);
            }
        }
    }

    /**
     * 裁剪图片方法
     */
    public void cropPicture(Uri uri, int aspectX, int aspectY, int outputX,
                            int outputY, int tag) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
// outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        cropFile = new File(AppConfig.IMAGES_FOLDER + "crop"
                + System.currentTimeMillis() + ".jpg");
        try {
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri cropUri = Uri.fromFile(cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP);
        this.tag = tag;
    }

    private void upload(String path, final int tag) {
        API.upload(new File(path), new CallBack<ResultUpload>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultUpload result) {
                CustomToast.showText(result.getTips());
                if (tag == 1) {
                    String headImg = result.getRESPONSE_INFO().getTmp_name().get(0);
                    if (!TextUtils.isEmpty(headImg)) {
                        user.setFace(headImg);
                        ImageLoadManager.getInstance().imageLoadCustomizeView(getActivity(), user.getFace(), ivHead);
                        save(user.getFace());
                    } else {
                        CustomToast.showText("更换头像失败");
                    }
                } else if (tag == 2) {
                    user.setLongbackground(result.getRESPONSE_INFO().getTmp_name().get(0));
                    ImageLoadManager.getInstance().imageLoadByGlide(getActivity(), user.getLongbackground(),bg,R.drawable.default_userbg);
                    add_longbackground(user.getLongbackground());
                }
                dialog.dismiss();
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

    private void save(final String face) {
        API.editInfo(face, user.getNickname(), user.getBrief(),
                user.getSex(), user.getProvince(), user.getCity(),
                new CallBack<ResultUserInfo>() {
                    @Override
                    public void prepare(String url) {
                        showLoading();
                    }

                    @Override
                    public void success(ResultUserInfo resultUserInfo) {
                        ImageLoadManager.getInstance().imageLoadCustomizeView(getActivity(), user.getFace(),ivHead);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mineReceiveBroadCast);
    }

    /**
     * 新手遮罩视图
     */
    private View guideView;

    // 绑定手机及编辑设置的广播接收者，在 onViewCreated 中注册，在 onDestroy 中注销。
    private class MineReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "cn.minovio.hll.ANROID_BOUND_PHONE_NUMBER":
                    // 设置绑定过手机号了
                    user.setMobile(intent.getExtras().getString("boundMobile"));
                    break;
                case "action.edit.setting":
                    String update_bg = intent.getExtras().getString("update_bg");
                    Log.i("TAG", "userFace:" + intent.getExtras());

                    ImageLoadManager.getInstance().imageLoadByGlide(getActivity(), update_bg,bg);
                    break;
            }
        }
    }
}
