/*
 * Runs a full-screen camera screen that previews one device camera, lets the user shoot or pick a
 * photo, and hands the saved file path to CapturePreviewActivity. onCreate records the front and
 * back camera ids, the real window size and the output directory. onResume opens the camera with
 * sizes picked by chooseOptimalSize and onPause releases it, so mCamera is only usable between
 * those two calls. A shutter tap runs takePicture, whose callback checks free space, rotates or
 * mirrors the JPEG through create and createBitmap, saves it and calls onIDCardCaptured. An
 * OrientationEventListener keeps mScreenExifOrientation snapped to a multiple of 90, which turns
 * the buttons and feeds the saved image's rotation.
 */
package com.meituan.fd.xiaodai.ocr.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.ui.ConfirmationDialog;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.base.utils.ToastUtils;
import com.meituan.fd.xiaodai.ocr.OCRManager;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.widgets.CameraPreview;
import com.meituan.fd.xiaodai.ocr.widgets.rotate.RotateImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机拍摄、相册等界面
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes: PREVIEW_REQ goes to CapturePreviewActivity, SELECT_PIC_REQ to
     * OCRManager.selectPhoto and back through onActivityResult, and PERMISSION_CAMERA_REQ to the
     * camera permission request and its result callback.
     */
    protected static final int PREVIEW_REQ = 1;
    protected static final int SELECT_PIC_REQ = 2;
    protected static final int COMMIT_UPLOAD_REQ = 3;
    protected static final int PERMISSION_CAMERA_REQ = 5;

    /**
     * Upper bounds handed to chooseOptimalSize for both the preview and the picture size, so a
     * size that passes the filter there is at most 1920 wide and 1080 high.
     */
    private static final int MAX_PREVIEW_WIDTH = 1920;
    private static final int MAX_PREVIEW_HEIGHT = 1080;

    /**
     * Read by the PatchProxy check that opens most methods here; each anonymous class below
     * declares its own field of the same name, which shadows this one inside that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected String outputDir;
    protected boolean flashSupport;

    /**
     * Event keys passed to clickStatByKey when the matching action happens; they are protected
     * fields rather than constants, so a subclass can assign other keys.
     */
    protected String takePhotoKey = "evt_take_photo_id";
    protected String selectPhotoKey = "evt_select_photo_id";
    protected String turnOnLightKey = "evt_turn_on_light_id";
    protected String turnOffLightKey = "evt_turn_off_light_id";

    protected View root_container;
    protected View bottom_layout;
    /**
     * Filled once in onCreate; x is the display width and y its height, and both feed the size
     * choice and the preview's aspect ratio in openCamera.
     */
    protected Point mWindowSize = new Point();
    protected FrameLayout camera_preview_container;
    protected RotateImageView img_photo;
    protected Camera mCamera;

    public CameraPreview mPreviewView;
    protected RotateImageView img_mask;
    /**
     * Device orientation snapped to 0, 90, 180 or 270 by the listener; it stays 0 until the first
     * orientation event arrives.
     */
    protected int mScreenExifOrientation;
    /**
     * -1 means no camera with that facing was found; if several cameras share a facing, the
     * highest index wins.
     */
    protected int cameraFacingBackId = -1;
    protected int cameraFacingFrontId = -1;
    /**
     * Starts at index 0; onCreate may switch it to the back camera, and openCamera stores the id
     * it was given only after the camera opens without an exception.
     */
    protected int curCameraId = 0;

    protected RotateImageView img_cancel;
    protected RotateImageView img_take_pic;
    protected RotateImageView img_flash;
    protected RotateImageView img_mask_desc;
    protected OrientationEventListener orientationEventListener;

    public CaptureActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_ocr_activity_capture;
    }

    /**
     * 开启该Activity
     *
     * @param activity    activity
     * @param outputDir   拍照、选照片后路径保存目录
     * @param requestCode requestCode
     */
    public static void startActivityForResult(Activity activity, String outputDir, int requestCode) {
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // accessDispatch and the body below is skipped; the same guard opens most methods in this
        // class.
        if (PatchProxy.isSupport(new Object[]{activity, outputDir, new Integer(requestCode)}, null, changeQuickRedirect, true, "b4c27743227150a07eb3216b741dda65", 4611686018427387904L, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, outputDir, new Integer(requestCode)}, null, changeQuickRedirect, true, "b4c27743227150a07eb3216b741dda65", new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The "outputDir" extra is read back in onCreate, where an empty or missing value falls
        // back to OCRManager's output directory.
        Intent starter = new Intent(activity, CaptureActivity.class);
        starter.putExtra("outputDir", outputDir);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "55a1f5af397f28bd5fcd3bf9518602be", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "55a1f5af397f28bd5fcd3bf9518602be", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // requestWindowFeature only takes effect before a content view exists, so both window
        // calls come ahead of super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        int cameraCount = Camera.getNumberOfCameras();
        // With no camera at all the screen closes at once, and none of the views, listeners or ids
        // below are set up.
        if (cameraCount == 0) {
            ToastUtils.getInstance().show("没有可用的摄像头");
            finish();
            return;
        }
        Camera.CameraInfo cameraInfo;
        for (int i = 0; i < cameraCount; i++) {
            cameraInfo = new Camera.CameraInfo();
            // If getCameraInfo throws, the new CameraInfo keeps its default facing of
            // CAMERA_FACING_BACK, so that index is counted as a back camera.
            try {
                Camera.getCameraInfo(i, cameraInfo);
            } catch (Exception e) {
                ErrorLogger.log(getClass(), e);
            }

            // Later indices overwrite earlier ones; for example, back cameras at 0 and 2 leave
            // cameraFacingBackId at 2.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraFacingFrontId = i;
            } else {
                cameraFacingBackId = i;
            }
        }
        // Index 0 stays the camera unless it faces front and a back camera exists.
        if (cameraFacingBackId != -1 && curCameraId == cameraFacingFrontId) {
            curCameraId = cameraFacingBackId;
        }
        // getRealSize includes the system bar areas; before API 17 only getSize exists, which
        // leaves out decoration areas, so the window can come out smaller there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealSize(mWindowSize);
        } else {
            getWindowManager().getDefaultDisplay().getSize(mWindowSize);
        }

        outputDir = getIntent().getStringExtra("outputDir");
        if (TextUtils.isEmpty(outputDir)) {
            outputDir = OCRManager.getInstance().getOutputDir();
        }
        root_container = findViewById(R.id.root_container);
        bottom_layout = findViewById(R.id.bottom_layout);
        img_photo = (RotateImageView) findViewById(R.id.img_photo);
        img_flash = (RotateImageView) findViewById(R.id.img_flash);
        img_take_pic = (RotateImageView) findViewById(R.id.img_take_pic);
        img_cancel = (RotateImageView) findViewById(R.id.img_cancel);
        img_mask = (RotateImageView) findViewById(R.id.img_mask);
        img_mask_desc = (RotateImageView) findViewById(R.id.img_mask_desc);
        camera_preview_container = (FrameLayout) findViewById(R.id.camera_preview_container);
        img_cancel.setOnClickListener(this);
        img_take_pic.setOnClickListener(this);
        img_photo.setOnClickListener(this);
        img_flash.setOnClickListener(this);
        img_take_pic.setVisibility(View.VISIBLE);

        //检测是否支持闪光灯
        flashSupport = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // flashSupport is a device-wide feature check, not a per-camera one; changeFlashLight and
        // the preview brightness callback both require it as well.
        if (flashSupport) {
            img_flash.setVisibility(View.VISIBLE);
        } else {
            img_flash.setVisibility(View.GONE);
        }
        //页面旋转动画
        orientationEventListener = new OrientationEventListener(this) {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Maps the raw reading into four 90-degree buckets centred on 0, 90, 180 and 270; for
            // example, 100 gives 90, 320 gives 0, and an unknown reading of -1 also gives 0.
            // rotateView runs only when the bucket changes, so small tilts inside one bucket do
            // nothing.
            @Override
            public void onOrientationChanged(int rotation) {
                if (PatchProxy.isSupport(new Object[]{new Integer(rotation)}, this, changeQuickRedirect, false, "9f9186d1953db076e0e01c335a82c3d2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(rotation)}, this, changeQuickRedirect, false, "9f9186d1953db076e0e01c335a82c3d2", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                int temp = mScreenExifOrientation;
                if (45 <= rotation && rotation < 135) {
                    mScreenExifOrientation = 90;
                } else if (135 <= rotation && rotation < 225) {
                    mScreenExifOrientation = 180;
                } else if (225 <= rotation && rotation < 315) {
                    mScreenExifOrientation = 270;
                } else {
                    mScreenExifOrientation = 0;
                }
                if (temp != mScreenExifOrientation) {
                    rotateView(mScreenExifOrientation);
                }
            }
        };
        // The request is asynchronous; until it is granted, openCamera returns early, and
        // onRequestPermissionsResult only reacts to a denial by showing a dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_REQ);
        }
    }

    /**
     * Counter-rotates the four buttons so their icons turn against the device; a device
     * orientation of 90 sets each to 270, and 0 sets 360, which draws the same as 0. img_mask and
     * img_mask_desc are not turned here.
     */
    public void rotateView(int rotation) {
        if (PatchProxy.isSupport(new Object[]{new Integer(rotation)}, this, changeQuickRedirect, false, "0a19c55f0a0f74261fabe61074fc00a8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rotation)}, this, changeQuickRedirect, false, "0a19c55f0a0f74261fabe61074fc00a8", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        img_cancel.setRotation(360 - rotation);
        img_take_pic.setRotation(360 - rotation);
        img_photo.setRotation(360 - rotation);
        img_flash.setRotation(360 - rotation);
    }

    /**
     * Dispatches by view id to the four buttons wired in onCreate; the shutter and gallery actions
     * record a click event first.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9e7d3f4ab461b9dab59073003c7948bb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9e7d3f4ab461b9dab59073003c7948bb", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        if (id == R.id.img_take_pic) {
            clickStatByKey(takePhotoKey);
            takePicture();
        } else if (id == R.id.img_cancel) {
            goBackStat();
            onBackPressed();
        } else if (id == R.id.img_flash) {
            changeFlashLight();
        } else if (id == R.id.img_photo) {
            clickStatByKey(selectPhotoKey);
            // The picked image comes back in onActivityResult under SELECT_PIC_REQ.
            OCRManager.getInstance().selectPhoto(this, SELECT_PIC_REQ);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7dbf490bc1802697030708a1bd1b7a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7dbf490bc1802697030708a1bd1b7a4", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Opening here and closing in onPause holds the camera only while the screen is in front,
        // and reopens it with the last successful id after each return.
        openCamera(curCameraId);
        orientationEventListener.enable();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff7d0a4d6338cc63ad3c6a7caf0390f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff7d0a4d6338cc63ad3c6a7caf0390f3", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // The listener is turned off before the camera is released, so no button rotation follows
        // a pause.
        orientationEventListener.disable();
        closeCamera();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "756718845f97291351b846c92c6d480d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "756718845f97291351b846c92c6d480d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        orientationEventListener = null;
    }

    /**
     * Toggles between torch and off by reading the camera's current flash mode, so the toggle
     * follows the hardware state rather than a separate flag.
     */
    private void changeFlashLight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2d8cc40f806bbf3c67599ab8c3651b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2d8cc40f806bbf3c67599ab8c3651b6", new Class[0], Void.TYPE);
            return;
        }
        // With no open camera or no flash hardware the button is hidden and nothing is changed.
        if (mCamera == null || !flashSupport) {
            img_flash.setVisibility(View.GONE);
            return;
        }
        img_flash.setVisibility(View.VISIBLE);
        Camera.Parameters parameters;
        try {
            parameters = mCamera.getParameters();
        } catch (Exception e) {
            ErrorLogger.log(getClass(), e);
            return;
        }
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            // The flash_on icon goes with flash off, the same pairing openCamera sets after it
            // forces flash off.
            img_flash.setImageResource(R.mipmap.xiaodai_ocr_icon_flash_on);
            clickStatByKey(turnOffLightKey);
        } else {
            // Turning the torch on also keeps the screen awake through FLAG_KEEP_SCREEN_ON.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            img_flash.setImageResource(R.mipmap.xiaodai_ocr_icon_flash_off);
            clickStatByKey(turnOnLightKey);
        }
        mCamera.setParameters(parameters);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "8e70cae8f08314b1c7a3d31e88301267", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "8e70cae8f08314b1c7a3d31e88301267", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry sets show and ends the scan, and the dialog then points the user to the
        // system settings; a grant causes no action here.
        if (requestCode == PERMISSION_CAMERA_REQ) {
            boolean show = false;
            for (int i = 0; i < permissions.length; i++) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    show = true;
                    break;
                }

            }
            if (show) {
                ConfirmationDialog.newInstance("相机权限为必选项，完成授权才可正常使用该功能，请到设置中开启\n\n设置路径：系统设置->应用->权限")
                        .showSafely(getSupportFragmentManager(), "dialog");
            }
            return;
        }
    }

    /**
     * Opens the camera, picks preview and picture sizes, turns on continuous focus when offered,
     * forces flash off, sets the display orientation, then builds a new CameraPreview and puts it
     * in the container. A cameraId of -1 opens camera 0. Any exception, including Camera.open
     * failing, is logged and shows the permission dialog, leaving curCameraId unchanged.
     */
    public void openCamera(int cameraId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cameraId)}, this, changeQuickRedirect, false, "db0ab65d3e394472bcce353409712ac7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cameraId)}, this, changeQuickRedirect, false, "db0ab65d3e394472bcce353409712ac7", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        //相机使用需要检测权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission the method returns before touching mCamera, so takePicture
            // later finds no preview and shows its error toast.
            return;
        }
        try {
            mCamera = Camera.open(cameraId == -1 ? 0 : cameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            // Width and height are passed as the window's y and x because camera sizes are listed
            // landscape; a 1080x1920 portrait window asks for at least 1920x1080 with a target
            // ratio of 1080/1920 = 0.5625.
            Camera.Size previewSize = chooseOptimalSize(parameters.getSupportedPreviewSizes(), mWindowSize.y, mWindowSize.x, MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT, mWindowSize.y, mWindowSize.x);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // The picture size goes through the same filter and bounds as the preview, so a shot
            // that passes the filter is at most 1920x1080 before rotation.
            Camera.Size pictureSize = chooseOptimalSize(parameters.getSupportedPictureSizes(), mWindowSize.y, mWindowSize.x, MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT, mWindowSize.y, mWindowSize.x);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            List<String> mSupportedFocusModes = parameters.getSupportedFocusModes();
            // If continuous-picture focus is not offered, the camera's default focus mode stays in
            // place.
            if (mSupportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            if (flashSupport) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            mCamera.setParameters(parameters);
            // The same orientation value is added again in create, so the saved bitmap matches
            // what the preview showed.
            int orientation = getCameraDisplayOrientation(cameraId);
            mCamera.setDisplayOrientation(orientation);
            img_flash.setImageResource(R.mipmap.xiaodai_ocr_icon_flash_on);
            // enableShutterSound exists only from API 17, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mCamera.enableShutterSound(false);
            }
            //创建预览控件
            mPreviewView = new CameraPreview(this, mCamera, previewSize, new CameraPreview.PreviewListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Shows the flash button while values[2] is below 0.1 and flash is supported, and
                // hides it otherwise; the early return when the torch is already on leaves the
                // button in place so the light can be turned off.
                @Override
                public void onFrameValues(float[] values) {
                    if (PatchProxy.isSupport(new Object[]{values}, this, changeQuickRedirect, false, "1d5a133cb4b978350b976676dd4612fa", 4611686018427387904L, new Class[]{float[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{values}, this, changeQuickRedirect, false, "1d5a133cb4b978350b976676dd4612fa", new Class[]{float[].class}, Void.TYPE);
                        return;
                    }
                    // Frames can still arrive after closeCamera or during finish, so they are
                    // ignored once mCamera is null or the activity is finishing.
                    if (mCamera == null || isFinishing()) {
                        return;
                    }
                    Camera.Parameters parameters;
                    try {
                        parameters = mCamera.getParameters();
                    } catch (Exception e) {
                        ErrorLogger.log(getClass(), e);
                        return;
                    }
                    if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                        return;
                    }
                    if (values[2] < 0.1f && flashSupport) {
                        img_flash.setVisibility(View.VISIBLE);
                    } else {
                        img_flash.setVisibility(View.GONE);
                    }
                }

                // Forwards the focus result to the onAutoFocus hook, under the same
                // released-camera and finishing checks as the frame callback.
                @Override
                public void onAutoFocusResult(boolean success) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b917a85c214d1fbe4416c4c703bf488d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b917a85c214d1fbe4416c4c703bf488d", new Class[]{Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    if (mCamera == null || isFinishing()) {
                        return;
                    }
                    CaptureActivity.this.onAutoFocus(success);
                }
            });
            // Clearing the container drops the preview from any earlier resume, so only one
            // preview view exists, at index 0.
            camera_preview_container.removeAllViews();
            camera_preview_container.addView(mPreviewView, 0);
            mPreviewView.setAspectRatio(mWindowSize.x, mWindowSize.y);

            // Recorded only on success, so onResume retries the last camera that opened correctly.
            curCameraId = cameraId;
        } catch (Exception e) {
            ErrorLogger.log(getClass(), e);
            ConfirmationDialog.newInstance("相机权限为必选项，完成授权才可正常使用该功能，请到设置中开启\n\n设置路径：系统设置->应用->权限")
                    .showSafely(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Empty hook that a subclass can override to react to focus results.
     */
    public void onAutoFocus(boolean success) {
    }

    /**
     * Tells the preview its surface is gone, then stops the preview and releases the camera;
     * setting mCamera to null is what makes the callbacks and changeFlashLight treat the camera as
     * closed. Errors are logged and not rethrown.
     */
    public void closeCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a03e9496cdc30a23a1bc4358f859e437", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a03e9496cdc30a23a1bc4358f859e437", new Class[0], Void.TYPE);
            return;
        }
        try {
            if (mCamera != null) {
                if (mPreviewView != null) {
                    mPreviewView.surfaceDestroyed(mPreviewView.getHolder());
                }
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            ErrorLogger.log(getClass(), e);
        }
    }

    /**
     * Returns true only when 90% of the free space on the filesystem holding the path covers the
     * requested bytes; an empty path returns false.
     */
    public boolean canSave(String file, long numBytesRequested) {
        if (PatchProxy.isSupport(new Object[]{file, new Long(numBytesRequested)}, this, changeQuickRedirect, false, "dad40c0a8dda8b256f1db01069c93ce4", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{file, new Long(numBytesRequested)}, this, changeQuickRedirect, false, "dad40c0a8dda8b256f1db01069c93ce4", new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        }
        if (!TextUtils.isEmpty(file)) {
            StatFs stat = new StatFs(file);
            // For example, 4096-byte blocks with 1,000,000 available give 4,096,000,000 bytes,
            // whose 90% is 3,686,400,000, so a 3 MB JPEG passes easily.
            long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            //只考虑90%的容量
            return bytesAvailable * 0.9 >= numBytesRequested;
        }
        return false;
    }

    /**
     * Requires a running preview; the shutter is disabled until the picture callback or an error
     * path enables it again, which blocks repeated taps during a capture.
     */
    public void takePicture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b00c8c196871e43999403f703bb9c5b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b00c8c196871e43999403f703bb9c5b7", new Class[0], Void.TYPE);
            return;
        }
        if (mPreviewView == null || !mPreviewView.isPreviewing()) {
            ToastUtils.getInstance().show("相机出现异常,请重新打开");
            return;
        }
        // Low storage, the save result and a missing camera each enable the shutter again.
        img_take_pic.setEnabled(false);
        Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, "5c11801f48cfe58a6f742ddbd5817427", 4611686018427387904L, new Class[]{byte[].class, Camera.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, false, "5c11801f48cfe58a6f742ddbd5817427", new Class[]{byte[].class, Camera.class}, Void.TYPE);
                    return;
                }
                // The directory is created first so canSave can query its filesystem, and the
                // check uses the raw JPEG length as the space estimate.
                camera.cancelAutoFocus();
                File outputDirFile = new File(outputDir);
                outputDirFile.mkdirs();
                //检测内存是否够用
                if (!canSave(outputDir, data.length)) {
                    ToastUtils.getInstance().show("存储空间已满,请清理后再拍照");
                    img_take_pic.setEnabled(true);
                    return;
                }
                // Files are named by the current time in milliseconds, for example
                // 1700000000000.jpg, inside outputDir.
                File file = new File(outputDir, System.currentTimeMillis() + ".jpg");
                Bitmap bitmap = create(data);
                if (bitmap == null) {
                    return;
                }
                ImageUtils2.save(bitmap, file, new ImageUtils2.SaveCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Exception exception) {
                        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "45c32902611e6e39619d17d9d5cad598", 4611686018427387904L, new Class[]{Exception.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "45c32902611e6e39619d17d9d5cad598", new Class[]{Exception.class}, Void.TYPE);
                            return;
                        }
                        // On success the path moves on to the preview step; on failure the partly
                        // written file is deleted and the exception message is shown.
                        if (exception == null) {
                            onIDCardCaptured(file.getPath());
                        } else {
                            file.delete();
                            ToastUtils.getInstance().show(exception.getMessage());
                        }
                        img_take_pic.setEnabled(true);
                    }
                });
            }
        };
        // takePicture is only called on an open camera; otherwise the same error toast is shown
        // and the shutter is enabled again.
        if (mCamera != null) {
            mCamera.takePicture(null, null, pictureCallback);
        } else {
            ToastUtils.getInstance().show("相机出现异常,请重新打开");
            img_take_pic.setEnabled(true);
        }
    }

    /**
     * 证件图片已捕获
     */
    public void onIDCardCaptured(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, "e37bb4ff8262c73e646b2d980b2e62ca", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, "e37bb4ff8262c73e646b2d980b2e62ca", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Both the camera path and the gallery path end here; a subclass can override this to
        // handle the image path another way.
        CapturePreviewActivity.startActivityForResult(this, PREVIEW_REQ, path, 0);
    }

    /**
     * The saved image is rotated by the preview orientation plus the snapped device orientation.
     * For example, 90 + 90 gives 180, and 270 + 180 gives 450 % 360 = 90. Mirroring applies only
     * when curCameraId is the detected front camera id. The zero crop arguments mean the
     * rotated bitmap is returned uncropped.
     */
    public Bitmap create(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2721b4a7bde72081f06fcd70833eab6a", 4611686018427387904L, new Class[]{byte[].class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2721b4a7bde72081f06fcd70833eab6a", new Class[]{byte[].class}, Bitmap.class);
        }
        Bitmap bitmap = null;
        // The orientation is read at capture time from the display rotation and the current
        // camera, so it matches what the preview showed when the shot was taken.
        int displayOrientation = getCameraDisplayOrientation(curCameraId);
        if (cameraFacingFrontId != -1 && curCameraId == cameraFacingFrontId) {
            bitmap = createBitmap(data, 0, 0, 0, 0, true, (displayOrientation + mScreenExifOrientation) % 360);
        } else {
            bitmap = createBitmap(data, 0, 0, 0, 0, false, (displayOrientation + mScreenExifOrientation) % 360);
        }
        return bitmap;
    }

    /**
     * Decodes the JPEG, applies an optional horizontal mirror and then the rotation in one matrix,
     * and returns the transformed copy. It crops to the rectangle at x, y only when width times
     * height is positive and the result is strictly larger than that rectangle in both directions;
     * for example, width 800 and height 600 on a 1080x1920 result return an 800x600 piece and
     * recycle the full bitmap.
     */
    public Bitmap createBitmap(byte[] data, int x, int y, int width, int height, boolean mirror, int rotate) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(x), new Integer(y), new Integer(width), new Integer(height), new Byte(mirror ? (byte) 1 : (byte) 0), new Integer(rotate)}, this, changeQuickRedirect, false, "8fd1e208c9930dab79603589aa331e11", 4611686018427387904L, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data, new Integer(x), new Integer(y), new Integer(width), new Integer(height), new Byte(mirror ? (byte) 1 : (byte) 0), new Integer(rotate)}, this, changeQuickRedirect, false, "8fd1e208c9930dab79603589aa331e11", new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Bitmap.class);
        }
        Bitmap temp = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix m = new Matrix();
        m.reset();
        // preScale applies before the existing transform and postRotate after it, so each point is
        // mirrored first and then rotated.
        if (mirror) {
            m.preScale(-1, 1);
            m.postRotate(rotate);
        } else {
            m.postRotate(rotate);
        }
        // A 90 or 270 rotation swaps the output width and height, and the filter flag smooths the
        // resampled pixels.
        Bitmap bitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), m, true);
        if (width * height > 0 && bitmap.getWidth() > width && bitmap.getHeight() > height) {
            Bitmap rect = Bitmap.createBitmap(bitmap, x, y, width, height);
            bitmap.recycle();
            return rect;
        } else {
            return bitmap;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "11630bcf0720c395fda1ae9b7e49bd42", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "11630bcf0720c395fda1ae9b7e49bd42", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick with a non-empty "PHOTO_SELECTED_PATH" extra is handled;
        // other results only reach the superclass.
        if (requestCode == SELECT_PIC_REQ && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("PHOTO_SELECTED_PATH");
            if (!TextUtils.isEmpty(path)) {
                onIDCardCaptured(path);
            }
        }
    }

    /**
     * Combines the sensor mounting angle with the display rotation. A back camera at 90 on a
     * display at 0 gives (90 - 0 + 360) % 360 = 90; a front camera at 270 gives (270 + 0) % 360 =
     * 270, then (360 - 270) % 360 = 90, which offsets the preview's built-in mirror.
     */
    public int getCameraDisplayOrientation(int cameraId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cameraId)}, this, changeQuickRedirect, false, "49a0daed6539eca4369cdeb53fb15d6a", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(cameraId)}, this, changeQuickRedirect, false, "49a0daed6539eca4369cdeb53fb15d6a", new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // If the lookup throws, orientation and facing keep their zero defaults, so the camera is
        // treated as back-facing with a mounting angle of 0.
        try {
            Camera.getCameraInfo(cameraId, cameraInfo);
        } catch (Exception e) {
            ErrorLogger.log(getClass(), e);
        }
        int degrees = 0;
        // A rotation value outside the four constants leaves degrees at 0.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // compensate the mirror
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // back-facing
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }


    /**
     * Keeps only sizes within the bounds whose height-to-width ratio lies within 0.1 of
     * screenHeight/screenWidth, then splits them by whether they reach the requested width and
     * height. With a 1080x1920 window the band is 0.4625 to 0.6625; 1920x1080 qualifies as big
     * enough and wins, while 1280x720 is only kept as a smaller option.
     */
    private Camera.Size chooseOptimalSize(List<Camera.Size> choices, int width, int height, int maxWidth, int maxHeight, int screenWidth, int screenHeight) {
        if (PatchProxy.isSupport(new Object[]{choices, new Integer(width), new Integer(height), new Integer(maxWidth), new Integer(maxHeight), new Integer(screenWidth), new Integer(screenHeight)}, this, changeQuickRedirect, false, "88ff7c31f731e02b5e688ebf82f19cec", 4611686018427387904L, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Camera.Size.class)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{choices, new Integer(width), new Integer(height), new Integer(maxWidth), new Integer(maxHeight), new Integer(screenWidth), new Integer(screenHeight)}, this, changeQuickRedirect, false, "88ff7c31f731e02b5e688ebf82f19cec", new Class[]{List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Camera.Size.class);
        }
        List<Camera.Size> bigEnough = new ArrayList<>();
        List<Camera.Size> notBigEnough = new ArrayList<>();
        for (Camera.Size option : choices) {
            // Sizes whose shape is far from the screen's would be stretched in the preview, so
            // they are dropped before either list is filled.
            if (option.width <= maxWidth && option.height <= maxHeight &&
                    //去掉预览变形的情况
                    option.height <= option.width * (screenHeight / (float) screenWidth + 0.1) &&
                    option.height >= option.width * (screenHeight / (float) screenWidth - 0.1)) {
                if (option.width >= width && option.height >= height) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        // Pick the smallest of those big enough. If there is no one big enough, pick the
        // largest of those not big enough.
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new SizeComparator());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new SizeComparator());
        } else {
            Log.e(TAG, "没有找到合适的尺寸");
            // When the filter leaves nothing, the middle entry of the camera's own list is used,
            // ignoring the bounds and the ratio.
            return choices.get(choices.size() / 2);
        }
    }

    /**
     * Compares two {@code Size}s based on their areas.
     */
    static class SizeComparator implements Comparator<Camera.Size> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The only work here is the PatchProxy check; unlike the other guards, it does not return
         * early.
         */
        public SizeComparator() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4058d17e367579a282bed475bfa410b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4058d17e367579a282bed475bfa410b", new Class[0], Void.TYPE);
            }
        }

        /**
         * Delegates to compareSizes, so Collections.min and max order the sizes by area alone.
         */
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return compareSizes(lhs, rhs);
        }

        /**
         * Long.signum turns the area difference into -1, 0 or 1; 1920x1080 = 2,073,600 against
         * 1280x720 = 921,600 gives 1, and two different shapes with equal area compare as 0.
         */
        public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
            if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "de125c97389fdd48e6d4df9c8ca06577", 4611686018427387904L, new Class[]{Camera.Size.class, Camera.Size.class}, Integer.TYPE)) {
                return (int) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "de125c97389fdd48e6d4df9c8ca06577", new Class[]{Camera.Size.class, Camera.Size.class}, Integer.TYPE);
            }
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
        }

    }
}
