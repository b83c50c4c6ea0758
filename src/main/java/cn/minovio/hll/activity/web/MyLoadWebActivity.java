/*
 * Shows a web page whose URL and title come from the launching intent, and reacts to messages that
 * reach mHandler: script requests, page titles and intercepted URLs. An intercepted URL goes first
 * to DispatchUriOpen, and only if that does not take it is it loaded here, after which the right
 * menu mode (rightMenuType) is worked out again from its path. paramsEntity holds the latest
 * script request, so later async results (comment, upload, login info) reply to it through
 * webViewCallJS. Page share requests go out as a local broadcast and come back through
 * MyBorderReceiver, which initView registers and onDestroy unregisters.
 */
package cn.minovio.hll.activity.web;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.common.ImageViewActivity;
import cn.minovio.hll.activity.user.newuserlogin.NewLoginActivity;
import cn.minovio.hll.activity.web.params.ParamsEntity;
import cn.minovio.hll.activity.web.params.ShareWebModel;
import cn.minovio.hll.entity.BannerModel;
import cn.minovio.hll.entity.ResultUpload;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.thirdparty.multi_image_selector.MultiImageSelectorActivity;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.dialog.CommentDialog;
import cn.minovio.hll.widget.dialog.DialogManager;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.ui.ChatActivity;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部传入Url的WebView的Activity
 */
public class MyLoadWebActivity extends BaseWebActivity implements View.OnClickListener {

