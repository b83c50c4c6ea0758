/*
 * Base activity for choosing images through MultiImageSelectorActivity and cropping through the
 * system crop action. Both start an activity for result and record a caller-supplied tag.
 * onActivityResult returns that tag through onReceivePhoto or onReceiveCrop, so one screen can
 * tell several pick sources apart. The crop target file and the tag are kept in the saved instance
 * state, so a result that arrives after recreation can still be matched.
 */
package cn.minovio.hll.activity.user.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.minovio.hll.app.AppConfig;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.thirdparty.multi_image_selector.MultiImageSelectorActivity;
import cn.minovio.hll.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PhotoBaseActivity extends BaseActivity {

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    public static final int REQUEST_IMAGE = 20151222;
    public static final int CAMERE = 3;
    public static final int PUBLISH = 1;
    public static final int CROP = 3;
    /**
     * A value of -1 means no source type; the field is set on each openPhotoDialog call and stays
     * readable by subclasses when the result arrives.
     */
    protected int fromType = -1; //发布类型

    private File cropFile;
    private int tag; //tag区分各种pickimage || corp来源

    public void openPhotoDialog(boolean isShowCamera, int mode, int max, ArrayList<String> selectPath, int tag) {
        // This overload passes -1, so no select_from_type extra is sent.
        openPhotoDialog(isShowCamera, mode, max, selectPath, tag, -1);
    }

    /**
     * 图片选择
     *
     * @param isShowCamera 是否显示相机
     * @param mode         选择模式,单选or多选
     * @param max          最大张数
     * @param selectPath   已选中的图片
     * @param tag          回调时返回,用于区分来源
     * @param fromType     来源类型,-1时不传
     **/
    public void openPhotoDialog(boolean isShowCamera, int mode, int max, ArrayList<String> selectPath, int tag, int fromType) {
        this.fromType = fromType;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", isShowCamera);
        intent.putExtra("max_select_count", max);
        intent.putExtra("select_count_mode", mode);
        // default_list is added only when non-empty, so an empty list behaves like null.
        if (selectPath != null && selectPath.size() > 0) {
            intent.putExtra("default_list", selectPath);
        }
        if (fromType != -1)
            intent.putExtra("select_from_type", fromType);
        startActivityForResult(intent, REQUEST_IMAGE);
        // The tag is recorded after launching. The result is delivered later through
        // onActivityResult, by which time the tag is in place.
        this.tag = tag;
    }

    /**
     * 调用系统截图
     *
     * @param fileUri
     * @param aspectX   宽高比例
     * @param aspectY   宽高比例
     * @param outputX   裁剪图片宽
     * @param outputY   裁剪图片高
     * @param tag       回调时返回,用于区分来源
     */
    public void cropPicture(Uri fileUri, int aspectX, int aspectY, int outputX, int outputY, int tag) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fileUri, "image/*");
        intent.putExtra("crop", "true");
        // 长宽的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // 裁剪的宽
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // The millisecond timestamp makes each crop file name distinct. If createNewFile fails,
        // the error is only printed and the URI is still handed to the cropper.
        cropFile = new File(AppConfig.IMAGES_FOLDER + "crop" + System.currentTimeMillis() + ".jpg");
        try {
            cropFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri cropUri = Uri.fromFile(cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // With return-data false, the cropper writes to EXTRA_OUTPUT instead of returning a
        // bitmap. onActivityResult therefore reports the path of cropFile.
        intent.putExtra("return-data", false);
        // 图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, CROP);
        this.tag = tag;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cropFile != null) {
            // These keys must match the ones read in onRestoreInstanceState.
            outState.putString("photo_base_crop_file", cropFile.getAbsolutePath());
        }
        outState.putInt("photo_base_tag", tag);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String cropPath = savedInstanceState.getString("photo_base_crop_file");
        if (cropPath != null) {
            cropFile = new File(cropPath);
        }
        // If the key is missing, the current tag is kept as the default.
        tag = savedInstanceState.getInt("photo_base_tag", tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, produce no callback to the subclass.
        if (requestCode == CROP && resultCode == Activity.RESULT_OK) {
            //裁剪回调
            onReceiveCrop(cropFile.getAbsolutePath(), tag);

        } else if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            LogUtil.d("取消发布" +fromType);
            // 获取返回的图片列表
            List<String> mSelectPath = data.getStringArrayListExtra("select_result");
            boolean result = data.getBooleanExtra("FinishDialog", false);
            // The selection list is whatever the picker put under select_result, and FinishDialog
            // defaults to false. Both are passed with the saved tag to the three-argument
            // callback.
            onReceivePhoto(mSelectPath,tag,result);
        }
    }

    abstract protected void onReceiveCrop(String imgUri, int tag);

    abstract protected void onReceivePhoto(List<String> selectPath, int tag);
    abstract protected void onReceivePhoto(List<String> selectPath, int tag, boolean result);
}
