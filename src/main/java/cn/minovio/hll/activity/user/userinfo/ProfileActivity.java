/*
 * Shows the signed-in user's profile and sends edits of it to the server. The cached user is drawn
 * first and then replaced by a server copy. Editable rows open child screens whose results land in
 * onActivityResult, which updates the user or a text view and calls save. Photos take the path
 * openPhotoDialog, onReceivePhoto (crop), onReceiveCrop (preview), then upload, with tag 1 for the
 * avatar and 2 for the background. A receiver registered in onCreate and unregistered in onDestroy
 * updates the phone number, and onResume reloads the default address.
 */
package cn.minovio.hll.activity.user.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.AreaActivity;
import cn.minovio.hll.activity.user.common.PhotoBaseActivity;
import cn.minovio.hll.entity.Address;
import cn.minovio.hll.entity.Area;
import cn.minovio.hll.entity.ResultAddressList;
import cn.minovio.hll.entity.ResultUpload;
import cn.minovio.hll.entity.ResultUserInfo;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ViewTextUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.dialog.alert.ActionSheetDialog;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tag value 1 means the avatar and 2 the long background, and this holds through openPhotoDialog,
 * onReceivePhoto, onReceiveCrop and upload.
 */
public class ProfileActivity extends PhotoBaseActivity implements View.OnClickListener {
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.edit_head)
    SelectableRoundedImageView editHead;
    @Bind(R.id.ivChangeBg)
    ImageView ivChangeBg;
    @Bind(R.id.layoutChangeBg)
    RelativeLayout layoutChangeBg;
    @Bind(R.id.tvUserAuth)
    TextView tvUserAuth;
    @Bind(R.id.changeBg)
    LinearLayout changeBg;
    @Bind(R.id.layoutUserAuth)
    LinearLayout layoutUserAuth;
    @Bind(R.id.tvUserSex)
    TextView tvUserSex;
    @Bind(R.id.layoutUserSex)
    LinearLayout layoutUserSex;
    @Bind(R.id.tvUserArea)
    TextView tvUserArea;
    @Bind(R.id.layoutUserArea)
    LinearLayout layoutUserArea;
    @Bind(R.id.tvUserPhone)
    TextView tvUserPhone;
    @Bind(R.id.layoutUserPhone)
    LinearLayout layoutUserPhone;
    @Bind(R.id.layoutUserAddress)
    LinearLayout layoutUserAddress;
    @Bind(R.id.tvUserAddress)
    TextView tvUserAddress;
    @Bind(R.id.tvAuth)
    TextView tvAuth;
    @Bind(R.id.ivAuth)
    ImageView ivAuth;
    @Bind(R.id.layoutUpdateAuth)
    LinearLayout layoutUpdateAuth;
    @Bind(R.id.layoutUserName)
    LinearLayout layoutUserName;
    @Bind(R.id.layoutUpdateIdentity)
    LinearLayout layoutUpdateIdentity;
    @Bind(R.id.layoutUserIdentity)
    LinearLayout layoutUserIdentity;
    @Bind(R.id.layoutUpdateInterset)
    LinearLayout layoutUpdateInterset;
    @Bind(R.id.layoutUserInterset)
    LinearLayout layoutUserInterset;
    @Bind(R.id.layoutUserBrief)
    LinearLayout layoutUserBrief;
    @Bind(R.id.layoutUserInfo)
    RelativeLayout layoutUserInfo;
    @Bind(R.id.iv_v)
    ImageView ivV;//是否加V
    @Bind(R.id.tvUserBrief)
    TextView tvUserBrief;//签名
    /**
     * Starts as the cached User.getUser() copy and is replaced by the server's user in getUserInfo
     * and save; save reads face, brief, sex, province and city from it, so those fields are set
     * here before save is called.
     */
    private User user = User.getUser();

    private ActionSheetDialog userBgImg;
    private boolean isFirst = true;
    /**
     * 1 << 26 is 67108864, so REQUEST_NAME is 67108865 and REQUEST_AREA is 67108868; the four
     * codes share that high bit and differ only in the low bits.
     */
    public static final int REQUEST_NAME = 1 << 26 | 1;
    public static final int REQUEST_SIGNATURE = 1 << 26 | 2;
    public static final int REQUEST_SEX = 1 << 26 | 3;
    public static final int REQUEST_AREA = 1 << 26 | 4;//编辑地区

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so the @Bind fields can be found in the
        // inflated layout; every view access below depends on this order.
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        titleCenter.setText("编辑资料");
        llBackLayout.setOnClickListener(this);
        // The cached user fills the screen at once, and getUserInfo redraws it when the server
        // answers.
        showUserInfo(user);
        getUserInfo();

        // The receiver is kept in a field so onDestroy can unregister the same instance.
        mineReceiveBroadCast = new MineReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.minovio.hll.ANROID_BOUND_PHONE_NUMBER");//绑定手机号成功
        registerReceiver(mineReceiveBroadCast, intentFilter);

        // These three rows send their clicks to onClick below, where each view id picks a branch.
        layoutUserAuth.setOnClickListener(this);
        layoutUserIdentity.setOnClickListener(this);
        layoutUserInterset.setOnClickListener(this);
    }

    /**
     * On success the field is replaced, persisted with User.saveUser and redrawn; failure is
     * ignored, so the cached values stay on screen.
     */
    private void getUserInfo() {
        API.userInfo(new CallBack<ResultUserInfo>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultUserInfo result) {
                user = result.getRESPONSE_INFO().getUser_data();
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the address shown reflects edits made in AddressActivity, which
        // is opened without a result handler.
        getDefaultAddr();
    }

    protected void getDefaultAddr() {
        API.addressList(new CallBack<ResultAddressList>() {

            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultAddressList resultAddressList) {
                // The first address whose is_default equals 1 wins; if none does, or the list is
                // empty, tvUserAddress keeps its previous text.
                for (Address addr : resultAddressList.getRESPONSE_INFO().getAddress_list()) {
                    if (addr.getIs_default() == 1) {
                        tvUserAddress.setText(addr.getAddress());
                        break;
                    }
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

    /**
     * Only writes views from the given user and sends no request, so it can be called again after
     * each refresh.
     */
    private void showUserInfo(User user) {
        ImageLoadManager.getInstance().imageLoadByGlide(this, user.getLongbackground(), ivChangeBg);
        ImageLoadManager.getInstance().imageLoadCustomizeView(this, user.getFace(), editHead);
        // The certification text, rohs type and ivV are handed to ViewTextUtil; its boolean result
        // picks the certified or uncertified branch below.
        boolean isAuth = ViewTextUtil.getInstance().isUserCertification(user.certification, user.getRohs_type(), ivV);
        if (isAuth) {
            // Type 0 and type 1 each get their own drawable; any other value leaves ivAuth's
            // background as it was.
            switch (user.getRohs_type()) {
                default:
                    break;
                case 0:
                    ivAuth.setBackgroundResource(R.drawable.icon_my_update_peopleauth);
                    break;
                case 1:
                    ivAuth.setBackgroundResource(R.drawable.icon_my_update_agencyauth);
                    break;
            }
            tvAuth.setText("已认证");
            tvUserAuth.setTextColor(getResources().getColor(R.color.color_textgray_all_9));
            tvUserAuth.setText(user.certification);

        } else {
            tvUserAuth.setTextColor(getResources().getColor(R.color.color_btnVote_red_v202));
            tvUserAuth.setText("未认证");
        }
        tvUserName.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
        tvUserBrief.setText(TextUtils.isEmpty(user.getBrief()) ? "" : user.getBrief());
        // Only 1 shows 男, and any other value shows 女. This matches onActivityResult, which stores
        // 1 for 男 and 2 otherwise.
        tvUserSex.setText(user.getSex() == 1 ? "男" : "女");
        // Province and city are joined by two spaces, so province "A" with an empty city shows "A
        // ".
        tvUserArea.setText((TextUtils.isEmpty(user.getProvince()) ? "" : user.getProvince()) + "  " + (TextUtils.isEmpty(user.getCity()) ? "" : user.getCity()));
        tvUserPhone.setText(TextUtils.isEmpty(user.getMobile()) ? "" : user.getMobile());
    }

    /**
     * The tag decides where the uploaded URL goes. For 1 it becomes the face and is sent through
     * save. For 2 it goes through add_longbackground. Both then broadcast "action.edit.setting";
     * any other tag broadcasts with no extra.
     */
    private void upload(String path, final int tag) {
        API.upload(new File(path), new CallBack<ResultUpload>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultUpload result) {
                CustomToast.showText(result.getTips());
                Intent intent = new Intent("action.edit.setting");
                if (tag == 1) {
                    // The first entry of tmp_name is taken as the URL of the uploaded image.
                    LogUtil.d("修改  用户头像 tag1--------------------------" + result.getRESPONSE_INFO().getTmp_name().get(0));
                    user.setFace(result.getRESPONSE_INFO().getTmp_name().get(0));
                    ImageLoader.getInstance().displayImage(user.getFace(), editHead, options);
                    intent.putExtra("update_head", user.getFace());
                    save();
                } else if (tag == 2) {
                    Log.i("TAG", "tag2--------------------------" + result.getRESPONSE_INFO().getTmp_name().get(0));
                    add_longbackground(result.getRESPONSE_INFO().getTmp_name().get(0));
                    ImageLoader.getInstance().displayImage(result.getRESPONSE_INFO().getTmp_name().get(0), ivChangeBg, options);
                    intent.putExtra("update_bg", result.getRESPONSE_INFO().getTmp_name().get(0));
                }

                sendBroadcast(intent);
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
     * An empty url resets the background to the default. On success the url is stored with
     * User.updateLongBg. Only the empty case shows a toast and reloads ivChangeBg, because a new
     * image was already shown by upload. Any failure shows the same fixed toast.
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

                if ("".equals(url)) {
                    CustomToast.showText("恢复成功");
                    ImageLoadManager.getInstance().imageLoadByGlide(ProfileActivity.this, url, ivChangeBg);
                }

            }

            @Override
            public void failure(int code, String description) {

                CustomToast.showText("已是默认背景，无须恢复");
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    /**
     * Nickname and brief are read from the text views, not from user, so callers put the new text
     * in the view before calling. The brief is copied into user, and the nickname reaches user
     * only through the server's reply.
     */
    private void save() {
        final String nickname = tvUserName.getText().toString().trim();
        String brief = tvUserBrief.getText().toString().trim();

        user.setBrief(brief);//简介

        API.editInfo(user.getFace(), nickname, user.getBrief(), user.getSex(), user.getProvince(), user.getCity(), new CallBack<ResultUserInfo>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultUserInfo resultUserInfo) {
                // The server's user replaces the local one and is persisted, and the broadcast
                // carries its user_id under "id".
                user = resultUserInfo.getRESPONSE_INFO().getUser_data();
                User.saveUser(resultUserInfo.getRESPONSE_INFO().getUser_data());
                tvUserName.setText(user.getNickname());
                Intent intent = new Intent("action.edit.setting");
                intent.putExtra("id", resultUserInfo.getRESPONSE_INFO().getUser_data().user_id);
                sendBroadcast(intent);
            }

            @Override
            public void failure(int code, String description) {
                CustomToast.showText(description);
                // Resets the name view to the last known nickname, undoing text that
                // onActivityResult set before calling save.
                tvUserName.setText(user.getNickname());
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One bundle is shared by all branches; only the branches that open an edit screen fill
        // it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_backLayout:
                // Before each action, a pair of labels (action, page) is written through
                // DBUtils.saveBehaviorRecord.
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("返回", "编辑资料");
                finish();
                break;
            case R.id.edit_head:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("修改头像", "编辑资料");

                // The trailing 1 is the avatar tag, which onReceivePhoto and onReceiveCrop use to
                // crop square and preview in editHead.
                openPhotoDialog(true, MODE_SINGLE, 1, null, 1);
                break;
            case R.id.layoutChangeBg:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("修改背景图", "编辑资料");
                initShowActionSheet();
                break;
            case R.id.layoutUserName:
                bundle.putString("UserNikeName", user.getNickname());
                // The result comes back to onActivityResult under REQUEST_NAME with the "UserName"
                // extra.
                IntentUtil.go2ActivityForResult(context, SetUserNameActivity.class, bundle, REQUEST_NAME, true);

                break;
            case R.id.layoutUserBrief:
                bundle.putString("brief", user.getBrief());
                IntentUtil.go2ActivityForResult(context, SetUserSignatureActivity.class, bundle, REQUEST_SIGNATURE, true);
                break;
            case R.id.layoutUserAuth:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("申请认证", "编辑资料");
                IntentUtil.intentStartMyLoadWebActivity(context, "认证", "http://www.profile-app.example/pages/apply_certification.html", true);
                break;
            case R.id.layoutUserSex:
                bundle.putInt("UserSex", user.getSex());
                IntentUtil.go2ActivityForResult(context, SetUserSexActivity.class, bundle, REQUEST_SEX, true);
                break;
            case R.id.layoutUserArea:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("编辑地区", "编辑资料");
                IntentUtil.go2ActivityForResult(context, AreaActivity.class, null, REQUEST_AREA, true);
                break;
            case R.id.layoutUserPhone:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("修改绑定手机", "编辑资料");
                IntentUtil.go2Activity(context, BoundPhoneNumberActivity.class, null, true);
                break;
            case R.id.layoutUserAddress:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("添加地址", "编辑资料");
                IntentUtil.go2Activity(context, AddressActivity.class, null, true);
                break;
            case R.id.layoutUserIdentity:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("编辑身份", "编辑资料");
                Intent intent = new Intent(context, IdentityActivity.class);
                // Identity and interest both use request code 273, so onActivityResult tells them
                // apart only by their result codes.
                startActivityForResult(intent, 273);
                break;
            case R.id.layoutUserInterset:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("编辑兴趣", "编辑资料");
                Intent intentInterest = new Intent(context, UserInterestActivity.class);
                startActivityForResult(intentInterest, 273);
                break;
        }
    }

    private void initShowActionSheet() {
        // The gray "背景" item has an empty handler. Restoring calls add_longbackground with an
        // empty string, and the camera and album items start the photo flow with tag 2.
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("背景", ActionSheetDialog.SheetItemColor.Gray,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                            }
                        }).addSheetItem("恢复默认背景", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //传空字串将背景恢复为默认
                        add_longbackground("");
                    }
                }).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Differs from the album item only by the trailing argument 3; both
                        // deliver tag 2.
                        openPhotoDialog(true, MODE_SINGLE, 1, null, 2, 3);
                    }
                })
                .addSheetItem("从手机相册选", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        openPhotoDialog(true, MODE_SINGLE, 1, null, 2);
                    }
                }).show();
    }

    @Override
    protected void onReceivePhoto(List<String> path, int tag) {
        onReceivePhoto(path, tag, false);
    }

    @Override
    protected void onReceivePhoto(List<String> path, int tag, boolean finishDialog) {
        // Only the first path is used; a null or empty list is ignored.
        if (path != null && path.size() > 0) {
            Uri uri = Uri.fromFile(new File(path.get(0)));
            if (tag == 1)
                cropPicture(uri, 1, 1, 512, 512, tag);
            else if (tag == 2) {
                cropPicture(uri, 1080, 1920, 540, 960, tag);
            }
        }
    }

    @Override
    protected void onReceiveCrop(String path, int tag) {
        if (tag == 1)
            ImageLoader.getInstance().displayImage("file://" + path, editHead, options);
        else
            ImageLoader.getInstance().displayImage("file://" + path, ivChangeBg, options);
        upload(path, tag);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The identity/interest branch checks only the result code, so a request returning one of
        // those codes ends there and never reaches the name, signature or sex branches after it.
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK) {
            final ArrayList<Area> selectedAreas = data.getParcelableArrayListExtra("area");
            // Index 0 is the province and index 1 the city; for example ["P", "C"] shows "P  C"
            // and fills both user fields before save.
            tvUserArea.setText(selectedAreas.get(0).getName() + "  " + selectedAreas.get(1).getName());
            user.setProvince(selectedAreas.get(0).getName());
            user.setCity(selectedAreas.get(1).getName());
            save();
        } else if (resultCode == IdentityActivity.mResultCode || resultCode == UserInterestActivity.RESULTCODE) {//修改身份编辑兴趣 让数据展示
            getUserInfo();//请求接口获取用户信息
        } else if (requestCode == REQUEST_NAME && resultCode == RESULT_OK) {
            if (data.hasExtra("UserName")) {
                String userName = data.getStringExtra("UserName");
                if (!TextUtils.isEmpty(userName)) {
                    // The text is set before save because save reads the nickname from tvUserName.
                    tvUserName.setText(userName);
                    save();
                }
            }
        } else if (requestCode == REQUEST_SIGNATURE && resultCode == RESULT_OK) {
            if (data.hasExtra("UserSignature")) {
                String userSignature = data.getStringExtra("UserSignature");
                if (!TextUtils.isEmpty(userSignature)) {
                    // The text is set before save because save reads the brief from tvUserBrief.
                    tvUserBrief.setText(userSignature);
                    save();
                }
            }
        } else if (requestCode == REQUEST_SEX && resultCode == RESULT_OK) {
            if (data.hasExtra("UserSex")) {
                String userSex = data.getStringExtra("UserSex");
                if (!TextUtils.isEmpty(userSex)) {
                    // "男" is stored as 1 and any other non-empty string as 2, matching the display
                    // rule in showUserInfo.
                    user.setSex(userSex.equals("男") ? 1 : 2);
                    tvUserSex.setText(userSex);
                    save();
                }
            }
        }
    }

    /**
     * Created in onCreate; the same instance is unregistered in onDestroy.
     */
    private MineReceiveBroadCast mineReceiveBroadCast = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mineReceiveBroadCast);
    }

    private class MineReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in onCreate admits only the bound-phone action, so the default
            // branch does nothing.
            switch (action) {
                case "cn.minovio.hll.ANROID_BOUND_PHONE_NUMBER"://绑定手机号成功
                    // The new number from the "boundMobile" extra updates only the in-memory user
                    // and the phone view; it is not persisted here.
                    user.setMobile(intent.getExtras().getString("boundMobile"));
                    tvUserPhone.setText(TextUtils.isEmpty(user.getMobile()) ? "" : user.getMobile());
                    break;
                default:
                    break;
            }
        }

    }
}