    /**
     * Local broadcast action that carries a page's share data from dispatchJSHandler to
     * MyBorderReceiver.
     */
    private static final String ACTION_SHARE = "cn.minovio.hll.activity.WEB_SHARE";
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 231208;
    /**
     * Request code passed when asking for the CALL_PHONE permission.
     */
    private static final int REQUEST_CALL_PHONE = 231209;
    /**
     * Intent extra keys that initView reads the page URL and title from.
     */
    public static final String WEB_URL = "WEB_URL";
    public static final String WEB_TITLE = "WEB_TITLE";
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.tvRightMenu)
    TextView tvRightMenu;
    @Bind(R.id.layoutRightMenu)
    LinearLayout layoutRightMenu;
    @Bind(R.id.ivMenuShare)
    ImageView ivMenuShare;//添加右边分享按钮
    /**
     * Read from the intent extra "BannerModel"; when present it turns on the share icon and
     * supplies the image and link for sharing.
     */
    private BannerModel bannerModel;
    private CommentDialog commentDialog;
    private String url;//H5的URL
    private String titleText;//页面的title
    /**
     * A later request replaces the request that a pending comment or upload result will be written
     * into.
     */
    private ParamsEntity paramsEntity = null;//JS传递到APP的数据为
    private ShareUtil shareUtil = null;
    private String uri = "http://www.apptest.example/test/apptest.html";
    private String userInfo = null;
    private ShareWebModel bannerShare;
    /**
     * 0 hides the right menu. With 1 a click offers to call the service number; with 2 a click
     * shares the banner.
     */
    private int rightMenuType = 0;// 1：右边按钮是文字，需要单独设置样式2：右边按钮是图片分享，
    private MyBorderReceiver receiver;

    /**
     * Views must be bound before initView uses them, and initView reads the intent and sets up the
     * WebView before initData loads url.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_myloadweb);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        llBackLayout.setOnClickListener(this);
    }

    private void initView() {
        // Serialized once here; getLoginSilence answers with this value, and when no user exists
        // it stays null and the page gets no reply.
        User user = User.getUser();
        if (user != null)
            userInfo = JSON.toJSON(user).toString();
        webView = (WebView) findView(R.id.webView);
        url = getIntent().getStringExtra(WEB_URL);
        titleText = getIntent().getStringExtra(WEB_TITLE);
        bannerModel = getIntent().getParcelableExtra("BannerModel");
        // mHandler is handed to the base setup so WebView and script messages can reach this
        // activity.
        initWebViewSetting(mHandler);
        receiver = new MyBorderReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SHARE);
        // Registered with LocalBroadcastManager, so only broadcasts sent inside the app reach it;
        // the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        layoutRightMenu.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private void initData() {
        showLoading();
        webView.loadUrl(url);

        setWebViewTitleText(titleText);

        LogUtil.d("MyLoadWebActivity:标题=" + titleText + "-url-" + url);

        // Same setup as the non-help branch of dispatchUrlToRightMenu; keep the two in step.
        if (bannerModel != null) {
            tvRightMenu.setVisibility(View.GONE);
            ivMenuShare.setVisibility(View.VISIBLE);
            rightMenuType = 2;
            layoutRightMenu.setVisibility(View.VISIBLE);
            bannerShare = new ShareWebModel();
        } else {
            tvRightMenu.setVisibility(View.GONE);
            ivMenuShare.setVisibility(View.GONE);
            rightMenuType = 0;
            layoutRightMenu.setVisibility(View.GONE);
        }
    }


    /**
     * 根据长度
     * 设置文字标题
     *
     * @param titleText 文字标题
     */
    private void setWebViewTitleText(String titleText) {
        // titleText must not be null. Titles under 16 characters get 60 px on both sides so they
        // stay centred; longer ones get 120 px left and none right. A 10-character title gives
        // (60, 0, 60, 0), a 20-character one gives (120, 0, 0, 0).
        if (titleText.length() < 16) {
            titleCenter.setPadding(60, 0, 60, 0);
        } else {
            titleCenter.setPadding(120, 0, 0, 0);
        }
        titleCenter.setText(titleText);
    }


    /**
     * 分发处理URl
     *
     * @param interceptWebView WebView
     * @param interceptUrl     URL地址
     */
    private void dispatchWebViewInterceptionUrl(WebView interceptWebView, String interceptUrl) {
        // A null or empty URL is ignored.
        if (!TextUtils.isEmpty(interceptUrl)) {
            try {
                URL uri = new URL(interceptUrl);
                // A true result means DispatchUriOpen took the URL itself, so it is neither loaded
                // here nor used to change the menu.
                boolean flag = DispatchUriOpen.getInstance().dispatchHotSearchUri(uri, MyLoadWebActivity.this,
                        User.getUser());
                if (!flag) {
                    // Kept current so a page share without its own link falls back to the page
                    // actually shown.
                    url = interceptUrl;
                    interceptWebView.loadUrl(interceptUrl);

                    //判断加载的URL设置，右侧菜单按钮
                    dispatchUrlToRightMenu(uri);
                }
            } catch (MalformedURLException e) {
                // java.net.URL rejects unknown schemes and bad syntax; such URLs still load, but
                // skip dispatch and leave the right menu as it was.
                e.printStackTrace();
                interceptWebView.loadUrl(interceptUrl);
            }
        }
    }


    /**
     * 设置右侧菜单栏
     *
     * @param uri 新增加载的URL
     */
    private void dispatchUrlToRightMenu(URL uri) {
        String path = uri.getPath();
        if (path.endsWith("apply_certification_personal.html") ||
                path.endsWith("apply_certification_organization.html")) {
            layoutRightMenu.setVisibility(View.VISIBLE);
            tvRightMenu.setVisibility(View.VISIBLE);
            ivMenuShare.setVisibility(View.GONE);
            tvRightMenu.setText("帮助");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_phone);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvRightMenu.setCompoundDrawablePadding(10);
            tvRightMenu.setCompoundDrawables(drawable, null, null, null);
            layoutRightMenu.setOnClickListener(this);
            rightMenuType = 1;
        } else {
            if (bannerModel != null) {
                tvRightMenu.setVisibility(View.GONE);
                ivMenuShare.setVisibility(View.VISIBLE);
                rightMenuType = 2;
                layoutRightMenu.setVisibility(View.VISIBLE);
                bannerShare = new ShareWebModel();
            } else {
                tvRightMenu.setVisibility(View.GONE);
                ivMenuShare.setVisibility(View.GONE);
                rightMenuType = 0;
                layoutRightMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理WebView传来的消息
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case assumes its own type of msg.obj: a ParamsEntity, an object whose text is
            // the title, or a WebView with the URL in the data bundle under "WEB_URL". Any other
            // what is ignored.
            switch (msg.what) {
                case AppMutualWebJS.JSCALLAPPHANDLER_TAG://标记消息
                    ParamsEntity paramsEntity = (ParamsEntity) msg.obj;
                    dispatchJSHandler(paramsEntity);
                    break;
                case AppMutualWebJS.GETJSTITLE_TAG://设置标题
                    LogUtil.d("获取标题头" + msg.obj.toString());
                    // An empty page title falls back to the title from the intent.
                    if (TextUtils.isEmpty(msg.obj.toString())) {
                        setWebViewTitleText(titleText);
                    } else {
                        setWebViewTitleText(msg.obj.toString());
                    }
                    break;
                case AppMutualWebJS.GETJSINTERCEPTION_TAG://拦截URL
                    WebView interceptWebView = (WebView) msg.obj;
                    // A message without a WebView is dropped.
                    if (interceptWebView != null) {
                        Bundle data = msg.getData();
                        String interceptUrl = data.getString("WEB_URL");
                        LogUtil.d("拦截的Url：" + interceptUrl);
                        dispatchWebViewInterceptionUrl(interceptWebView, interceptUrl);
                    }
                    break;
            }
        }
    };

    /**
     * 处理JS请求APP的操作
     */
    private void dispatchJSHandler(ParamsEntity params) {
        // Stored before handling so async replies (comment, upload) answer this same request.
        paramsEntity = params;
        LogUtil.e("JS请求的APP参数：" + paramsEntity.toString());
        if (paramsEntity != null) {
            // Handler types are matched by exact string; a type matching none of the branches does
            // nothing.
            if (paramsEntity.getHandlerType().equals("goBack")) {
                this.finish();
            } else if (paramsEntity.getHandlerType().equals("checkLogin")) {
                Intent intent = new Intent();
                // Opens the login screen in a new task; nothing here sends the page a reply about
                // the result.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(this, NewLoginActivity.class);
                startActivity(intent);
            } else if (paramsEntity.getHandlerType().equals("getLoginSilence")) {
                if (!TextUtils.isEmpty(userInfo)) {
                    LogUtil.e("获取APP登录用户信息getLoginSilence:" + userInfo);
                    paramsEntity.setParamsJson(userInfo);
                    webViewCallJS(paramsEntity);
                }
            } else if (paramsEntity.getHandlerType().equals("talkTo")) {//聊一聊
                if (!TextUtils.isEmpty(paramsEntity.getParamsJson())) {
                    // The raw params JSON goes to DispatchUriOpen unchanged.
                    DispatchUriOpen.getInstance().getUserInfoByIM(paramsEntity.getParamsJson(), this);
                }
            } else if (paramsEntity.getHandlerType().equals("previewImage")) {//预览图片
                if (!TextUtils.isEmpty(paramsEntity.getParamsJson())) {
                    try {
                        // Expects {"current": url, "urls": [url, ...]}. getString returns the
                        // array's JSON text, which is parsed again into a JSONArray.
                        JSONObject object = new JSONObject(paramsEntity.getParamsJson());
                        //current	string	当前显示图片的http链接
                        String currentUrl = object.getString("current");
                        //urls	Array	全部图片的http链接
                        String urls = object.getString("urls");
                        // Stays 0 when current is empty or not in the list; if it appears more
                        // than once, the last match wins. For urls [a, b, c] with current b the
                        // preview opens at position 1.
                        int currentIndex = 0;
                        JSONArray arr = new JSONArray(urls);
                        String[] images = new String[arr.length()];
                        for (int i = 0; i < arr.length(); i++) {
                            images[i] = arr.getString(i);
                            if (!TextUtils.isEmpty(currentUrl)) {
                                if (images[i].equals(currentUrl)) {
                                    currentIndex = i;
                                }

                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArray("imgs", images);
                        bundle.putInt("position", currentIndex);
                        IntentUtil.go2Activity(this, ImageViewActivity.class, bundle, false);
                    } catch (JSONException e) {
                        // A missing key or bad JSON means no preview opens and the page gets no
                        // reply.
                        e.printStackTrace();
                    }
                }
            } else if (paramsEntity.getHandlerType().equals("reviewUser")) {//评论
                // Uses a fixed share id and review type; the request's params are not read.
                String shareId = "6333";
                int reviewType = 1;
                reviewUser(shareId, reviewType);
            } else if (paramsEntity.getHandlerType().equals("pageShare")) {//分享
                if (!TextUtils.isEmpty(paramsEntity.getParamsJson())) {
                    LogUtil.d("定义页面分享信息 " + paramsEntity.getParamsJson());
                    // An empty title or link is filled from the shown title and the current url,
                    // then the model is broadcast to MyBorderReceiver, which opens the share
                    // dialog.
                    ShareWebModel shareWebModel = JSON.parseObject(paramsEntity.getParamsJson(), ShareWebModel.class);
                    if (shareWebModel != null) {
                        if (TextUtils.isEmpty(shareWebModel.getShare_title())) {
                            shareWebModel.setShare_title(titleCenter.getText().toString());
                        }
                        if (TextUtils.isEmpty(shareWebModel.getShare_url())) {
                            shareWebModel.setShare_url(url);
                        }
                        LogUtil.d(shareWebModel.getShare_title() + "-url-" + url);
                        Intent intent = new Intent(ACTION_SHARE);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("shareWebModel", shareWebModel);
                        intent.putExtras(bundle);
                        LocalBroadcastManager.getInstance(MyLoadWebActivity.this).sendBroadcast(intent);
                    }
                }

            } else if (paramsEntity.getHandlerType().equals("upFile")) {//上传文件
                // Starts picker → onActivityResult → upload; on success the uploaded URL is sent
                // back on this request.
                upLoadFile();
            }
        }
    }


    /**
     * 评论或追评
     *
     * @param shareId    分享id
     * @param reviewType 评论类型
     */
    private void reviewUser(String shareId, int reviewType) {
        // A new dialog is built for each request, and its listener replies to the page on
        // completion.
        commentDialog = new CommentDialog(this, shareId, reviewType);
        commentDialog.setListener(commentListener);
        commentDialog.show();
    }


    protected CommentDialog.CommentListener commentListener = new CommentDialog.CommentListener() {
        @Override
        public void onCommentSuccess() {
            // Both outcomes reply on the stored request with a fixed status text in place of the
            // params.
            paramsEntity.setParamsJson("回复评论成功");
            webViewCallJS(paramsEntity);
        }

        @Override
        public void onCommentFailure(String description) {
            paramsEntity.setParamsJson("回复评论失败");
            webViewCallJS(paramsEntity);
        }
    };

    /**
     * 聊一聊
     */
    protected void talk(User user) {
        // The chat screen receives the User under the "user" extra.
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
    }

    private void toShare(ShareWebModel shareWebModel) {
        // A new ShareUtil is built for each share; the dialog is given the model marked as an H5
        // share.
        shareUtil = new ShareUtil(this, true);
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.shareWebModel = shareWebModel;
        LogUtil.i("H5网页分享的内容：" + shareWebModel.toString());
        shareEntity.type = ShareEntity.Type.H5;
        shareUtil.showShareDialog(shareEntity);
    }

    private void upLoadFile() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 设置选择模式
        intent.putExtra("select_count_mode", 1);
        // The result comes back to onActivityResult under REQUEST_IMAGE.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored; only the first path is used,
        // since the picker allows one image.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    LogUtil.d("选择照片上传" + mSelectPath.get(0));
                    upload(mSelectPath.get(0));
                }
            }
        }
    }

    //上传图片
    private void upload(String path) {
        // prepare shows the loading view and end hides it.
        API.upload(new File(path), new CallBack<ResultUpload>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultUpload result) {
                // The first tmp_name entry is taken as the uploaded image URL and returned to the
                // page on the upload request.
                String uploadImgUrl = result.getRESPONSE_INFO().getTmp_name().get(0);
                LogUtil.d("上传图片的返回结果--" + uploadImgUrl);
                paramsEntity.setParamsJson(uploadImgUrl);
                webViewCallJS(paramsEntity);
            }

            @Override
            public void failure(int code, String description) {
                // On failure the user only sees a toast; the page gets no reply.
                CustomToast.showText(description);
            }

            @Override
            public void end() {
                hiddenLoading();
            }
        });
    }

    public void finish(View view) {
        // Only the back layout id closes the screen; other views passed in do nothing.
        switch (view.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.layoutRightMenu:
                // Mode 1 asks for confirmation first. If CALL_PHONE is not granted, this click
                // only requests the permission and does not dial.
                if (rightMenuType == 1) {
                    //拨打电话
                    DialogManager.getInstence().updateGoodsDialog(this, getString(R.string.text_servicePhoneNo), "呼叫", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.text_servicePhoneNo)));
                            if (ActivityCompat.checkSelfPermission(MyLoadWebActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(MyLoadWebActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                            }
                        }
                    });
                } else if (rightMenuType == 2) {
                    //分享图片
                    bannerShare.setShare_img(bannerModel.getImageUrl());
                    //链接
                    bannerShare.setShare_url(bannerModel.getAdvertUrl());
                    //标题
                    bannerShare.setShare_title(titleCenter.getText().toString());
                    bannerShare.setShare_title_tl(titleCenter.getText().toString());
                    //描述
                    bannerShare.setDesc_content("");
                    toShare(bannerShare);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back button closes the page
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        // Other keys go to the default system behavior
        return super.onKeyDown(keyCode, event);
    }

    private class MyBorderReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // The share model comes from the extras under "shareWebModel"; without one nothing
            // opens.
            if (intent.getAction().equals(ACTION_SHARE)) {
                LogUtil.d("分享.....");
                ShareWebModel shareWebModel = intent.getExtras().getParcelable("shareWebModel");
                if (shareWebModel != null) {
                    toShare(shareWebModel);
                }
            }
        }
    }
}
