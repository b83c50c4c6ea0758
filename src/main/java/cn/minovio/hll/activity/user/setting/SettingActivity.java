/*
 * Shows the user settings screen: password change, cache clearing, about, feedback, a support-line
 * call and sign-out. onCreate inflates the layout, and init registers this activity as click
 * listener for seven views, writes the title and phone number and measures the cache. onClick
 * records a behaviour entry through DBUtils for most rows, then either opens another activity or
 * shows a confirmation dialog. The call row runs through callPhone, the runtime permission request
 * and onRequestPermissionsResult, which loops back into callPhone once permission is granted.
 * Clearing the cache runs in ClearCacheAsynTask, off the main thread.
 */
package cn.minovio.hll.activity.user.setting;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.home.HomeActivity;
import cn.minovio.hll.app.AppConfig;
import cn.minovio.hll.app.AppManager;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.DataCleanManager;
import cn.minovio.hll.util.FileSizeUtil;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomDialog;
import cn.minovio.hll.widget.CustomIosDialog;
import cn.minovio.hll.widget.CustomToast;

import com.hyphenate.chat.EMClient;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_left_image)
    ImageView titleLeftImage;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.change_password)
    RelativeLayout changePassword;
    @Bind(R.id.clean)
    RelativeLayout clean;
    @Bind(R.id.about)
    RelativeLayout about;
    @Bind(R.id.feedback)
    RelativeLayout feedback;
    @Bind(R.id.call)
    RelativeLayout call;
    @Bind(R.id.login_out)
    TextView loginOut;
    @Bind(R.id.title_left_text)
    TextView titleLeftText;
    @Bind(R.id.cache_size)
    TextView cacheSize;
    @Bind(R.id.phone)
    TextView phone;
    /**
     * Shown in the phone row and in the call dialog, and used for the tel: URI of ACTION_CALL, so
     * all three come from this one value.
     */
    private String number = "000-00000000";

    /**
     * Request code that ties onRequestPermissionsResult back to the CALL_PHONE request; any other
     * code is passed on to the superclass.
     */
    private static final int REQUEST_CALL_PHONE_PERMISSION = 80002;

    /**
     * Holds whichever confirmation dialog was shown last; showDialog and showCleanDialog each
     * replace it with a new instance.
     */
    private CustomDialog dialog;

    /**
     * Created on the first call-row click and reused afterwards.
     */
    private CustomIosDialog dialogPhone = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();

    }

    private void init() {
        titleLeftImage.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        clean.setOnClickListener(this);
        about.setOnClickListener(this);
        feedback.setOnClickListener(this);
        call.setOnClickListener(this);
        loginOut.setOnClickListener(this);
        titleCenter.setText("设置");
        phone.setText(number);
        String fileSize;
        try {
            // The total is the sum of the cache and images folder sizes, formatted once; any
            // exception while measuring shows "0.0MB" instead.
            long cacheFileSize = FileSizeUtil.getAutoFileOrFilesSize(AppConfig.CACHE_FOLDER);
            long imgFileSize = FileSizeUtil.getAutoFileOrFilesSize(AppConfig.IMAGES_FOLDER);
            fileSize = FileSizeUtil.FormetFileSize(cacheFileSize + imgFileSize);
        } catch (Exception e) {
            fileSize = "0.0MB";
            e.printStackTrace();
        }
        cacheSize.setText(fileSize);

    }

    private void logout() {
        API.logout(new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {
                showLoading();
            }

            @Override
            public void success(ResultBase resultBase) {
                CustomToast.showText("登出成功");
                // Logs out of the EMClient chat session only on a successful server reply.
                EMClient.getInstance().logout(true);
            }

            @Override
            public void failure(int code, String description) {

            }

            // Clearing the stored user, closing every activity through AppManager and opening
            // HomeActivity sit in end(), apart from success(); failure() itself does nothing.
            @Override
            public void end() {
                hiddenLoading();
                User.deleteUser();
                AppManager.getAppManager().finishAllActivity();
                IntentUtil.go2Activity(SettingActivity.this, HomeActivity.class, null, false);
            }
        });
    }

    private void showDialog() {
        dialog = new CustomDialog(context);
        dialog.setTitle("确定退出登录？");
        // The yes handler starts logout before dismissing; the loading indicator and the
        // navigation come from the callback.
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
                dialog.dismiss();
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showCleanDialog() {
        dialog = new CustomDialog(context);
        dialog.setTitle("确定清除缓存？");
        dialog.setYesButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the background clean-up; the dialog is dismissed right after, while the
                // task shows its own loading indicator.
                new ClearCacheAsynTask().execute();
                dialog.dismiss();
            }
        });
        dialog.setNoButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                // Each row's click first writes a behaviour record with the row label and the
                // settings screen name, then acts.
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("返回", "设置");
                finish();
                break;
            case R.id.call:
                if (dialogPhone == null) {
                    dialogPhone = new CustomIosDialog(this);
                }

                // The message and both buttons are set again on every click, so the reused dialog
                // always shows the current number.
                dialogPhone.setMessage(number);
                dialogPhone.setYesButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callPhone();
                    }
                });
                dialogPhone.setNoButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Skips show() when the dialog is already visible, so a repeated tap does not show
                // it twice.
                if (!dialogPhone.isShowing()) {
                    dialogPhone.show();
                }

                break;
            case R.id.change_password:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点修改密码", "设置");
                // The password row opens AccountSecurityActivity, not ChangePasswordActivity.
                IntentUtil.go2Activity(this, AccountSecurityActivity.class, null, true);
                break;
            case R.id.clean:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点清除缓存", "设置");
                showCleanDialog();
                break;
            case R.id.about:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点关于葫芦里", "设置");
                IntentUtil.go2Activity(this, AboutActivity.class, null, true);
                break;
            case R.id.feedback:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点问题反馈", "设置");
                IntentUtil.go2Activity(this, UserFeedBackActivity.class, null, true);
                break;
            case R.id.login_out:
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点登出", "设置");
                showDialog();
                break;
            default:
                break;

        }
    }


    private void callPhone() {
        // From Android M the CALL_PHONE permission is granted at run time, so it is checked first;
        // below M it comes with installation and the call starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CALL_PHONE);
            LogUtil.d("授权：" + permission);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.CALL_PHONE,
                        "拨打客服热线需要授予电话权限", REQUEST_CALL_PHONE_PERMISSION);
            } else {
                // The behaviour record is written only when the call intent is actually started,
                // not when the permission is merely requested.
                DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点客服热线", "设置");
                Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                startActivity(intentPhone);
            }
        } else {
            DBUtils.getInstance(getApplicationContext()).saveBehaviorRecord("点客服热线", "设置");
            Intent intentPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            startActivity(intentPhone);
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the platform asks for a rationale, typically after an earlier refusal, a dialog
        // explains the reason and requests only after OK; cancel leaves the call unmade.
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(SettingActivity.this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.d("6.0授权");
        if (requestCode == REQUEST_CALL_PHONE_PERMISSION) {
            // An empty result array means the request was interrupted; only a grant re-enters
            // callPhone, which now passes the check and dials.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, which deletes
     * and re-measures both folders on a worker thread.
     */
    class ClearCacheAsynTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected String doInBackground(Integer... params) {
            String fileSize;
            try {
                DataCleanManager.cleanCustomCache(AppConfig.CACHE_FOLDER);
                DataCleanManager.cleanCustomCache(AppConfig.IMAGES_FOLDER);
                long cacheFileSize = FileSizeUtil.getAutoFileOrFilesSize(AppConfig.CACHE_FOLDER);
                long imgFileSize = FileSizeUtil.getAutoFileOrFilesSize(AppConfig.IMAGES_FOLDER);
                // The size measured after cleaning only feeds the failure check; on success the
                // row is set to a fixed value.
                fileSize = FileSizeUtil.FormetFileSize(cacheFileSize + imgFileSize);

            } catch (Exception e) {
                // "0MB" marks a failed clean-up for onPostExecute
                fileSize = "0MB";
                e.printStackTrace();

            }
            return fileSize;
        }

        @Override
        protected void onPostExecute(String result) {

            hiddenLoading();
            // Any other string counts as success, and the size row is then reset to "0.0MB" rather
            // than to the measured result.
            if (result.equals("0MB")) {
                CustomToast.showText("清除失败");
            } else {
                CustomToast.showText("清除成功");
                cacheSize.setText("0.0MB");
            }

        }
    }
}
