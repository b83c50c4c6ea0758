/*
 * Checks the server for a newer app version, offers an upgrade, downloads the APK and starts its
 * installation, all through one lazily created instance. initVersion posts the request; when the
 * response has flag 1, it fills appVersionModel and opens the upgrade dialog, whose upgrade button
 * calls donwload. When the download callback reports "number#size", a Timer posts CHANGEDATA to
 * mHandler every second, and mHandler compares the file's length on disk with that size to draw
 * progress and to install at 100%. The caller's handler receives message 3 when no upgrade
 * follows.
 */
package cn.minovio.hll.util;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.AppManager;
import cn.minovio.hll.entity.AppVersionModel;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.widget.CustomToast;

import com.ganjie.httpasy.AsynHttpClient;
import com.ganjie.httpasy.datahandler.HttpNetWorkDataHandler;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新工具类进行应用版本控制
 * @category 使用方法 VersionUpdateUtil.getInstance().initVersion(Context context, Handler handler);
 */
public class VersionUpdateUtil implements android.view.View.OnClickListener {
	private String TAG = "VersionUpdateUtil";
	private Notification notification;
	private NotificationManager manager;
	private File file;
	private static VersionUpdateUtil versionUpdateUtil;
	private Dialog dialogProgress;
	private TextView max_values, max_pervalues;
	private ProgressBar progressbar_id;
	/**
	 * A public message code: mHandler answers it by starting the per-second timer, with arg1 as
	 * the total size and obj as the file path.
	 */
	public static final int FILELLENGTH = 0x033;
	/**
	 * The message code posted by the progress timer; arg1 carries the total size in bytes and obj
	 * the target file path.
	 */
	private static final int CHANGEDATA = 0x003;
	private int type;
	private Timer timer;
	private static final int HOMEPAGE = 0x001;
	private static final int MYINFOPAGE = 0x002;
	/**
	 * This is evaluated once, when the class loads. donwload appends the last URL segment with its
	 * slash, so ".../hll.apk" is saved as sdcardPath + "/hll.apk".
	 */
	public static String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	private PackageInfo info;
	private Dialog msgDialog;
	private Button btn_dialog;
	private AppVersionModel appVersionModel;
	/**
	 * The caller's handler, set by initVersion; it receives what 3 when the flow ends without an
	 * upgrade.
	 */
	private Handler handler;

