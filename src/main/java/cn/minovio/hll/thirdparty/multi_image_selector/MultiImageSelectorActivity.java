/*
 * Lists JPEG and PNG images from MediaStore in a three-column square grid, optionally with a
 * camera tile at position 0. The user picks one image (single mode returns at once) or up to
 * maxCount images (multi mode, confirmed with the commit button). resultList holds the chosen
 * paths and drives both the check marks and the commit label, and selections leave through
 * returnResult. On API 23+ images load only after read-storage permission is granted, and a photo
 * taken with the camera is added and returned at once.
 */
package cn.minovio.hll.thirdparty.multi_image_selector;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.AppConfig;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择：列出相册（MediaStore）中的图片，单选或多选后返回图片路径
 * 参数："show_camera" 是否显示拍照，"max_select_count" 最多张数，"select_count_mode" 0 单选 / 1 多选，
 * "default_list" 已选中的路径，"select_from_type" 来源（1：进入发作品页面时自动打开）
 * 结果：RESULT_OK，"select_result" 为选中的路径；"FinishDialog" 为 true 表示放弃发布
 */
public class MultiImageSelectorActivity extends BaseActivity {

    /**
     * Intent extra keys: the first five are read from the starting intent, and the last two are
     * written into the result.
     */
    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_SELECT_MODE = "select_count_mode";
    private static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    private static final String EXTRA_FROM_TYPE = "select_from_type";
    private static final String EXTRA_RESULT = "select_result";
    private static final String EXTRA_FINISH_DIALOG = "FinishDialog";

    /**
     * Any mode value other than 0 is treated as multi-select.
     */
    private static final int MODE_SINGLE = 0;
    private static final int FROM_TYPE_PUBLISH_WORKS = 1;

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_STORAGE = 110;

    private boolean showCamera;
    private int maxCount;
    private int mode;
    private int fromType;

    /**
     * Chosen paths in the order they were picked; returnResult puts this list into the result as
     * is.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Paths shown in the grid, excluding the camera tile; when showCamera is true, adapter
     * positions are offset by one.
     */
    private List<String> images = new ArrayList<>();

