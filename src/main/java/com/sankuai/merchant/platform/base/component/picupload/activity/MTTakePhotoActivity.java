/*
 * Runs a full-screen camera screen that extends the image picker. Each time the screen resumes it
 * asks for the camera permission, then opens the camera and shows its preview on a SurfaceView.
 * Each shot is written as a JPEG on a background thread, and its Uri is added to the inherited
 * selection, which a horizontal thumbnail strip shows up to maxCount items. The album, complete
 * and cancel buttons start the picker activity and finish this one. Autofocus is started by
 * surface changes, taps on the preview and accelerometer movement, while canAutoFocus keeps a
 * single request outstanding. The camera, accelerometer and orientation listener are released in
 * onPause.
 */
package com.sankuai.merchant.platform.base.component.picupload.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.picupload.adapter.ThumbnailAdapter;
import com.sankuai.merchant.platform.base.component.picupload.util.PictureSizeUtil;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.util.BitmapSaver;
import com.sankuai.merchant.platform.base.component.util.DateUtil;
import com.sankuai.merchant.platform.base.component.util.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MTTakePhotoActivity extends MTImagePickActivity implements SensorEventListener, ActivityCompat.OnRequestPermissionsResultCallback, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Only the camera permission is requested on resume; the storage write permission is checked
     * separately inside SavePhotoThread before a shot is saved.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    /**
     * Written in onSaveInstanceState and read back in onCreate, so both flags survive the activity
     * being recreated.
     */
    private boolean requestingPermission;
    private boolean showRational;
    private SurfaceView surfaceView;
    private HorizontalScrollView photoScrollView;
    private LinearLayout photoListLayout;
    private TextView flashText;
    private ImageView cameraBackground;
    private View thumbnailContainer;
    private View flashButton;
    private ThumbnailAdapter thumbnailAdapter;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * While true, toggleCamera looks for a front-facing camera; while false, a back-facing one.
     * switchToCamera flips it after each switch.
     */
    private boolean frontCamera = true;
    /**
     * Camera id passed to both BitmapSaver rotation helpers; only switchToCamera changes it.
     */
    private int cameraId = 0;
    private boolean resumed;

    private OrientationEventListener orientationListener;
    /**
     * Last angle reported by the OrientationEventListener; getCameraRotation combines it with
     * cameraId to set the JPEG rotation.
     */
    private int orientation;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Previous accelerometer reading; onSensorChanged compares each event against it.
     */
    private float lastX, lastY, lastZ;
    private boolean sensorInitialized = false;
    private boolean canAutoFocus = true;
    /**
     * Read from the "from_pick" extra; decides whether cancel reopens the picker with a cleared
     * selection or just finishes.
     */
    private boolean fromPick;


    /**
     * Single-flight guard for autofocus. autoFocus() clears the flag before it asks the camera,
     * and this callback sets it back, whether focus succeeded or not. It is also set back when the
     * request fails or the camera is released.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            canAutoFocus = true;
        }
    };

    /**
     * Hands the current selection state to the picker and finishes this screen. Because of
     * FLAG_ACTIVITY_FORWARD_RESULT, the picker's result goes to whoever started this activity, not
     * to this activity, which is already gone. Passing true clears the completion text and both
     * Uri lists before the intent is built, so the picker opens empty.
     */
    private void startImagePick(boolean b) {
        // 为 true 时清空完成文案和已选图片
        if (b) {
            completionText = null;
            selectedUris = null;
            resultUris = null;
        }
        Intent intent = MTImagePickActivity.createIntent(this.getApplicationContext(), extraId, maxCount, completionText, selectedUris, resultUris);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("photo_params", photoParams);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.biz_take_photo_activity);
        // Created here but enabled only once the camera opens in startCamera, and disabled in
        // onPause. It reports single-degree changes, so the picture rotation is rewritten often
        // while the device turns.
        orientationListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (MTTakePhotoActivity.this.orientation != orientation) {
                    MTTakePhotoActivity.this.orientation = orientation;
                    updateCameraRotation();
                }
            }
        };
        findViews();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        ((TextView) findViewById(R.id.btn_complete)).setText(completionText);
        // In single-choice mode a captured photo is returned or clipped at once by
        // addCapturedPhoto, so the strip and the complete button are hidden.
        if (!singleChoice) {
            updateCompleteButton();
        } else {
            thumbnailContainer.setVisibility(View.GONE);
            findViewById(R.id.btn_complete).setVisibility(View.GONE);
        }
        // Despite its name, updatePreviewButton registers the surface callbacks and reads
        // fromPick, and refreshAfterSelection wires the click listeners.
        updatePreviewButton();
        refreshAfterSelection();

        if (savedInstanceState != null) {
            requestingPermission = savedInstanceState.getBoolean("is_requesting_permission", false);
            showRational = savedInstanceState.getBoolean("is_show_rational", false);
        }
        pickEnabled = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_requesting_permission", requestingPermission);
        outState.putBoolean("is_show_rational", showRational);
    }

    private void findViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        photoScrollView = (HorizontalScrollView) findViewById(R.id.photo_list_container);
        photoListLayout = (LinearLayout) findViewById(R.id.photo_list);
        flashText = (TextView) findViewById(R.id.flash_light);
        cameraBackground = (ImageView) findViewById(R.id.bg_camera);
        flashButton = findViewById(R.id.btn_flash_light);
        thumbnailContainer = findViewById(R.id.thumbnail_container);
    }

    /**
     * Rebuilds the whole strip from resultUris on each call, at 50dp per thumbnail. It does
     * nothing while the container is hidden, which is the single-choice case.
     */
    private void updateCompleteButton() {
        if (thumbnailContainer.getVisibility() == View.VISIBLE) {
            photoListLayout.removeAllViews();
            thumbnailAdapter = new ThumbnailAdapter(this, resultUris, this, DisplayUtils.dpToPx(getApplicationContext(), 50.0F), maxCount);
            for (int i = 0; i < thumbnailAdapter.getCount(); i++) {
                photoListLayout.addView(thumbnailAdapter.getItemView(i));
            }
            // Scrolls to the right end so the end of the strip stays visible after a rebuild.
            photoScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }

    }

    /**
     * Registers this activity for surfaceCreated and surfaceChanged, which drive setupCamera and
     * the first autofocus. resultUris is dereferenced without a null check, so it must be set by
     * the time onCreate runs.
     */
    private void updatePreviewButton() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is required for a camera preview on old Android releases and
        // is ignored on newer ones.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        if (resultUris.size() >= maxCount) {
            cameraBackground.setBackgroundResource(R.drawable.biz_bg_disable_camera);
        }

        Intent intent = getIntent();
        if (intent != null)
            fromPick = intent.getBooleanExtra("from_pick", false);
    }

    private void refreshAfterSelection() {
        findViewById(R.id.btn_complete).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_turn_camera).setOnClickListener(this);
        findViewById(R.id.btn_take_picture).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_flash_light).setOnClickListener(this);
        surfaceView.setOnClickListener(this);
    }

    /**
     * Camera.open() with no argument opens the first back-facing camera. A RuntimeException, for
     * example when the camera is busy, shows a toast and finishes the screen. The sensor and
     * orientation listeners are started only after setupCamera returns.
     */
    private void startCamera() {
        try {
            camera = Camera.open();
            setupCamera(camera);
            orientationListener.enable();
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        } catch (RuntimeException e) {
            Toast.makeText(this, getString(R.string.biz_failed_to_open_camera), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // The permission check repeats on every resume because onPause releases the camera each
        // time; the camera is opened only in onGranted.
        checkPermissionsThen(getString(R.string.biz_allow_to_use_camera), new MTPermissionCheckActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                startCamera();
            }

            @Override
            public void onDenied() {
                Toast.makeText(MTTakePhotoActivity.this, getString(R.string.biz_failed_to_open_camera), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, PERMISSIONS);
    }

    @Override
    protected void onPause() {
        // Releasing the camera here frees it for other apps. canAutoFocus is reset because a
        // pending focus callback does not arrive after release. A failing stopPreview is ignored
        // so that release still runs.
        super.onPause();
        resumed = false;
        if (camera != null) {
            sensorManager.unregisterListener(this, accelerometer);
            try {
                camera.stopPreview();
            } catch (Exception e) {
            }
            camera.release();
            camera = null;
            canAutoFocus = true;
        }
        orientationListener.disable();
    }

    /**
     * Runs both when the camera opens and when the surface is created, because either can happen
     * first. Any failure after the display-orientation step toasts and finishes the screen.
     * Parameters are applied before the preview display is attached and the preview starts.
     */
    private void setupCamera(Camera camera) {
        int rotation = BitmapSaver.getDisplayRotation(this, cameraId);
        try {
            camera.setDisplayOrientation(rotation);
        } catch (Exception e) {
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // The flash button is offered only if both ON and OFF are supported, and the flash
            // always starts OFF.
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON)
                    && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                flashButton.setVisibility(View.VISIBLE);
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                flashText.setText(R.string.biz_close);
            } else {
                flashButton.setVisibility(View.GONE);
            }

            // Preview and picture sizes are each chosen by PictureSizeUtil against the screen
            // width in pixels; if no size is returned, the camera default stays.
            Camera.Size size = PictureSizeUtil.findBestSize(parameters.getSupportedPreviewSizes(),
                    getResources().getDisplayMetrics().widthPixels);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }

            size = PictureSizeUtil.findBestSize(parameters.getSupportedPictureSizes(), getResources().getDisplayMetrics().widthPixels);
            if (size != null) {
                parameters.setPictureSize(size.width, size.height);
            }
            parameters.setRotation(BitmapSaver.getCameraRotation(cameraId, orientation));

            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            finish();
            Toast.makeText(this, getString(R.string.biz_failed_to_open_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Changes only the rotation written into captured JPEGs; the preview's display orientation is
     * left as is. Errors are swallowed because this runs on every orientation event.
     */
    private void updateCameraRotation() {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setRotation(BitmapSaver.getCameraRotation(cameraId, orientation));
                camera.setParameters(parameters);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Focuses once the surface has its size, unless a focus request is already pending.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (canAutoFocus) {
            autoFocus();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            setupCamera(camera);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Adds the shot to the inherited selection and redraws the strip. Single choice then either
     * clips the photo or returns it directly; multi choice only greys the camera background once
     * the cap is reached.
     */
    private void addCapturedPhoto(Uri photoUri) {
        toggleSelection(photoUri, true);
        updateCompleteButton();
        if (singleChoice && needClip) {
            startClip(photoUri, true);
        } else if (singleChoice) {
            returnSinglePhoto(photoUri);
        } else if (resultUris.size() >= maxCount) {
            cameraBackground.setBackgroundResource(R.drawable.biz_bg_disable_camera);
        }
    }

    /**
     * Wraps the single Uri in a one-element list for returnResult; a null Uri returns nothing.
     */
    private void returnSinglePhoto(Uri photoUri) {
        if (photoUri != null) {
            final ArrayList<Uri> result = new ArrayList<Uri>();
            result.add(photoUri);
            returnResult(result);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_flash_light) { // 闪光灯开关
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                // Only toggles between ON and OFF. Any other mode, and a missing flash mode,
                // leaves the flash untouched.
                if (parameters != null && !TextUtils.isEmpty(parameters.getFlashMode())) {
                    if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_ON)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        flashText.setText("关闭");
                    } else if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        flashText.setText("开启");
                    }

                    try {
                        camera.setParameters(parameters);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (id == R.id.surface_view) {
            if (camera != null) {
                try {
                    // Tapping the preview refocuses; any Throwable is swallowed so a focus failure
                    // cannot crash the click handler.
                    if (canAutoFocus) {
                        autoFocus();
                    }
                } catch (Throwable t) {
                }
            }
        } else if (id == R.id.btn_turn_camera) {
            toggleCamera();
        } else if (id == R.id.btn_album) {
            // Album and complete both keep the current selection when switching to the picker.
            startImagePick(false);
        } else if (id == R.id.btn_cancel) {
            // Opened from the picker, cancel goes back to it with the selection cleared; otherwise
            // it just closes.
            if (fromPick) {
                startImagePick(true);
            } else {
                finish();
            }
        } else if (id == R.id.btn_complete) {
            startImagePick(false);
        } else if (id == R.id.btn_delete) {
            // Needs the clicked view's tag to be a Uri. Builds a non-cancelable confirmation whose
            // delete action removes that Uri, restores the green camera background if the count
            // drops below maxCount, and redraws the strip.
            Object object = v.getTag();
            if (object != null && object instanceof Uri) {
                final Uri tag = (Uri) object;
                AlertDialogBuilder.DialogBuilder dialogBuilder = new AlertDialogBuilder.DialogBuilder(this);
                dialogBuilder.setMessage(getString(R.string.biz_img_delete_msg)).setPositiveButton(getString(R.string.biz_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toggleSelection(tag, false);

                        if (resultUris.size() < maxCount) {
                            cameraBackground.setBackgroundResource(R.drawable.biz_bg_green_camera);
                        }
                        updateCompleteButton();
                    }
                }).setNegativeButton(getString(R.string.biz_review_cancel), null).setCancelable(false);
            }
        } else if (id == R.id.btn_take_picture) {
            // In multi choice a full selection blocks the shot with a toast naming maxCount;
            // single choice may always shoot, since its photo replaces the flow.
            if (resultUris.size() >= maxCount && !singleChoice) {
                Toast.makeText(getApplicationContext(), getString(R.string.biz_review_image_take_photo_toast, maxCount), Toast.LENGTH_SHORT).show();
                cameraBackground.setBackgroundResource(R.drawable.biz_bg_disable_camera);
            } else {
                cameraBackground.setBackgroundResource(R.drawable.biz_bg_green_camera);
                takePicture();
            }
        }
    }

    /**
     * Releases the current camera before opening the requested one, resetting canAutoFocus because
     * its focus callback is lost. If opening fails, camera stays null: setupCamera then throws
     * inside its try, shows a toast and finishes the screen.
     */
    private void switchToCamera(int position) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            canAutoFocus = true;
        }
        try {
            camera = Camera.open(position);
        } catch (Exception e) {
        }
        cameraId = position;
        setupCamera(camera);
        frontCamera = !frontCamera;
    }

    /**
     * Uses the first camera id facing the wanted direction. If none exists, for example on a
     * device with one camera, nothing changes and frontCamera keeps its value.
     */
    private void toggleCamera() {
        int nums = Camera.getNumberOfCameras(); // 获取摄像头个数 （前后）
        for (int i = 0; i < nums; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo); // 获取对应摄像头的信息
            if (frontCamera) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    switchToCamera(i);
                    return;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    switchToCamera(i);
                    return;
                }
            }
        }
    }

    // 设备移动时重新对焦
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The accelerometer reports in m/s². The first event only seeds the last reading.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        if (!sensorInitialized) {
            lastX = x;
            lastY = y;
            lastZ = z;
            sensorInitialized = true;
            return;
        }

        float deltaX = Math.abs(lastX - x);
        float deltaY = Math.abs(lastY - y);
        float deltaZ = Math.abs(lastZ - z);
        // Example: lastX 0.1 and x 0.8 give deltaX 0.7 > 0.5, so focus starts. Once autoFocus has
        // cleared canAutoFocus, the Y and Z checks skip, so one event normally issues at most one
        // request.
        if (deltaX > 0.5) {
            if (canAutoFocus) {
                autoFocus();
            }
        }
        if (deltaY > 0.5) {
            if (canAutoFocus) {
                autoFocus();
            }
        }
        if (deltaZ > 0.5) {
            if (canAutoFocus) {
                autoFocus();
            }
        }
        // Each reading is compared only with the previous event, so a slow drift below 0.5 per
        // event never triggers a refocus.
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    private void autoFocus() {
        // With no camera the flag stays true. Otherwise it stays false until the focus callback
        // arrives, and it is restored at once if the request throws.
        canAutoFocus = camera == null;
        if (camera != null) {
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                canAutoFocus = true;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Writes a shot's JPEG bytes to disk off the main thread, then adds the photo on the UI
     * thread.
     */
    private class SavePhotoThread extends Thread {

        private byte[] photoData;

        public SavePhotoThread(byte[] data) {
            photoData = data;
        }

        @Override
        public void run() {
            super.run();
            // checkSelfPermission returns -1 (PERMISSION_DENIED) when the permission is missing,
            // so a shot is saved only with storage permission; otherwise it is dropped silently.
            if (ActivityCompat.checkSelfPermission(MTTakePhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1) {
                // The file name is a timestamp down to milliseconds, so shots taken in quick
                // succession get different names.
                File photoFile = BitmapSaver.createFile(DateUtil.format(new Date(), "yyyyMMdd_HHmmss_SSS") + ".jpg");
                if (photoFile != null) {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(photoFile);
                        fos.write(photoData);
                    } catch (Throwable e) {
                        // 写入失败时删除该文件并放弃处理
                        photoFile.delete();
                        // A failed write deletes the partial file and skips adding the photo.
                        return;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    final Uri photoUri = Uri.fromFile(photoFile);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The screen may have finished while the file was written, so the
                            // photo is not added then. The media-scanner broadcast lets other
                            // apps' galleries find the new file.
                            if (!isFinishing()) {
                                addCapturedPhoto(photoUri);
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The third callback receives the JPEG data. Any exception from takePicture is swallowed.
     */
    private void takePicture() {
        try {
            if (camera != null) {
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        // Empty or null data is not saved, but the preview is still restarted.
                        if (null != data && data.length > 0) {
                            new SavePhotoThread(data).start();
                        }
                        // The device stops the preview after a capture, so it is restarted, but
                        // only while the activity still holds a camera, that is, not after onPause
                        // released it. The callback's camera parameter is the one that took the
                        // picture.
                        if (MTTakePhotoActivity.this.camera != null) {
                            try {
                                camera.startPreview();
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds an implicit intent for the take-photo action. The extra keys, including "lmits", must
     * match those read by the receiving activity. selected and shown travel as separate lists
     * under "selected" and "results".
     */
    public static Intent buildTakePhotoIntent(int limit, String completion, ArrayList<Uri> selected, ArrayList<Uri> shown) {
        Intent intent = new Intent("com.meituan.android.intent.action.take_photo");
        intent.putExtra("lmits", limit);
        intent.putExtra("completion_text", completion);
        intent.putExtra("selected", selected);
        intent.putExtra("results", shown);
        return intent;
    }
}