	private VersionUpdateUtil() {
		
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards, so dialog, model
	 * and timer state carry over between checks.
	 */
	public static VersionUpdateUtil getInstance() {
		if (versionUpdateUtil == null) {
			versionUpdateUtil = new VersionUpdateUtil();
		}
		return versionUpdateUtil;
	}
	
	public void installApkAndcleanTimer(Context mContext,String filePath){
		Intent intent2 = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that is not an Activity.
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent2.setDataAndType(Uri.fromFile(new File(filePath)),"application/vnd.android.package-archive");
		mContext.startActivity(intent2);
		// Clears notifications, stops the timer and closes the progress dialog, so no more ticks
		// update the closed dialog's views.
		if (manager!= null) {
			manager.cancelAll();
		}
		if (timer != null) {
			timer.cancel();
		}
		if (null != dialogProgress) {
			dialogProgress.dismiss();
		}
	}

	public void dataAnalyse(final int arg1 ,final String filePath) {
		// The timer fires at once and then every 1000 ms on the Timer thread; sending through
		// mHandler moves each update onto mHandler's looper thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.arg1 = arg1;
				message.obj = filePath;
				message.what = CHANGEDATA;
				mHandler.sendMessage(message);
			}
		}, 0, 1000);
	}
	
	// 下载回调返回 "number#总大小" 时每秒刷新进度，否则直接安装
	public void dataAnalyse(final Context mContext, final String obj,final String filePath) {
		// Example: "number#5242880" splits into "number" and "5242880" and starts polling with a
		// total of 5242880 bytes; any other first part is taken as a finished download and is
		// installed at once.
		String[] str = obj.toString().split("#");
		LogUtil.d(str[0]);
		if (str[0].equals("number")) {
			timer = new Timer();
			LogUtil.d(str[1]);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.arg1 = Integer.parseInt(str[1]);
					message.obj = filePath;
					message.what = CHANGEDATA;
					mHandler.sendMessage(message);
				}
			}, 0, 1000);
		} else {
			Intent intent2 = new Intent(Intent.ACTION_VIEW);
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent2.setDataAndType(Uri.fromFile(new File(filePath)),"application/vnd.android.package-archive");
			mContext.startActivity(intent2);
			if (manager!= null) {
				manager.cancelAll();
			}
			if (timer != null) {
				timer.cancel();
			}
			if (null != dialogProgress) {
				dialogProgress.dismiss();
			}
		}
	}

	/**
	 * The no-argument Handler constructor binds this handler to the looper of the thread that
	 * first calls getInstance; overriding dispatchMessage handles each message directly.
	 */
	public Handler mHandler = new Handler() {
		@SuppressWarnings({ "unchecked", "unused" })
			@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case CHANGEDATA:
				// Bytes become megabytes, rounded half up to two places: 5242880 becomes 5.0 and
				// shows as "5.0M".
				BigDecimal bigDecimal = new BigDecimal(msg.arg1 / 1024.000 / 1024.000);
				double max_value = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				File apkFilePath = new File(msg.obj.toString());
				// Progress comes from the file's current length on disk, not from the download
				// callback.
				int fileSize = (int) apkFilePath.length();
				LogUtil.d("apk_fileSize"+fileSize);
				int max_size = msg.arg1;

				// Example: 2621440 of 5242880 bytes gives 0.5, shown as "50%"; the progress bar
				// uses raw byte counts for its max and its progress.
				float progressValues = (float) fileSize / max_size;
				max_values.setText(max_value + "M");
				max_pervalues.setText((int) (progressValues * 100) + "%");
				progressbar_id.setMax(max_size);
				progressbar_id.setProgress(fileSize);
				// The percentage is truncated, so 0.999 shows as 99, and installation waits until
				// the file reaches the full size.
				if ((int) (progressValues * 100) == 100) {
					// mContext is stored only by initVersion, so no install starts unless a
					// version check ran first.
					if (mContext != null) {
						installApkAndcleanTimer(mContext, msg.obj.toString());
					}
				}
				break;

			case FILELLENGTH:
				dataAnalyse(msg.arg1 ,msg.obj.toString());
				break;
			}
		}
	};
	
	
	private Context mContext;
	/**
	 * 从服务器获取版本信息
	 */
	public void initVersion(Context mContext,Handler handler) {
		// Without network, only a toast appears: no state is stored and the caller's handler gets
		// no message.
		if (!Util.isNetAvailable(mContext)) {
			CustomToast.showText(mContext.getResources().getString(R.string.no_internet));
		} else {
			this.mContext = mContext;
			this.handler = handler;
			info = DeviceUtils.getPackageInfo(mContext.getApplicationContext());
			final HttpEntity httpEntity = new HttpEntity();
			httpEntity.who = this;
			httpEntity.params = new HashMap<>();
			httpEntity.params.put("minovio_version", "" + info.versionName);
			
			ApplicationInfo appInfo = DeviceUtils.getApplicationInfo(mContext.getApplicationContext());
			// The channel comes from the manifest meta-data key UMENG_CHANNEL and falls back to
			// "qq" when that value is empty.
			if (info != null) {
				String string = appInfo.metaData.getString("UMENG_CHANNEL");
				if(!TextUtils.isEmpty(string)){
					httpEntity.params.put("channel", string);
				}else{
					httpEntity.params.put("channel", "qq");
				}
			}else{
				httpEntity.params.put("channel", "qq");
			}

			httpEntity.httpListener = new HttpEntity.HttpListener() {

				@Override
				public void onSuccess(String response) {
					LogUtil.d("获取 应用是否有版本需要更新:"+ response);
					try {
						if (!TextUtils.isEmpty(response)) {
							appVersionModel = new AppVersionModel();
							JSONObject object = new JSONObject(response);
							// If the JSON has no flag key, neither the dialog nor message 3
							// follows.
							if (object.has("flag")) {
								int flag = object.getInt("flag");
								if (flag == 1) {
									appVersionModel.setHashUpdate(true);

									// Each optional field is copied only when it is present and is
									// not the string "null"; force_update equal to 1 marks the
									// update as forced.
									if (object.has("latest_version")
											&& !object.getString("latest_version").equals("null")) {
										appVersionModel.setVersionNo(object.getString("latest_version"));
									}

									if (object.has("force_update")
											&& !object.getString("force_update").equals("null")) {
										int force_update = object.getInt("force_update");
										appVersionModel.setForced(force_update == 1 ? true : false);
									}

									if (object.has("content")
											&& !object.getString("content").equals("null")) {
										appVersionModel.setContents(object.getString("content"));
									}

									if (object.has("url") && !object.getString("url").equals("null")) {
										appVersionModel.setDownLoadUri(object.getString("url"));
									}

									if (appVersionModel.isHashUpdate()) {
										showDownloadFileDialog(mContext);
										// showDownloadFileDialog assigns msgDialog before showing
										// it, so it is non-null here.
										if (msgDialog.isShowing()) {
											LogUtil.d("有版本更新--------------msgDialog.show()");
										}
									}

								} else {
									appVersionModel.setHashUpdate(false);
									handler.sendEmptyMessage(3);
								}
							}

						} else {
							handler.sendEmptyMessage(3);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}

				}

				@Override
				public void onFailure(String responseTip, String response) {
					// A request failure only shows the tip; the caller's handler is not told.
					CustomToast.showText(responseTip);
				}
			};

			APIServiceManager.requestAPIService(mContext,APIServiceManager.POST_METHOD,
					httpEntity,"https://www.app-update.example/api/android_update",null);

		}
	}

	/**
	 * Builds the upgrade dialog from appVersionModel, so the version check must fill the model
	 * first.
	 */
	public void showDownloadFileDialog(final Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_version_style, null);
		TextView textInfo = (TextView) view.findViewById(R.id.textInfo); // 更新内容
		TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
		
		TextView btn1 = (TextView) view.findViewById(R.id.btn_dialog1); // 点击取消按钮
		TextView btn2 = (TextView) view.findViewById(R.id.btn_dialog2); // 点击升级按钮
		
		textTitle.setText("发现新版本 " + appVersionModel.getVersionNo());
		textInfo.setText(appVersionModel.getContents());

		msgDialog = new Dialog(mContext, R.style.DialogTheme);
	
   		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// The dialog is three quarters of the screen width, so 1080 px gives 810.
		int width = wm.getDefaultDisplay().getWidth()*3/4 ;
		
		msgDialog.setContentView(view,new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		msgDialog.setCanceledOnTouchOutside(false);
		// The Back key is consumed and touches outside are ignored, so only the two buttons close
		// the dialog.
		msgDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode==KeyEvent.KEYCODE_BACK) {
					return true;
				}else{
					return false;
				}
			}
		});

		if (appVersionModel.isForced()) {
			btn1.setText("立即退出");
		}else {
			btn1.setText("下次再说");
			btn1.setVisibility(View.VISIBLE);
		}
		btn2.setText("现在升级");
		
	    btn1.setOnClickListener(new View.OnClickListener() {
	    	
			@Override
			public void onClick(View v) {
				msgDialog.dismiss();
				if (appVersionModel.isForced()) {
					AppManager.getAppManager().finishAllActivity();
				}else{
					// Deferring sends message 3 to the caller, the same as when there is no
					// update.
					handler.sendEmptyMessage(3);
				}
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 升级操作
				if(msgDialog!=null){
					msgDialog.dismiss();
				}
				donwload(mContext);
			}
		});
		msgDialog.show();
	}

	
	public void donwload(final Context mContext){
		// The progress dialog is shown first, so its views exist before mHandler updates them.
		showDownload(mContext);
		final String filePath = sdcardPath + appVersionModel.getDownLoadUri().substring(appVersionModel.getDownLoadUri().lastIndexOf("/"));
		LogUtil.d("downloadUri=" + appVersionModel.getDownLoadUri()+"=filePath="+filePath);
		AsynHttpClient.getInstance().download(appVersionModel.getDownLoadUri(), filePath, new HttpNetWorkDataHandler() {

			@Override
			public void success(int statusCode, Object obj) {
				// Status 400 is treated as storage not mounted; any other status passes obj to
				// dataAnalyse, which either starts progress polling or installs at once.
				if (statusCode == 400) {
					CustomToast.showText("SD卡未挂载。");
				}else{
					if (obj != null) {
						dataAnalyse(mContext,obj.toString(),filePath);
					}
				}

			}

			@Override
			public void failure(int statusCode, Object obj) {
				LogUtil.d( "statusCode=" +statusCode+"---"+ obj.toString());
				CustomToast.showText("下载失败。");
				if (manager != null) {
					manager.cancelAll();
				}
				if (null != timer) {
					timer.cancel();
				}
				if (null != dialogProgress) {
					dialogProgress.dismiss();
				}
			}
		});
	}


	public void showDownload(Context mContext) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.update_layout_show, null);
		dialogProgress = new Dialog(mContext, R.style.DialogTheme);

		max_values = (TextView) view.findViewById(R.id.max_values);
		max_pervalues = (TextView) view.findViewById(R.id.max_pervalues);
		progressbar_id = (ProgressBar) view.findViewById(R.id.progressbar_id);
		progressbar_id.setProgress(0);
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	    int width = wm.getDefaultDisplay().getWidth()*2/3 ;
	
		dialogProgress.setContentView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		dialogProgress.setCanceledOnTouchOutside(false);
		// The Back key is blocked here too, so the dialog stays open until installation or a
		// download failure dismisses it.
		dialogProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});
		dialogProgress.show();
	}

	/**
	 * Every case does nothing; the dialog buttons use their own listeners, set in
	 * showDownloadFileDialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_dialog1:
				break;
			case R.id.btn_dialog2:
				break;
			default:
				break;
		}
	}

	public Dialog getMsgDialog() {
		return msgDialog;
	}

	public void setMsgDialog(Dialog msgDialog) {
		this.msgDialog = msgDialog;
	}
}
