/*
 * Launches the system gallery picker, camera capture and crop screens for one host: an Activity, a
 * platform Fragment or a support Fragment. Pick and crop results come back under the local request
 * code, and camera results under the camera code. The host's onActivityResult must match on these
 * codes. Camera and crop launches first pick a new timestamped JPEG path in tempDir and store it
 * in imageFile, where getImageFile reads it. For capture-then-crop, call cropCameraImage with
 * sizes, wait for the camera result, then call cropCameraImage() with no arguments.
 */
package cc.cybevel.lib.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImageSelector
{
    private static final String TAG = ImageSelector.class.getSimpleName();

    /**
     * Each constructor sets just one of these three hosts. The launch methods try activity, then
     * fragment, then v4fragment.
     */
    private Activity activity;
    private Fragment fragment;
    private android.support.v4.app.Fragment v4fragment;
    /**
     * local is the request code for picking and cropping, camera for capture.
     */
    private int local, camera;
    private String tempDir;
    private boolean cameraFront;
    private File imageFile;

    public ImageSelector(Activity activity, int localRequestCode, int cameraRequestCode, String tempDir)
    {
        this.activity = activity;
        init(localRequestCode, cameraRequestCode, tempDir);
    }

    public ImageSelector(Fragment fragment, int localRequestCode, int cameraRequestCode, String tempDir)
    {
        this.fragment = fragment;
        init(localRequestCode, cameraRequestCode, tempDir);
    }

    public ImageSelector(android.support.v4.app.Fragment fragment, int localRequestCode, int cameraRequestCode, String tempDir)
    {
        this.v4fragment = fragment;
        init(localRequestCode, cameraRequestCode, tempDir);
    }

    private void init(int localRequestCode, int cameraRequestCode, String tempDir)
    {
        this.local = localRequestCode;
        this.camera = cameraRequestCode;
        this.tempDir = tempDir;
    }

    public void getLocalImage()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (activity != null)
            activity.startActivityForResult(intent, local);
        else if (fragment != null)
            fragment.startActivityForResult(intent, local);
        else
            v4fragment.startActivityForResult(intent, local);
    }

    public void getCameraImage()
    {
        // Each call makes a new path and replaces imageFile, so the previous path is no longer
        // kept.
        imageFile = new File(getTempFileName());

        Uri outUri = Uri.fromFile(imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // The value 1 asks for the front camera. It only takes effect if the camera app reads this
        // extra.
        if (cameraFront)
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);

        if (activity != null)
            activity.startActivityForResult(intent, camera);
        else if (fragment != null)
            fragment.startActivityForResult(intent, camera);
        else
            v4fragment.startActivityForResult(intent, camera);
    }

    /**
     * With a uri, opens the crop action on that image. With null, opens the gallery picker with
     * the same crop extras, so the user picks and then crops. return-data false keeps the bitmap
     * out of the result Intent. The cropped image is written to the new imageFile, and the result
     * arrives under the local code.
     */
    public void cropLocalImage(Uri uri, int aspectX, int aspectY, int outputX, int outputY)
    {
        Intent intent = new Intent();
        if (uri != null)
        {
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
        }
        else
        {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // The output file is set after the extras, so the new path replaces any earlier imageFile.
        imageFile = new File(getTempFileName());
        Uri outUri = Uri.fromFile(imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);

        if (activity != null)
            activity.startActivityForResult(intent, local);
        else if (fragment != null)
            fragment.startActivityForResult(intent, local);
        else
            v4fragment.startActivityForResult(intent, local);
    }

    public void setCameraFront(boolean use)
    {
        this.cameraFront = use;
    }

    /**
     * Set only by cropCameraImage with sizes. The no-argument cropCameraImage reads it, so that
     * call must come first.
     */
    private CropParam cropParam;

    public void cropCameraImage(int aspectX, int aspectY, int outputX, int outputY)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The sizes are saved now but used only after the camera returns, when the no-argument
        // cropCameraImage runs.
        cropParam = new CropParam();
        cropParam.aspectX = aspectX;
        cropParam.aspectY = aspectY;
        cropParam.outputX = outputX;
        cropParam.outputY = outputY;

        imageFile = new File(getTempFileName());

        Uri outUri = Uri.fromFile(imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        if (cameraFront)
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);

        if (activity != null)
            activity.startActivityForResult(intent, camera);
        else if (fragment != null)
            fragment.startActivityForResult(intent, camera);
        else
            v4fragment.startActivityForResult(intent, camera);
    }

    /**
     * Crops the photo the camera just wrote. It does nothing if no file exists, for example when
     * the capture was cancelled. The result comes back under the local request code, not the
     * camera code.
     */
    public void cropCameraImage()
    {
        if (imageFile != null && imageFile.exists())
        {
            Uri uri = Uri.fromFile(imageFile);
            cropLocalImage(uri, cropParam.aspectX, cropParam.aspectY, cropParam.outputX, cropParam.outputY);
        }
    }

    private class CropParam
    {
        int aspectX, aspectY, outputX, outputY;
    }

    /**
     * Example: tempDir "/data/tmp" at time 123456 gives "/data/tmp/123456.jpg". The directory is
     * not created here, and two calls in the same millisecond give the same name.
     */
    private String getTempFileName()
    {
        long time = System.currentTimeMillis();
        return tempDir + "/" + time + ".jpg";
    }

    /**
     * Null until a camera or crop launch. After one, it is the path passed to that screen, which
     * may not exist if the user cancelled.
     */
    public File getImageFile()
    {
        return imageFile;
    }
}
