/*
 * Runs a full-screen camera screen that previews, shoots and collects photos into the shared
 * selection kept by the image-pick base class. Each resume checks the camera permission and opens
 * a camera, and each pause releases it. Orientation and accelerometer listeners keep the JPEG
 * rotation current and trigger autofocus when the device moves. A shot's bytes are written to a
 * timestamped file on a background thread, then the file is added on the UI thread. The result is
 * a crop, a single-image callback or a growing thumbnail strip, depending on the pick parameters.
 */
package com.sankuai.merchant.pictures.picupload.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.BackgroundExecutor;
import com.sankuai.merchant.coremodule.tools.util.CameraHelper;
import com.sankuai.merchant.coremodule.tools.util.DateUtils2;
import com.sankuai.merchant.coremodule.tools.util.DisplayUtils;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.pictures.data.PictureSizeUtils;
import com.sankuai.merchant.pictures.picupload.adapter.PhotoThumbAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MTTakePhotoActivity extends MTImagePickActivity implements SensorEventListener, ActivityCompat.OnRequestPermissionsResultCallback, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Action string used by getTakePhotoActivity to build the implicit intent that starts this
     * screen.
     */
    public static final String ACTION = "com.meituan.android.intent.action.take_photo";
    /**
     * Only the camera permission is requested on resume; storage write permission is checked
     * separately when a shot is saved.
     */
    private static final String[] TAKE_PHOTO_PERMISSIONS;
    private static final String SAVED_STATE_REQUESTING_PERMISSION = "is_requesting_permission";
    private static final String SAVED_STATE_SHOW_RATIONAL = "is_show_rational";

    static {
        TAKE_PHOTO_PERMISSIONS = new String[] {Manifest.permission.CAMERA};
    }

    /**
     * Its background is swapped between an enabled and a disabled drawable to show whether the
     * photo limit has been reached.
     */
    public ImageView mBgCamera;
    private OrientationEventListener mOrientationEventListener;
    /**
     * Chooses between Camera.open() and Camera.open(cameraIndex) when the camera is reopened;
     * restartCamera flips it after each switch.
     */
    private boolean mUsingBackCamera = true;
    public Camera mCamera;
    private SensorManager mSensorManager;
    /**
     * Rotation in degrees from CameraHelper for the current device orientation; it is written into
     * the camera parameters as the picture rotation.
     */
    public int mSensorOrientation;
    /**
     * mLastX, mLastY and mLastZ hold the previous accelerometer reading, so each event can be
     * compared with the last one.
     */
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private Sensor mAccelSensor;
    private SurfaceView mSurfaceView;
    private HorizontalScrollView mScrollView;
    private LinearLayout mPhotoList;
    private PhotoThumbAdapter mPicViewAdapter;
    private View mBtnFlashLight;
    private TextView mFlashLight;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Camera id used for opening and for both rotation calculations; it starts at 0 and changes
     * only in restartCamera.
     */
    private int cameraIndex = 0;
    /**
     * False until the first accelerometer event seeds the last-reading fields, so the first event
     * never counts as movement.
     */
    private boolean mInitialized = false;
    /**
     * True while no autofocus request is in flight; setCameraFocus clears it and the autofocus
     * callback sets it back.
     */
    public boolean mAutoFocus = true;
    private boolean isFromPick;
    private View mThumbContainer;
    private boolean shouldShowRational;
    private boolean isRquestingPermission;

    /**
     * With success true, the current selection and results are dropped before they are forwarded.
     * The picker is started with FLAG_ACTIVITY_FORWARD_RESULT, so it answers this screen's caller,
     * and then this screen finishes.
     */
    private void gotoPickPhoto(boolean success) {
        if (success) {
            mInitialSelectedImages = null;
            mResultImages = null;
        }

        Intent intent = createImagePickIntent(mPhotoHandleParams);

        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("selected", mInitialSelectedImages);
        intent.putExtra("results", mResultImages);

        startActivity(intent);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full-screen before setContentView, so the layout is inflated without
        // a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pictures_biz_take_photo_activity);

        // Camera parameters are only rewritten when the computed rotation bucket changes, not on
        // every orientation callback.
        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                int rotation = CameraHelper.getRotationForOrientation(cameraIndex, orientation);
                if (mSensorOrientation != rotation) {
                    mSensorOrientation = rotation;
                    setupCameraRoationParameter();
                }
            }
        };

        // Views must be fetched before the thumbnail logic and initData below, because both read
        // these fields.
        fetchView();

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        ((TextView) findViewById(R.id.btn_complete)).setText(getString(R.string.pictures_complete_text));
        // A thumbnail strip and complete button only make sense when more than one photo may be
        // taken; with a limit of 1 both are hidden, and refreshAdapter then skips its work.
        if (mPhotoHandleParams.getMaxNum() > 1) {
            refreshAdapter();
        } else {
            mThumbContainer.setVisibility(View.GONE);
            findViewById(R.id.btn_complete).setVisibility(View.GONE);
        }

        initData();
        setUpListener();

        // Only the two permission flags are restored here; the camera itself is reopened in
        // onResume.
        if (savedInstanceState != null) {
            isRquestingPermission = savedInstanceState.getBoolean(SAVED_STATE_REQUESTING_PERMISSION, false);
            shouldShowRational = savedInstanceState.getBoolean(SAVED_STATE_SHOW_RATIONAL, false);
        }

        needPermissionCheckInPickView = false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean(SAVED_STATE_REQUESTING_PERMISSION, isRquestingPermission);
        savedInstanceState.putBoolean(SAVED_STATE_SHOW_RATIONAL, shouldShowRational);
    }

    private void fetchView() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
        mScrollView = (HorizontalScrollView) findViewById(R.id.photo_list_container);
        mPhotoList = (LinearLayout) findViewById(R.id.photo_list);
        mFlashLight = (TextView) findViewById(R.id.flash_light);
        mBgCamera = (ImageView) findViewById(R.id.bg_camera);
        mBtnFlashLight = findViewById(R.id.btn_flash_light);
        mThumbContainer = findViewById(R.id.thumbnail_container);
    }

    /**
     * Rebuilds the whole strip from mResultImages on each call: it removes every child view and
     * inflates one 50dp item view per adapter entry. It then scrolls to the right end so the
     * newest photo is visible. It does nothing while the thumbnail container is hidden.
     */
    public void refreshAdapter() {
        if (mThumbContainer.getVisibility() == View.VISIBLE) {
            mPhotoList.removeAllViews();
            mPicViewAdapter = new PhotoThumbAdapter(this, mResultImages, this, DisplayUtils.dpToPx(getApplicationContext(), 50.0F), mPhotoHandleParams.getMaxNum());
            for (int i = 0; i < mPicViewAdapter.getCount(); i++) {
                mPhotoList.addView(mPicViewAdapter.getItemView(i));
            }
            mScrollView.fullScroll(View.FOCUS_RIGHT);
        }
    }

    private void initData() {
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // The surface callback registered above drives startCamera and autofocus once the surface
        // exists or changes.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        // If the selection is already full when the screen opens, the shutter shows as disabled
        // from the start.
        if (mResultImages.size() >= mPhotoHandleParams.getMaxNum()) {
            mBgCamera.setBackgroundResource(R.drawable.biz_bg_disable_camera);
        }
        Intent intent = this.getIntent();
        if (intent != null) {
            isFromPick = intent.getBooleanExtra("from_pick", false);
        }
    }

    private void setUpListener() {
        findViewById(R.id.btn_complete).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_turn_camera).setOnClickListener(this);
        findViewById(R.id.btn_take_picture).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_flash_light).setOnClickListener(this);
        mSurfaceView.setOnClickListener(this);
    }

    /**
     * The camera is opened without a permission check, so callers must already hold the camera
     * permission. Any RuntimeException from opening, such as a camera held by another app, shows a
     * toast and closes the screen. The listeners are enabled only after startCamera has run.
     */
    public void openCameraBypassPermission() {
        try {
            mCamera = mUsingBackCamera ? Camera.open() : Camera.open(cameraIndex);
            startCamera(mCamera);
            mOrientationEventListener.enable();
            mSensorManager.registerListener(this, mAccelSensor, SensorManager.SENSOR_DELAY_UI);
        } catch (RuntimeException e) {
            ToastUtils2.show(MTTakePhotoActivity.this, getString(R.string.pictures_failed_to_open_camera));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, because onPause always releases the camera. A denial
        // closes the screen instead of showing a preview.
        checkBasePermission(getString(R.string.pictures_allow_to_use_camera), new MTPermissionCheckActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                openCameraBypassPermission();
            }

            @Override
            public void onDenied() {
                ToastUtils2.show(MTTakePhotoActivity.this, getString(R.string.pictures_failed_to_open_camera));
                finish();
            }
        }, TAKE_PHOTO_PERMISSIONS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The accelerometer listener is removed first, so no movement event can request autofocus
        // on a camera that is being released.
        mSensorManager.unregisterListener(this, mAccelSensor);
        if (mCamera != null) {
            try {
                // Errors from stopPreview are swallowed so that release still runs and the camera
                // is freed for other apps.
                mCamera.stopPreview();
            } catch (Exception e) {

            }
            mCamera.release();
            mCamera = null;
        }
        mOrientationEventListener.disable();
    }

    /**
     * Applies the display rotation, flash mode, preview size, picture size and JPEG rotation, and
     * then starts the preview on the shared surface holder. A failure in display orientation is
     * ignored, but any failure in the later steps finishes the screen with a toast.
     */
    private void startCamera(Camera camera) {
        int rotation = CameraHelper.getDisplayRotation(this, cameraIndex);

        try {
            camera.setDisplayOrientation(rotation);
        } catch (Exception e) {
            //ignore
        }

        try {
            Camera.Parameters cameraParams = camera.getParameters();

            List<String> supportedFlashModes = cameraParams.getSupportedFlashModes();
            // The flash button is shown only when both ON and OFF are supported, because the click
            // handler toggles between exactly those two modes. The flash starts in OFF.
            if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)
                    && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                mBtnFlashLight.setVisibility(View.VISIBLE);
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mFlashLight.setText(R.string.biz_close);
            } else {
                mBtnFlashLight.setVisibility(View.GONE);
            }

            // Preview and picture sizes are both chosen by PictureSizeUtils against the screen
            // width in pixels. A null result leaves the camera's current size unchanged.
            Camera.Size previewSize = PictureSizeUtils.findBestSize(cameraParams.getSupportedPreviewSizes(), getResources().getDisplayMetrics().widthPixels);
            if (previewSize != null) {
                cameraParams.setPreviewSize(previewSize.width, previewSize.height);
            }

            Camera.Size pictureSize = PictureSizeUtils.findBestSize(cameraParams.getSupportedPictureSizes(), getResources().getDisplayMetrics().widthPixels);
            if (pictureSize != null) {
                cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
            }

            cameraParams.setRotation(mSensorOrientation);
            camera.setParameters(cameraParams);
            camera.setPreviewDisplay(mSurfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            finish();
            ToastUtils2.show(MTTakePhotoActivity.this, getString(R.string.pictures_failed_to_open_camera));
        }
    }

    /**
     * Called on each change of orientation bucket. It updates only the rotation written into
     * captured pictures, not the preview orientation, and it ignores any failure.
     */
    public void setupCameraRoationParameter() {
        if (mCamera != null) {
            try {
                Camera.Parameters params = mCamera.getParameters();
                params.setRotation(mSensorOrientation);
                mCamera.setParameters(params);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            startCamera(mCamera);
        }
    }

    /**
     * Adds the new photo to the selection and redraws the strip, then branches on the pick mode.
     * Single with clipping opens the cropper, and single without clipping returns the photo at
     * once. In multi mode the shutter is only marked disabled once the limit is reached.
     */
    public void updateImage(final Uri uri) {
        selectImage(uri, true);
        refreshAdapter();
        if (mPhotoHandleParams.isSingle() && mPhotoHandleParams.isNeedClip()) {
            startCropActivity(uri, true);
        } else if (mPhotoHandleParams.isSingle()) {
            handleNoClipImage(uri);
        } else {
            if (mResultImages.size() >= mPhotoHandleParams.getMaxNum()) {
                mBgCamera.setBackgroundResource(R.drawable.biz_bg_disable_camera);
            }
        }
    }

    /**
     * Wraps the one photo in a list, because handleCallback takes a list of Uris; a null uri is
     * dropped without a callback.
     */
    private void handleNoClipImage(Uri uri) {
        if (uri != null) {
            ArrayList<Uri> uriArrayList = new ArrayList<>();
            uriArrayList.add(uri);
            handleCallback(uriArrayList);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Each surface size change triggers a focus pass, unless one is already in progress.
        if (mAutoFocus) {
            setCameraFocus();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.btn_flash_light) {
            if (mCamera != null) {
                Camera.Parameters p = mCamera.getParameters();
                // Returns early when the camera reports no flash mode; modes other than ON and OFF
                // are left unchanged but are still written back.
                if (p == null || TextUtils.isEmpty(p.getFlashMode())) {
                    return;
                }
                // Toggles between ON and OFF and sets the label text to the new mode, and then
                // applies it to the camera.
                if (p.getFlashMode().equals(Camera.Parameters.FLASH_MODE_ON)) {
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mFlashLight.setText("关闭");
                } else if (p.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    mFlashLight.setText("开启");
                }
                try {
                    mCamera.setParameters(p);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        } else if (id == R.id.surface_view) {
            if (mCamera != null) {
                try {
                    if (mAutoFocus) {
                        setCameraFocus();
                    }
                } catch (Throwable e) {
                    //ignore
                }
            }
        } else if (id == R.id.btn_turn_camera) {
            turnCamera();
        } else if (id == R.id.btn_album) {
            gotoPickPhoto(false);
        } else if (id == R.id.btn_cancel) {
            // The cancel button returns to the picker with a cleared selection only when this
            // screen was opened from it; otherwise it just closes.
            if (isFromPick) {
                gotoPickPhoto(true);
            } else {
                finish();
            }
        } else if (id == R.id.btn_complete) {
            gotoPickPhoto(false);
        } else if (id == R.id.btn_delete) {
            // Delete buttons on the thumbnails carry their photo's Uri as the view tag. Any other
            // tag is ignored.
            final Object tag = v.getTag();
            if (tag != null && tag instanceof Uri) {
                new MTAlertDialog.Builder(this)
                        .setMessage(getString(R.string.pictures_img_delete_msg))
                        .setPositiveButton(getString(R.string.biz_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectImage(((Uri) tag), false);
                                // After a removal the count may drop below the limit, so the
                                // shutter is shown as enabled again.
                                if (mResultImages.size() < mPhotoHandleParams.getMaxNum()) {
                                    mBgCamera.setBackgroundResource(R.drawable.pictures_biz_bg_green_camera);
                                }
                                refreshAdapter();
                            }
                        })
                        .setNegativeButton(getString(R.string.pictures_button_cancel), null)
                        .showWithBackStack(false);
            }
        } else if (id == R.id.btn_take_picture) {
            // Because && binds tighter than ||, this reads (results exist and are below the limit)
            // or single mode. Single mode can always shoot, since each shot replaces the result.
            if (mResultImages != null && mResultImages.size() < mPhotoHandleParams.getMaxNum() || mPhotoHandleParams.isSingle()) {
                mBgCamera.setBackgroundResource(R.drawable.pictures_biz_bg_green_camera);
                takePicture();
            } else {
                ToastUtils2.show(this, getString(R.string.pictures_take_photo_toast, mPhotoHandleParams.getMaxNum()));
                mBgCamera.setBackgroundResource(R.drawable.biz_bg_disable_camera);
            }
        }
    }

    /**
     * Releases any open camera, opens camera id i and starts it. It also records the new index and
     * flips the back or front flag. Open failures are swallowed without a message.
     */
    private void restartCamera(int i) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }

        try {
            mCamera = Camera.open(i);
        } catch (Exception e) {
            // 不支持相机时没有提示
        }
        cameraIndex = i;
        startCamera(mCamera);
        mUsingBackCamera = !mUsingBackCamera;
    }

    /**
     * Scans the camera ids for the first one facing the other way from the current camera, and
     * switches to it. If no such camera exists, nothing happens.
     */
    private void turnCamera() {
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (mUsingBackCamera) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    restartCamera(i);
                    return;
                }
            } else {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    restartCamera(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values 0, 1 and 2 are the accelerometer's x, y and z readings.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!mInitialized) {
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            mInitialized = true;
        }
        // The movement test compares each axis with the previous event. For example, a change in x
        // from 0.2 to 0.9 gives a delta of 0.7, which is above 0.5, so a focus pass starts.
        float deltaX = Math.abs(mLastX - x);
        float deltaY = Math.abs(mLastY - y);
        float deltaZ = Math.abs(mLastZ - z);
        // The three checks usually cause at most one autofocus call per event. The first call
        // clears mAutoFocus, so later axes in the same event are skipped unless the call failed
        // and reset the flag.
        if (deltaX > 0.5 && mAutoFocus) {
            setCameraFocus();
        }
        if (deltaY > 0.5 && mAutoFocus) {
            setCameraFocus();
        }
        if (deltaZ > 0.5 && mAutoFocus) {
            setCameraFocus();
        }
        // The last reading is updated on every event, so only sudden changes between consecutive
        // samples count as movement, not slow drift.
        mLastX = x;
        mLastY = y;
        mLastZ = z;
    }

    /**
     * Sets the in-progress flag before calling autoFocus. When no camera is open or the call
     * throws, the flag is restored at once, so later requests are not blocked forever.
     */
    private void setCameraFocus() {
        mAutoFocus = false;
        if (mCamera != null) {
            try {
                mCamera.autoFocus(myAutoFocusCallback);
            } catch (Exception ignored) {
                mAutoFocus = true;
            }
        } else {
            mAutoFocus = true;
        }
    }

    /**
     * Runs on success and on failure alike, so focusing becomes possible again after any outcome.
     */
    private Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            mAutoFocus = true;
        }
    };

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Writes one captured JPEG off the UI thread, then hands its Uri back to the UI thread.
     */
    private class SaveImageTask implements Runnable {
        private byte[] imageData;

        public SaveImageTask(byte[] data) {
            imageData = data;
        }

        @Override
        public void run() {
            // Without storage write permission the shot is dropped silently; no file is made and
            // no toast is shown.
            if (ActivityCompat.checkSelfPermission(MTTakePhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                return;
            }

            // Names have millisecond precision, in the form yyyyMMdd_HHmmss_SSS.jpg.
            final String fileName = DateUtils2.formatDate(new Date(), "yyyyMMdd_HHmmss_SSS") + ".jpg";
            File pictureFile = CameraHelper.createOutputFile(fileName);
            // A null output file from CameraHelper also drops the shot without notice.
            if (pictureFile == null) {
                return;
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(pictureFile);
                fos.write(imageData);
            } catch (Throwable ignored) {
                // the shot is not added if the file could not be written
                pictureFile.delete();
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        LogUtils.e(e.getMessage());
                    }
                }
            }

            // The Uri is built before switching threads, and it is used only if the activity is
            // still alive.
            final Uri uri = Uri.fromFile(pictureFile);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A shot that finishes after the screen has begun closing is not added to the
                    // selection, although its file stays on disk.
                    if (isFinishing()) {
                        return;
                    }
                    updateImage(uri);
                    // The media scan broadcast makes the new file visible to gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * The camera stops its preview after a picture is taken, so the callback restarts it. The null
     * check keeps it from restarting once onPause has released the camera. Empty or null image
     * data is ignored, and errors from takePicture are swallowed.
     */
    private void takePicture() {
        try {
            if (mCamera != null) {
                mCamera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        if (data != null && data.length > 0) {
                            BackgroundExecutor.execute(new SaveImageTask(data));
                        }
                        if (mCamera != null) {
                            try {
                                camera.startPreview();
                            } catch (Exception ignored) {
                                //ignore
                            }
                        }
                    }
                });
            }
        } catch (Exception ignored) {
            //ignore
        }
    }

    /**
     * Builds an intent that starts this screen through its action, restricted to one package. It
     * carries the given selected and result lists as extras.
     */
    public static Intent getTakePhotoActivity(ArrayList<Uri> selected, ArrayList<Uri> results) {
        Intent intent = new Intent(ACTION);
        intent.setPackage("com.sankuai.meituan.merchant");
        intent.putExtra("selected", selected);
        intent.putExtra("results", results);
        return intent;
    }
}