    private TextView commit;
    private ImageGridAdapter adapter;
    /**
     * The file the camera is told to write to, kept so onActivityResult can add it or delete it.
     */
    private File tmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_default);

        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        // Defaults without extras: camera shown, up to 9 images, multi mode, and no source type.
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = intent.getIntExtra(EXTRA_SELECT_MODE, 1);
        fromType = intent.getIntExtra(EXTRA_FROM_TYPE, -1);
        ArrayList<String> defaultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // Preselected paths are kept only in multi mode; single mode starts empty, so the first
        // tap returns just that image.
        if (mode != MODE_SINGLE && defaultList != null) {
            resultList.addAll(defaultList);
        }

        LinearLayout llBackLayout = (LinearLayout) findViewById(R.id.ll_backLayout);
        TextView titleCenter = (TextView) findViewById(R.id.title_center);
        commit = (TextView) findViewById(R.id.commit);
        GridView grid = (GridView) findViewById(R.id.grid);

        titleCenter.setText("图片");
        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // In single mode the commit button is hidden because a tap on an image already returns.
        if (mode == MODE_SINGLE) {
            commit.setVisibility(View.GONE);
        } else {
            commit.setVisibility(View.VISIBLE);
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // updateCommit also disables the button while nothing is chosen; this check
                    // guards the click as well.
                    if (resultList.size() > 0) {
                        returnResult(false);
                    }
                }
            });
        }
        // Sets the initial label from the preselected paths, e.g. 2 preselected with a limit of 9
        // shows 完成(2/9).
        updateCommit();

        adapter = new ImageGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera tile only when showCamera is set; otherwise every
                // position is an image.
                if (showCamera && position == 0) {
                    openCamera();
                } else {
                    selectImage(adapter.getItem(position));
                }
            }
        });

        // On API 23+ the grid stays empty until the permission result arrives; older versions
        // grant the permission at install time.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // An empty grantResults, which the platform gives when the request is interrupted,
            // counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                CustomToast.showText("没有读取相册的权限");
            }
        }
    }

    /**
     * 读取相册中的图片，按添加时间从新到旧
     */
    private void loadImages() {
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // Only image/jpeg and image/png rows are selected, newest DATE_ADDED first, and DATA holds
        // each file path.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpeg", "image/png"};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Rows with a null path, or whose file no longer exists on disk, are skipped.
                    if (path != null && new File(path).exists()) {
                        images.add(path);
                    }
                }
            } finally {
                // The cursor is closed in finally, even if getColumnIndexOrThrow throws.
                cursor.close();
            }
        }
        LogUtil.d("相册图片数量：" + images.size());
        // Refreshes the grid after the reload, including when the list comes back empty.
        adapter.notifyDataSetChanged();
    }

    private void selectImage(String path) {
        // Single mode replaces any earlier choice and returns the tapped image immediately.
        if (mode == MODE_SINGLE) {
            resultList.clear();
            resultList.add(path);
            returnResult(false);
            return;
        }
        // Tapping a chosen image unselects it. A new image is added only below the limit, e.g.
        // with maxCount 9 and 9 chosen, a tenth tap shows the toast and changes nothing.
        if (resultList.contains(path)) {
            resultList.remove(path);
        } else {
            if (resultList.size() >= maxCount) {
                CustomToast.showText("最多选择 " + maxCount + " 张图片");
                return;
            }
            resultList.add(path);
        }
        updateCommit();
        adapter.notifyDataSetChanged();
    }

    private void updateCommit() {
        // The label shows count over limit and is enabled only when at least one path is chosen.
        if (resultList.size() > 0) {
            commit.setText("完成(" + resultList.size() + "/" + maxCount + ")");
            commit.setEnabled(true);
        } else {
            commit.setText("完成");
            commit.setEnabled(false);
        }
    }

    /**
     * 拍照：照片存到图片目录，拍完直接返回
     */
    private void openCamera() {
        // In multi mode the camera is refused once the limit is reached, because onActivityResult
        // appends the photo without a count check.
        if (mode != MODE_SINGLE && resultList.size() >= maxCount) {
            CustomToast.showText("最多选择 " + maxCount + " 张图片");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File folder = new File(AppConfig.IMAGES_FOLDER);
        // mkdirs runs only when the folder is missing; if it fails, the method returns before the
        // camera starts.
        if (!folder.exists() && !folder.mkdirs()) {
            CustomToast.showText("无法保存照片");
            return;
        }
        // The millisecond timestamp keeps successive photos from overwriting each other.
        tmpFile = new File(folder, "camera" + System.currentTimeMillis() + ".jpg");
        // EXTRA_OUTPUT makes the camera write the full image to tmpFile instead of returning data,
        // which is why the result intent is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            CustomToast.showText("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // The photo counts only with RESULT_OK and an existing file. In single mode it
            // replaces any selection; in multi mode it is appended, and in both cases it is
            // returned at once.
            if (resultCode == RESULT_OK && tmpFile != null && tmpFile.exists()) {
                // 通知相册有新照片
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tmpFile)));
                if (mode == MODE_SINGLE) {
                    resultList.clear();
                }
                resultList.add(tmpFile.getAbsolutePath());
                returnResult(false);
            } else if (tmpFile != null && tmpFile.exists()) {
                tmpFile.delete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (fromType == FROM_TYPE_PUBLISH_WORKS) {
            // The publish-works screen opened the picker on entry; leaving it gives up publishing.
            resultList.clear();
            returnResult(true);
        } else {
            // Other callers get RESULT_CANCELED with no result intent.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Returns resultList, which may be empty as on the publish-works back path, with RESULT_OK.
     * finishDialog is true only on that back path.
     */
    private void returnResult(boolean finishDialog) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        data.putExtra(EXTRA_FINISH_DIALOG, finishDialog);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageGridAdapter extends BaseAdapter {

        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_IMAGE = 1;

        // 每行三格，每格为正方形
        private final int itemSize = DeviceUtils.screenWidth(MultiImageSelectorActivity.this) / 3;

        @Override
        public int getCount() {
            // One extra slot for the camera tile when it is shown.
            return showCamera ? images.size() + 1 : images.size();
        }

        @Override
        public String getItem(int position) {
            if (showCamera) {
                // Position 0 maps to null for the camera, and image positions shift down by one,
                // e.g. position 3 shows images.get(2).
                return position == 0 ? null : images.get(position - 1);
            }
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types keep recycled camera and image views apart, so getView can safely cast a
         * recycled image view's tag to ViewHolder.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == TYPE_CAMERA) {
                // The camera tile has no per-position content, so a recycled view is returned
                // unchanged.
                if (convertView == null) {
                    convertView = LayoutInflater.from(MultiImageSelectorActivity.this)
                            .inflate(R.layout.mis_list_item_camera, parent, false);
                    convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                }
                return convertView;
            }
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiImageSelectorActivity.this)
                        .inflate(R.layout.mis_list_item_image, parent, false);
                // Square layout params are set only when the view is inflated; recycled views keep
                // them.
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.checkmark = (ImageView) convertView.findViewById(R.id.checkmark);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = getItem(position);
            if (mode == MODE_SINGLE) {
                holder.checkmark.setVisibility(View.GONE);
            } else {
                holder.checkmark.setVisibility(View.VISIBLE);
                // The check mark is recomputed on every bind, because a recycled view may come
                // from a position with a different selection state.
                holder.checkmark.setImageResource(resultList.contains(path)
                        ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            }
            // override decodes at cell size and centerCrop fills the square; the same drawable
            // serves as placeholder and error image.
            Glide.with(MultiImageSelectorActivity.this)
                    .load(new File(path))
                    .override(itemSize, itemSize)
                    .centerCrop()
                    .placeholder(R.drawable.icon_default_imglonding)
                    .error(R.drawable.icon_default_imglonding)
                    .into(holder.image);
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            ImageView checkmark;
        }
    }
}
