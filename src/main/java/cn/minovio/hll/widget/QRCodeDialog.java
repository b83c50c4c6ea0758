/*
 * Shows a user's QR code with their avatar and nickname, built once in the constructor from the
 * given User. The code image is loaded by user id through ImageLoader. Only after it has loaded
 * does the save button get a handler that writes the bitmap to a file and names the path in a
 * toast. The checkbox shows or hides the avatar, and the share button closes the dialog and opens
 * a share dialog for this user.
 */
package cn.minovio.hll.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.AppConfig;
import cn.minovio.hll.app.AppContext;
import cn.minovio.hll.entity.ShareEntity;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.ShareUtil;
import cn.minovio.hll.util.Util;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 二维码弹窗
 */
public class QRCodeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private User user;
    private ImageView code;
    private SelectableRoundedImageView head;
    private CheckBox checkbox;
    private Button save;
    private Button share;
    private TextView name;

    /**
     * user must be non-null, because init reads it at once. The view is built only here, so show
     * does not rebuild it.
     */
    public QRCodeDialog(Context context,User user) {
        super(context, R.style.QRCodeDialogTheme);
        this.context = context;
        this.user = user;
        init();
    }
    
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.qrcode_dialog, null);
        checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        save = (Button) view.findViewById(R.id.save);
        save.setOnClickListener(this);
        share = (Button) view.findViewById(R.id.share);
        share.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.name);
        // An empty or null nickname shows a fixed placeholder text instead.
        name.setText(TextUtils.isEmpty(user.getNickname())?"未设置昵称":user.getNickname());
        code = (ImageView) view.findViewById(R.id.code);
        head = (SelectableRoundedImageView) view.findViewById(R.id.head);
        final String codePath = "https://www.app.example/api/user/QRCode" + "?user_id=" + user.getUser_id()+"&minovio_client_system=android"+"&minovio_version="+ DeviceUtils.getPackageInfo(AppContext.context).versionName;
        LogUtil.d("生成二维码路径"+codePath);
        ImageLoader.getInstance().displayImage("https://www.app.example/api/user/QRCode" + "?user_id=" + user.getUser_id(), code, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                // Until loading completes, save clicks go to onClick, whose switch handles only
                // share, so nothing happens. If loading fails, that stays so.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                            // The file name uses the user's hulu_num, so saving twice for one user
                            // gives the same path. The toast shows the path returned by
                            // saveBitmapFile.
                            String path = AppConfig.APP_FOLDER + "minovio_" + user.getHulu_num() + ".jpg";
                            path = Util.saveBitmapFile(bitmap, path);
                            CustomToast.showText("已保存到" + path);

                    }
                });
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        ImageLoader.getInstance().displayImage(user.getFace(), head);
        // The avatar view's visibility follows the checkbox on each change.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                head.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        setContentView(view);
    }

    /**
     * Only calls the base show. All content was already set in the constructor.
     */
    @Override
    public void show() {

        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                dismiss();
                // The context passed to the constructor must be an Activity for this cast.
                ShareUtil shareUtil = new ShareUtil((Activity) context);
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.user = user;
                shareEntity.type = ShareEntity.Type.user;
                shareUtil.showShareDialog(shareEntity);
                break;
        }
    }
}
