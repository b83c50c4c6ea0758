/*
 * Shows the About screen: a title, the installed version name, and rows that share the app, open
 * the download link, show two web pages, or replay the welcome screen. onCreate binds the views,
 * builds the share helper and fills in the texts. onClick dispatches on the clicked view's id, and
 * the share row relies on the helper created in onCreate.
 */
package cn.minovio.hll.activity.user.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.user.launch.NewSplashActivity;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.AppInfo;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.widget.CustomDialog;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private CustomDialog dialog;

    @Bind(R.id.title_left_image)
    ImageView titleLeftImage;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.share)
    RelativeLayout share;
    @Bind(R.id.comment)
    RelativeLayout comment;
    @Bind(R.id.service_agreement)
    RelativeLayout serviceAgreement;
    @Bind(R.id.explain)
    RelativeLayout explain;
    @Bind(R.id.welcome)
    RelativeLayout welcome;
    @Bind(R.id.version)
    TextView version;
    private ShareUtil shareUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        shareUtil = new ShareUtil(this, true);
        titleLeftImage.setOnClickListener(this);
        titleCenter.setText("关于葫芦里");
        // The version name is read from the package info at runtime, so it always follows the
        // installed build.
        version.setText("版本 " + DeviceUtils.getPackageInfo(context).versionName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            // The share payload is built from AppInfo's static text, download URL and title, and
            // is tagged as the appInfo type before the share dialog opens.
            case R.id.share:
                ShareEntity shareEntity = new ShareEntity();
                AppInfo appInfo = new AppInfo();
                appInfo.content = AppInfo.share_content_wechat;
                appInfo.url = AppInfo.share_url_download;
                appInfo.title = AppInfo.share_title;
                shareEntity.appInfo = appInfo;
                shareEntity.type = ShareEntity.Type.appInfo;
                shareUtil.showShareDialog(shareEntity);
                break;
            case R.id.comment:
                // The download URL is opened with a generic ACTION_VIEW intent, so the system
                // picks the app that handles it.
                Uri uri = Uri.parse(AppInfo.share_url_download);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.service_agreement:
                IntentUtil.intentStartMyLoadWebActivity(this, "葫芦里服务协议", "http://www.site.example/pages/article_service_agreement.html", true);
                break;
            case R.id.explain:
                IntentUtil.intentStartMyLoadWebActivity(this, "用户信誉和声望说明", "http://www.site.example/pages/article_userintroduce.html", true);
                break;
            case R.id.welcome:
                Bundle bundle = new Bundle();
                // Passing FirstWelcome as false opens the splash screen as a replay, not as a
                // first launch.
                bundle.putBoolean("FirstWelcome", false);
                IntentUtil.go2Activity(this, NewSplashActivity.class, bundle, true);
                break;
        }
    }
}
