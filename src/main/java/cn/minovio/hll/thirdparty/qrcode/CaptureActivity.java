/*
 * Lets the user pick an image from the gallery, finds a QR code in it and returns the decoded text
 * to the calling screen. onCreate configures one MultiFormatReader and at once asks CameraManager
 * to launch the picker, and the tvPickQrImage button can launch it again. The picked image comes
 * back through onActivityResult, is loaded by CameraManager.readFrame and run through decode. On
 * success handleDecode sets the result and closes the activity; a failed read or a missing code
 * only shows a toast and leaves the screen open for another pick.
 */
package cn.minovio.hll.thirdparty.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.thirdparty.qrcode.camera.CameraManager;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫：识别二维码，结果以 resultCode 2 返回，文字在 "qrImageData" 中
 * 帧来自 CameraManager（用户从相册选取的图片）
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    /** 返回给调用者的结果码 */
    public static final int RESULT_QRCODE = 2;
    /**
     * Request code for the picker; onActivityResult ignores results that carry any other code.
     */
    private static final int REQUEST_FRAME = 0x1101;

    private CameraManager cameraManager;
    private ViewfinderView viewfinderView;
    /**
     * Configured once in onCreate and reused for every decode.
     */
    private MultiFormatReader multiFormatReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        LinearLayout llBackLayout = (LinearLayout) findViewById(R.id.ll_backLayout);
        TextView titleCenter = (TextView) findViewById(R.id.title_center);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        titleCenter.setText("二维码");
        llBackLayout.setOnClickListener(this);
        findViewById(R.id.tvPickQrImage).setOnClickListener(this);

        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricting formats to QR_CODE keeps the reader from trying other barcode types;
        // TRY_HARDER trades speed for accuracy, and CHARACTER_SET tells the decoder how to read
        // byte-mode text.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);

        // 进入页面即开始取帧，和打开摄像头一样
        if (savedInstanceState == null) {
            // Skipped when the activity is restored after recreation, because the picker launched
            // earlier is still pending and its result is delivered to the recreated activity.
            cameraManager.requestFrame(this, REQUEST_FRAME);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tvPickQrImage:
                cameraManager.requestFrame(this, REQUEST_FRAME);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Uri does nothing, and the screen stays open without a
        // message.
        if (requestCode == REQUEST_FRAME && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap frame = null;
            try {
                frame = cameraManager.readFrame(data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An IOException from readFrame also ends here with frame still null, so both failures
            // show the same toast.
            if (frame == null) {
                CustomToast.showText("图片读取失败");
                return;
            }
            Result result = decode(frame);
            if (result != null) {
                handleDecode(result);
            } else {
                CustomToast.showText("未识别到二维码");
            }
        }
    }

    /**
     * 识别一帧中的二维码，没有时返回 null
     */
    private Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // getPixels fills one ARGB int per pixel; a 1024x768 frame needs 786,432 ints, about 3 MB.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            // decodeWithState keeps the hints set in onCreate, whereas decode(BinaryBitmap) would
            // clear them.
            return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // HybridBinarizer misses some evenly lit codes that the global histogram finds.
            try {
                // The same luminance source is tried again with a different binarizer.
                return multiFormatReader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (NotFoundException e1) {
                return null;
            }
        } finally {
            // Runs after either attempt and clears the reader's state before the next image.
            multiFormatReader.reset();
        }
    }

    private void handleDecode(Result result) {
        LogUtil.d("二维码识别结果：" + result.getText());
        Intent intent = new Intent();
        intent.putExtra("qrImageData", result.getText());
        // setResult must come before finish for the caller to receive the code and the text.
        setResult(RESULT_QRCODE, intent);
        finish();
    }
}
