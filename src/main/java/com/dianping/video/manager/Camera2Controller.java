package com.dianping.video.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;

import com.dianping.video.util.CameraConfig;
import com.meituan.android.privacy.interfaces.Privacy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import unnamed.CameraManagerWrapper;
import unnamed.ImageConverter;
import unnamed.Logger16;
import unnamed.MotionDetector;
import unnamed.NetStatsReporter;
import unnamed.ThrowableUtils;

/**
 * Lint limits use of this class to API level 23 (Android M) and above.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class Camera2Controller implements ICameraController {
    /**
     * Orders sizes by width alone, ascending; heights are ignored, so 1920x1080 and 1920x1440
     * compare equal and, because Collections.sort is stable, keep the order in which the camera
     * listed them.
     */
    static class SizeComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            if (lhs.getWidth() == rhs.getWidth()) {
                return 0;
            }
            if (lhs.getWidth() > rhs.getWidth()) {
                return 1;
            }
            return -1;
        }

        public SizeComparator() {}
    }

    static {
        com.meituan.android.paladin.a.c(-2070466110092684045L);
    }

    /**
     * Built through the Privacy factory in the constructor; while it is null, openCameraInternal,
     * closeCamera, getZoom and getDisplayOrientation2 all return early.
     */
    public CameraManagerWrapper cameraManager;
    public CameraDevice cameraDevice;
    /**
     * Written on the background thread in onConfigured and onClosed and read from caller threads,
     * so it is volatile; null whenever no configured session exists.
     */
    public volatile CameraCaptureSession captureSession;
    /**
     * Last built preview request; handleTouch reads its crop region to map touches onto the
     * sensor.
     */
    public CaptureRequest previewRequest;
    /**
     * One mutable builder shared by every control method, so crop region, exposure compensation,
     * regions and trigger values stay in later requests until something overwrites them.
     */
    public CaptureRequest.Builder previewRequestBuilder;
    /**
     * Targets only the preview surface; the JPEG reader surface is attached only to the single
     * request built in captureStillPicture.
     */
    public CaptureRequest.Builder stillRequestBuilder;
    public SurfaceTexture surfaceTexture;

    /**
     * Set through setCameraCallback; when present, continuous focus resumes after a touch only
     * once the device has moved and then settled.
     */
    public MotionDetector focusManager;

    // 视频帧数据的onImageAvailableListener
    public ICameraController.PreviewFrameListener previewFrameListener;

    /**
     * Receives onResult(false) on the UI thread when resetCaptureState abandons a capture.
     */
    public CapturePictureManager.CaptureListener stillCaptureCallback;

    /**
     * When false, torch requests are skipped and notifyExposureState reports the lighting change
     * to the listener instead.
     */
    public boolean flashSupported;
    /**
     * Holds a LENS_FACING constant; switchCamera flips it with XOR 1, which swaps FRONT (0) and
     * BACK (1).
     */
    public int cameraFacing = CameraCharacteristics.LENS_FACING_BACK; // 使用后置摄像头
    public CameraConfig cameraConfig;
    public String cameraId;
    public CameraCharacteristics characteristics;

    public Context context;
    /**
     * Requested size; chooseOptimalSize returns an output size that matches it exactly when the
     * camera offers one, otherwise it falls back to the width and aspect rule.
     */
    public int targetWidth = 1280;
    public int targetHeight = 720;

    public float zoom;
    /**
     * 16:9, since 1280 / 720 is about 1.7778; isAspectMatch accepts a size whose width/height is
     * within 0.2 of it.
     */
    public float aspectRatio = 1.7777778f;
    /**
     * Overwritten with the chosen YUV size in setupImageReaders; used for the texture buffer size
     * and for touch mapping.
     */
    public int previewWidth = 1280;
    public int previewHeight = 720;
    /**
     * A 1x1 placeholder until openCameraInternal reads the sensor's active array; handleTouch uses
     * it when the preview request carries no crop region.
     */
    public Rect sensorActiveArea = new Rect(0, 0, 1, 1);

    // Background thread and handler for image processing
    public HandlerThread backgroundThread;
    /**
     * Created together with backgroundThread and cleared with it; openCameraInternal starts a new
     * thread when it finds this null.
     */
    public Handler backgroundHandler;
    // Whether the first preview frame has been reported
    public boolean photoTaken;

    /**
     * aeAfCallback acts only in stages 1, 2 and 3 and touchFocusCallback only in stage 5, so 0 and
     * 4 make both ignore results; handleTouch and setExposureCompensation run only in stage 0.
     */
    public int captureStage = 0;
    private static final int CAPTURE_STAGE_FOCUS = 1;
    private static final int CAPTURE_STAGE_PRECAPTURE = 3;

    public ImageReader photoReader;
    public ImageReader frameReader;

    // camera state
    public static final int CAMERA_STATE_PENDING = 1;
    public static final int CAMERA_STATE_OPENED = 2;
    public static final int CAMERA_STATE_PREVIEW = 3;
    private static final int CAMERA_STATE_CLOSED = 4;
    private static final int CAMERA_STATE_IDLE = 0;

    // Semaphore guarding camera opening and closing.
    public Semaphore cameraLock = new Semaphore(1);
    /**
     * Read and written from caller threads and the background thread; IDLE and CLOSED let
     * openCameraInternal try again, while PENDING, OPENED and PREVIEW make it return.
     */
    public volatile int cameraState = CAMERA_STATE_IDLE;

    /**
     * Flash modes stored by setFlashMode: getAeMode maps them to AE modes for stills, and
     * startRecord and stopRecord use them to pick torch behaviour.
     */
    public static final int VIDEO_OFF = 0;
    public static final int VIDEO_ON = 1;
    public static final int VIDEO_AUTO = 2;
    public int videoMode = VIDEO_OFF;

    /**
     * Counts capture results in the waiting stages; a check fires once it exceeds 10, that is on
     * the twelfth result after a reset to 0.
     */
    public int waitCount;

    /**
     * 1 builds the preview from TEMPLATE_RECORD and any other value from TEMPLATE_PREVIEW; it is
     * read only when createPreviewSession runs, so it must be set before the camera opens.
     */
    public int templateType = 0;

    /**
     * Set once the motion detector reports movement after a touch focus; onStill resets focus only
     * after that, so merely holding still does not undo the tap.
     */
    public boolean focusTouched;
    /**
     * Copied from needTouchFocus in handleTouch; when true, a locked touch focus is kept with no
     * 3-second timer to return to continuous focus.
     */
    public boolean focusPending = false;

    /**
     * Base time for every elapsed value sent to the stats reporter and to reportError.
     */
    public long openStartTime;

    /**
     * Lets only the first completed result after resetPreviewConfig refill cameraConfig; it is
     * cleared at once so later results do not.
     */
    public boolean configPending;

    public ICameraController.CameraEventListener cameraEventListener;

    /**
     * The context is cast to Activity in getDisplayOrientation2 and resetCaptureState, so another
     * Context type fails there; the key is handed to the Privacy camera manager factory.
     */
    public Camera2Controller(Context context, String key) {
        this.cameraConfig = new CameraConfig();
        this.context = context;
        cameraManager = Privacy.createCameraManager(context, key);
    }

    public int getTemplateType() {
        return templateType;
    }

    // 开启摄像头
    @Override
    public void startPreview() {
        // Only starts the open; preview begins later, once the session is configured, and nothing
        // happens if no preview texture has been set.
        openCameraInternal();
    }

    /**
     * Made with the no-argument Handler constructor, so it runs on the looper of the thread that
     * builds the controller; message 1 is posted 3 seconds after a touch focus locks.
     */
    public Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Without a motion detector, continuous focus resumes at once; with one, a "focus"
                // listener waits for movement followed by stillness, then resets focus and removes
                // itself.
                case 1:
                    if (focusManager == null) {
                        resetAutoFocus();
                    } else {
                        focusTouched = false;
                        focusManager.addListener("focus", new MotionDetector.Callback() {
                            @Override
                            public void onStill() {
                                if (focusTouched) {
                                    resetAutoFocus();
                                    if (focusManager != null) {
                                        focusManager.removeListener("focus");
                                    }
                                }
                            }

                            @Override
                            public void onMotion(int direction) {
                                if (direction >= 1) {
                                    focusTouched = true;
                                }
                            }
                        });
                    }
                    break;
            }
        }

    };

    /**
     * Runs on backgroundHandler; every path that ends a pending open releases the cameraLock
     * permit openCameraInternal took before calling openCamera2.
     */
    public CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice device) {
            NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "camera2open", 200, 0, 0, (int) (System.currentTimeMillis() - openStartTime));
            // This method is called when the camera is opened. We start camera preview here.
            if (cameraState == CAMERA_STATE_PENDING) {
                // The device is kept only while the state is still PENDING, and it is stored
                // before setupImageReaders, which needs it to build the session.
                cameraState = CAMERA_STATE_OPENED;
                cameraDevice = device;
                setupImageReaders();
            }
            // Released whether or not the device was kept, ending the hold taken in
            // openCameraInternal.
            cameraLock.release();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice device) {
            // Released only for a pending open, since onOpened has already released it otherwise.
            // A disconnect after the camera reached OPENED or PREVIEW closes the device.
            if (cameraState == CAMERA_STATE_PENDING) {
                cameraLock.release();
                cameraState = CAMERA_STATE_CLOSED;
                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "camera2open", 10001, 0, 0, (int) (System.currentTimeMillis() - openStartTime));
                reportError(10001);
                device.close();
                cameraDevice = null;
                stopBackgroundThread();
            } else {
                device.close();
                // Comparing with the stored device means a disconnect from a device already
                // replaced by a newer open does not clear the current one.
                if (device.equals(cameraDevice)) {
                    cameraState = CAMERA_STATE_CLOSED;
                    cameraDevice = null;
                }
            }
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            // Marks CLOSED, closes the device and stops the background thread; a later
            // startPreview starts the thread again because backgroundHandler is then null.
            cameraLock.release();
            cameraState = CAMERA_STATE_CLOSED;
            NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "camera2open", 10002, 0, 0, (int) (System.currentTimeMillis() - openStartTime));
            reportError(10002);
            cameraDevice.close();
            // The parameter shadows the field, so the outer instance is named to clear the stored
            // device.
            Camera2Controller.this.cameraDevice = null;
            stopBackgroundThread();
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "open camera is failed , error type is " + error);
        }

    };

    @Override
    public boolean isFrontCamera() {
        return cameraFacing == CameraCharacteristics.LENS_FACING_FRONT;
    }

    private void startBackgroundThread() {
        // Device, session, repeating-request and frame-reader callbacks are all posted to this
        // thread.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        // Keyed on the handler; when no thread was started there is nothing to stop.
        if (backgroundHandler == null) {
            return;
        }
        // quitSafely lets messages already due run before the looper ends; the fields are then
        // cleared so the next open starts a fresh thread.
        backgroundThread.quitSafely();
        backgroundThread = null;
        backgroundHandler = null;
    }

    private void setupImageReaders() {
        // When the stream configuration map is missing, no readers or session are built and the
        // state stays OPENED.
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            return;
        }
        Size previewSize = selectPreviewSize(map.getOutputSizes(ImageFormat.YUV_420_888));
        previewWidth = previewSize.getWidth();
        previewHeight = previewSize.getHeight();

        // Two JPEG buffers at the YUV-chosen size; startPhotoCapture installs its listener, and
        // its surface joins the session but only the final still request targets it.
        photoReader = ImageReader.newInstance(
                previewSize.getWidth(),
                previewSize.getHeight(),
                ImageFormat.JPEG,
                2
        );
        // Three YUV buffers; acquireLatestImage below drops older queued frames, so a slow
        // listener always gets the newest one.
        frameReader = ImageReader.newInstance(
                previewSize.getWidth(),
                previewSize.getHeight(),
                ImageFormat.YUV_420_888,
                3
        );
        frameReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                if (reader == null) {
                    return;
                }
                Image image = null;
                try {
                    image = reader.acquireLatestImage();
                    if (image != null) {
                        // photoTaken is reset on each open, so code 200 with the time since the
                        // open began reaches the listener once per open.
                        if (!photoTaken) {
                            reportError(200);
                            photoTaken = true;
                        }
                        // Locks the controller, as setPreviewFrameListener does, so the listener
                        // cannot change between the null check and the call.
                        synchronized (Camera2Controller.this) {
                            // Frames that arrive before the session reaches PREVIEW or after a
                            // close are dropped without conversion.
                            if (previewFrameListener != null && cameraState == CAMERA_STATE_PREVIEW) {
                                byte[] data = ImageConverter.toByteArray(image);
                                previewFrameListener.onPreviewFrame(data, image.getWidth(), image.getHeight());
                            }
                        }
                    }
                } catch (IllegalStateException e) {
                    Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "onImageAvailable exception , " + ThrowableUtils.toStackString(e));
                } finally {
                    // Closing in finally is needed: with only three buffers, unclosed images would
                    // stop the reader from delivering new frames.
                    if (image != null) {
                        image.close();
                    }
                }
            }
        }, backgroundHandler);

        createPreviewSession();
    }

    private Size selectPreviewSize(Size[] choices) {
        // Passes 1280 as the minimum width for the fallback search in chooseOptimalSize.
        return chooseOptimalSize(Arrays.asList(choices), aspectRatio, 1280);
    }

    @SuppressLint("MissingPermission")
    private void openCameraInternal() {
        // Ignores calls while an open is pending or done, and when there is no manager or preview
        // texture yet.
        if (cameraState == CAMERA_STATE_PENDING || cameraState == CAMERA_STATE_OPENED || cameraState == CAMERA_STATE_PREVIEW || cameraManager == null || surfaceTexture == null) {
            return;
        }

        if (backgroundHandler == null) {
            // Restarted after release2 or a device error stopped the thread.
            startBackgroundThread();
        }

        // Lets the catch block release the semaphore only when this call actually took it; a
        // timeout or an earlier failure must not add a permit.
        boolean lockHeld = false;
        try {
            openStartTime = System.currentTimeMillis();
            photoTaken = false;
            // Set before the lock wait so that a second call arriving meanwhile sees PENDING and
            // returns.
            cameraState = CAMERA_STATE_PENDING;
            // Picks the first camera whose LENS_FACING equals cameraFacing, or the facing value as
            // a string when none does.
            cameraId = getCameraIdForFacing(cameraFacing);
            cameraConfig.cameraFacing = cameraFacing;
            cameraConfig.resetCamera();

            // Stored for the whole open: setupImageReaders, setZoom, setExposureCompensation and
            // getZoom read this copy.
            characteristics = cameraManager.getCameraCharacteristics(cameraId);

            // 闪光灯是否可用
            Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

            CameraConfig.updateFuncList(characteristics);

            // A missing FLASH_INFO_AVAILABLE entry counts as no flash.
            flashSupported = available == null ? false : available;

            // 获取传感器有效区域
            sensorActiveArea = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

            // 监听摄像头设备生命周期
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                // Thrown after waiting 2.5 seconds for a lock held by an earlier open or close;
                // the catch below turns it into state CLOSED and code 10003.
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            lockHeld = true;

            // The lock stays held until deviceStateCallback releases it on the background thread.
            cameraManager.openCamera2(cameraId, deviceStateCallback, backgroundHandler);
        } catch (Throwable e) {
            // Any failure, from looking up the id to opening, ends here with the lock released if
            // held, state CLOSED and code 10003 reported.
            if (lockHeld) {
                cameraLock.release();
            }
            cameraState = CAMERA_STATE_CLOSED;
            NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "camera2open", 10003, 0, 0, (int) (System.currentTimeMillis() - openStartTime));
            reportError(10003);
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "Opening camera (ID: " + cameraId + ") failed. error is " + ThrowableUtils.toStackString(e));
        }
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        // Must be set before startPreview; openCameraInternal and createPreviewSession both return
        // early while it is null.
        this.surfaceTexture = texture;
    }

    @Override
    public void setPreviewFrameListener(ICameraController.PreviewFrameListener listener) {
        synchronized (this) {
            previewFrameListener = listener;
        }
    }

    @Override
    public void setCameraStateListener(final ICameraController.CameraEventListener listener) {
        cameraEventListener = listener;
    }

    private void reportError(int code) {
        // Sends a code plus the milliseconds since openStartTime through onSizeChanged: 200 for
        // the first frame, 10001 for a disconnect while pending or a failed session configuration,
        // 10002 for a device error or a session setup exception, 10003 for an open failure.
        if (cameraEventListener != null) {
            cameraEventListener.onSizeChanged(code, (int) (System.currentTimeMillis() - openStartTime));
        }
    }

    private void notifyExposureState(boolean enabled) {
        // The listener hears about exposure changes only on devices without a flash unit; with a
        // flash nothing is reported.
        if (cameraEventListener != null && !flashSupported) {
            cameraEventListener.onFocusChanged(enabled);
        }
    }

    @Override
    public void setPreviewSize(int width, int height) {
        // Takes effect only at the next open, when chooseOptimalSize looks for this exact size.
        targetWidth = width;
        targetHeight = height;
    }

    @Override
    public void setFlashMode(int mode) {
        // The mode is stored even outside preview; it is read later by getAeMode, startRecord and
        // stopRecord, and updatePreview only re-sends the current preview settings.
        videoMode = mode;
        if (cameraState != CAMERA_STATE_PREVIEW) {
            return;
        }
        updatePreview();
    }

    @Override
    public void setExposureCompensation(float ratio) {
        // Works only during a plain preview, not while a capture or touch focus is running.
        if (cameraState == CAMERA_STATE_PREVIEW && captureStage == 0) {
            cameraConfig.setExposureCompensation = true;
            if (characteristics == null || previewRequestBuilder == null) {
                return;
            }
            Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            int lower = range.getLower();
            // Maps ratio 0..1 linearly onto the AE compensation range; for -12..12, ratio 0.5
            // gives -12 + 12 = 0 and ratio 0.25 gives -12 + 6 = -6.
            int exposure = lower + (int) ((range.getUpper() - lower) * ratio);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposure);
            updatePreview();
        }
    }

    @Override
    public void switchCamera() {
        // After flipping the facing, closeCamera(false) keeps the background thread so the reopen
        // uses it, and because closeCamera releases cameraLock before returning, the reopen can
        // take the lock at once.
        cameraFacing ^= 1;
        Logger16.getInstance().print("Camera2Loader", "current camera facing is: " + cameraFacing);

        // 关闭并重新打开摄像头
        closeCamera(false);
        //初始化相机
        openCameraInternal();
    }

    @Override
    public void setZoom(float newZoom) {
        if (cameraState != CAMERA_STATE_PREVIEW) {
            return;
        }

        // zoom is a 0..1 fraction kept by getMaxZoom; 0 maps to factor 1 and 1 to the camera's
        // maximum digital zoom.
        zoom = newZoom;
        cameraConfig.setZoom = true;

        if (characteristics != null) {
            float maxZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            // For maxZoom 4 and zoom 0.5 the factor is 0.5 * 3 + 1 = 2.5.
            float zoomFactor = zoom * (maxZoom - 1) + 1;
            Rect zoomRect = calculateZoomCropRegion(zoomFactor, maxZoom);
            // The crop region stays on the shared builder, so later preview requests keep this
            // zoom.
            previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
            previewRequest = previewRequestBuilder.build();
            try {
                // Sent without a callback, so cameraConfig stops getting per-frame results until
                // updatePreview runs again.
                captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public float getZoom() {
        // Gives the current exposure compensation as a 0..1 share of the AE range, the reverse of
        // setExposureCompensation: 0 in -12..12 gives 0.5; it returns 0.5 with no builder and 0
        // outside preview or without characteristics.
        if (cameraState != CAMERA_STATE_PREVIEW) {
            return 0;
        }

        if (cameraManager != null && characteristics != null) {
            Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            int lower = range.getLower();
            int upper = range.getUpper();
            if (previewRequestBuilder != null) {
                return (float) (previewRequestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION) - lower) / (float) (upper - lower);
            }
            return 0.5f;
        }
        return 0;
    }

    public int getDisplayOrientation2() {
        if (cameraManager == null) {
            return 0;
        }

        // Casts context to Activity to read the display rotation.
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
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

        int orientation = 0;
        try {
            // Looks the characteristics up again for the current facing; if that fails,
            // orientation stays 0 and only the display rotation counts.
            String cameraId = getCameraIdForFacing(cameraFacing);
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        } catch (Exception e) {
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "getCameraInfo exception , " + ThrowableUtils.toStackString(e));
        }
        Logger16.getInstance().print("Camera2Loader", "degrees: " + degrees + ", orientation: " + orientation + ", mCameraFacing: " + cameraFacing);
        // Front cameras add the display rotation and back cameras subtract it: a front sensor at
        // 270 with rotation 90 gives (270 + 90) % 360 = 0, a back sensor at 90 with rotation 90
        // gives (90 - 90 + 360) % 360 = 0.
        if (cameraFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            return (orientation + degrees) % 360;
        } else {
            return (orientation - degrees + 360) % 360;
        }
    }

    // 根据闪光模式获取自动曝光模式
    public int getAeMode() {
        // Unknown modes keep plain auto exposure without flash.
        int aeMode = CameraMetadata.CONTROL_AE_MODE_ON;
        switch (videoMode) {
            case VIDEO_ON:
                aeMode = CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
                break;
            case VIDEO_OFF:
                aeMode = CameraMetadata.CONTROL_AE_MODE_ON;
                break;
            case VIDEO_AUTO:
                aeMode = CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH;
                break;
        }
        return aeMode;
    }

    @Override
    public int getFlashMode() {
        return previewHeight;
    }

    private void createPreviewSession() {
        // Quietly does nothing if the device, texture or background thread is gone, for example
        // after a close during setup.
        if (cameraDevice == null || surfaceTexture == null || backgroundHandler == null) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        try {
            // The old session is closed first; its onClosed then finds captureSession already null
            // and leaves cameraState alone.
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }

            // Sizes the texture's buffers to the chosen preview size so the camera writes frames
            // of that size into it.
            surfaceTexture.setDefaultBufferSize(previewWidth, previewHeight);

            // The preview request feeds both the texture and the YUV reader, so each repeating
            // frame reaches the display and the frame listener.
            previewRequestBuilder = cameraDevice.createCaptureRequest(templateType == 1 ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            stillRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);

            List<Surface> surfaces = new ArrayList<>();

            Surface previewSurface = new Surface(surfaceTexture);
            previewRequestBuilder.addTarget(previewSurface);
            previewRequestBuilder.addTarget(frameReader.getSurface());
            stillRequestBuilder.addTarget(previewSurface);

            surfaces.add(previewSurface);
            surfaces.add(frameReader.getSurface());
            // The JPEG reader surface must be among the session outputs for a later request to
            // target it, even though no repeating request does.
            surfaces.add(photoReader.getSurface());

            // Checked again after the builders are made: if the camera left OPENED meanwhile, no
            // session is requested.
            if (cameraState != CAMERA_STATE_OPENED) {
                return;
            }

            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // A session that finishes configuring after a close changed the state is not
                    // adopted.
                    if (cameraState == CAMERA_STATE_OPENED) {
                        captureSession = session;
                        cameraState = CAMERA_STATE_PREVIEW;
                        updatePreview();
                        NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "camera2preview", 200, 0, 0, (int) (System.currentTimeMillis() - startTime));
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    // No session was kept, so the state becomes CLOSED and code 10001 is reported.
                    cameraState = CAMERA_STATE_CLOSED;
                    NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "camera2preview", 10001, 0, 0, (int) (System.currentTimeMillis() - startTime));
                    reportError(10001);
                }

                @Override
                public void onClosed(@NonNull CameraCaptureSession session) {
                    // Only the current session's close resets the state to IDLE; closes of
                    // replaced sessions are just logged.
                    if (captureSession != null && captureSession.equals(session)) {
                        cameraState = CAMERA_STATE_IDLE;
                        captureSession = null;
                    }
                    Logger16.getInstance().error(Camera2Controller.class, "close CameraCaptureSession cameraState is " + cameraState);
                }
            }, backgroundHandler);
        } catch (Throwable e) {
            // Any exception while building requests or the session is reported as 10002 and the
            // state is left as it was.
            NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "camera2preview", 10002, 0, 0, (int) (System.currentTimeMillis() - startTime));
            reportError(10002);
            Logger16.getInstance().error(Camera2Controller.class, "startPreview: " + ThrowableUtils.toStackString(e));
        }
    }

    private void updatePreview() {
        // Called on every settings change, but it only sends requests once the session exists.
        if (cameraState != CAMERA_STATE_PREVIEW) {
            return;
        }

        try {
            //Noise
            for (int item : CameraConfig.noiseFuncList) {
                // The default noise mode is written only when it is in CameraConfig's supported
                // list; otherwise the builder keeps the template's value.
                if (CameraConfig.defaultNoiseMode == item) {
                    previewRequestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CameraConfig.defaultNoiseMode);
                    break;
                }
            }
            //Edge
            for (int item : CameraConfig.edgeFuncList) {
                // Same rule as noise: the default edge mode is written only when listed as
                // supported.
                if (CameraConfig.defaultEdgeMode == item) {
                    previewRequestBuilder.set(CaptureRequest.EDGE_MODE, CameraConfig.defaultEdgeMode);
                    break;
                }
            }

            //OIS
            if (CameraConfig.defaultOISMode == 0) {
                // Mode 0 (off) is always written; mode 1 only when hasOISFunc is set, otherwise
                // the template value stays.
                previewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraConfig.defaultOISMode);
            } else if (CameraConfig.hasOISFunc && CameraConfig.defaultOISMode == 1) {
                previewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraConfig.defaultOISMode);
            }

            //EIS
            if (CameraConfig.defaultEISMode == 0) {
                // EIS follows the OIS rule: 0 always, 1 only when hasEISFunc is set.
                previewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraConfig.defaultEISMode);
            } else if (CameraConfig.hasEISFunc && CameraConfig.defaultEISMode == 1) {
                previewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraConfig.defaultEISMode);
            }

            // AE is forced to plain ON, so a flash AE mode set earlier by startRecord is replaced
            // whenever updatePreview runs.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

            previewRequest = previewRequestBuilder.build();
            // While this repeating request is active, each completed frame's result goes to
            // cameraConfig.setCamera2Config.
            captureSession.setRepeatingRequest(previewRequest, new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    cameraConfig.setCamera2Config(result);
                }
            }, backgroundHandler);
        } catch (Throwable e) {
            Logger16.getInstance().error(Camera2Controller.class, "updatePreview: " + ThrowableUtils.toStackString(e));
        }
    }

    // 锁定预览，触屏对焦
    @Override
    public void handleTouch(MotionEvent event, int width, int height, boolean needTouchFocus) {
        // Ignored outside preview and while a capture or another touch focus is in progress.
        if (cameraState != CAMERA_STATE_PREVIEW || captureStage != 0)
            return;

        cameraConfig.setFocusOn = true;

        // Maps a view pixel to a preview pixel, then to sensor coordinates, and meters a box
        // around it worth 5% of the active area each way.
        double px = event.getX(), py = event.getY();
        double fx = 0, fy = 0, scale = 0;
        double actualPreviewWidth = previewWidth, actualPreviewHeight = previewHeight;

        // With the preview turned by 90 or 270 degrees, its width and height are swapped before
        // fitting it to the view.
        if (90 == getDisplayOrientation2() || 270 == getDisplayOrientation2()) {
            actualPreviewWidth = previewHeight;
            actualPreviewHeight = previewWidth;
        }

        // Fits the preview to cover the view and centres it, splitting the overflow evenly: view
        // 1080x1920 on a turned 720x1280 preview takes the else branch with scale 1920 / 1280 =
        // 1.5 and fx = (720 - 1080 / 1.5) / 2 = 0.
        if (actualPreviewHeight * width > actualPreviewWidth * height) {
            scale = width * 1.0 / actualPreviewWidth;
            fy = (actualPreviewHeight - height / scale) / 2.0f;
        } else {
            scale = height * 1.0 / actualPreviewHeight;
            fx = (actualPreviewWidth - width / scale) / 2.0f;
        }

        // Touch (540, 960) becomes (540 / 1.5 + 0, 960 / 1.5 + 0) = (360, 640) in the turned
        // preview.
        px = px / scale + fx;
        py = py / scale + fy;

        // Turns the point back into unturned preview coordinates: at 90 degrees (360, 640) becomes
        // (640, 720 - 360) = (640, 360), the centre of 1280x720.
        if (90 == getDisplayOrientation2()) {
            double tempPx = px;
            px = py;
            py = previewHeight - tempPx;
        } else if (270 == getDisplayOrientation2()) {
            double tempPx = px;
            px = previewWidth - py;
            py = tempPx;
        }

        // The zoom crop region, when set, is the area the preview shows, so the touch maps into it
        // rather than into the whole sensor.
        Rect activeArea = previewRequest.get(CaptureRequest.SCALER_CROP_REGION);
        if (activeArea == null) {
            activeArea = sensorActiveArea;
        }
        int awidth = activeArea.width(), aheight = activeArea.height();

        double fheight = 0, fwidth = 0;

        // Fits the preview inside the active area: for 4000x3000 and 1280x720, 720 * 4000 is not
        // greater than 1280 * 3000, so scale = 4000 / 1280 = 3.125 and fheight = (3000 - 720 *
        // 3.125) / 2 = 375.
        if (previewHeight * awidth > previewWidth * aheight) {
            scale = aheight * 1.0 / previewHeight;
            fheight = 0;
            fwidth = (awidth - previewWidth * scale) / 2.0f;
        } else {
            scale = awidth * 1.0 / previewWidth;
            fheight = (aheight - previewHeight * scale) / 2.0f;
            fwidth = 0;
        }

        // Continuing the example, (640, 360) lands at (640 * 3.125, 360 * 3.125 + 375) = (2000,
        // 1500), the sensor centre.
        px = px * scale + fwidth + activeArea.left;
        py = py * scale + fheight + activeArea.top;

        Rect rect = new Rect();
        // 5% of 4000 is 200 and of 3000 is 150, giving 1800..2200 by 1350..1650; clamping keeps
        // boxes near an edge inside the area.
        rect.left = clamp((int) (px - activeArea.width() * 0.05), activeArea.left, activeArea.right);
        rect.right = clamp((int) (px + activeArea.width() * 0.05), activeArea.left, activeArea.right);
        rect.top = clamp((int) (py - activeArea.height() * 0.05), activeArea.top, activeArea.bottom);
        rect.bottom = clamp((int) (py + activeArea.height() * 0.05), activeArea.top, activeArea.bottom);

        // Focus and exposure both meter the same box at weight 600, and AF switches to single-shot
        // auto with a START trigger.
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(rect, 600)});
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{new MeteringRectangle(rect, 600)});
        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
        previewRequest = previewRequestBuilder.build();

        // Stage 5 routes results to touchFocusCallback; a pending return-to-continuous timer or
        // motion listener is dropped so it cannot undo this tap.
        captureStage = 5;
        focusPending = needTouchFocus;
        if (focusManager != null) {
            focusManager.removeListener("focus");
        }
        focusHandler.removeMessages(1);

        try {
            // The repeating request is replaced, so touchFocusCallback sees every result until
            // focus locks.
            captureSession.stopRepeating();
            captureSession.setRepeatingRequest(previewRequest, touchFocusCallback, backgroundHandler);
        } catch (Exception e) {
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "focusOnTouch , setRepeatingRequest failed, " + ThrowableUtils.toStackString(e));
        }
    }

    private int clamp(int value, int min, int max) {
        // Limits value to [min, max]; for example clamp(-50, 0, 4000) is 0 and clamp(4100, 0,
        // 4000) is 4000.
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    public void startPhotoCapture(ImageReader.OnImageAvailableListener l, CapturePictureManager.CaptureListener stillCaptureCallback) {
        // Only starts from a live preview; the caller's listener handles the JPEG image and
        // stillCaptureCallback hears about abandoned captures.
        if (cameraState != CAMERA_STATE_PREVIEW) {
            return;
        }

        this.stillCaptureCallback = stillCaptureCallback;

        // Reset so the twelve-result waits in aeAfCallback count from this capture.
        waitCount = 0;
        photoReader.setOnImageAvailableListener(l, backgroundHandler);
        try {
            // Stage 1 makes aeAfCallback decide when to precapture or capture.
            captureStage = CAPTURE_STAGE_FOCUS;
            stillRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, getAeMode());
            stillRequestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            stillRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);

            // Noise, edge and stabilisation modes are copied from the preview so the photo matches
            // it; modes never set on the preview are left as the still template has them.
            if (previewRequestBuilder.get(CaptureRequest.NOISE_REDUCTION_MODE) != null) {
                stillRequestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, previewRequestBuilder.get(CaptureRequest.NOISE_REDUCTION_MODE));
            }
            if (previewRequestBuilder.get(CaptureRequest.EDGE_MODE) != null) {
                stillRequestBuilder.set(CaptureRequest.EDGE_MODE, previewRequestBuilder.get(CaptureRequest.EDGE_MODE));
            }

            if (previewRequestBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE) != null) {
                stillRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, previewRequestBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE));
            }
            if (previewRequestBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE) != null) {
                stillRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, previewRequestBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE));
            }

            // One request only to record the ISO through cameraConfig.setCameraIso.
            captureSession.capture(stillRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    cameraConfig.setCameraIso(result);
                }
            }, backgroundHandler);
            // The still builder targets only the preview surface, so this repeating request keeps
            // the preview running while its results drive aeAfCallback.
            captureSession.setRepeatingRequest(stillRequestBuilder.build(), aeAfCallback, backgroundHandler);
        } catch (Exception e) {
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "preview exception is " + ThrowableUtils.toStackString(e));
        }
    }

    public void resetPreviewConfig() {
        // Applies whichever current modes CameraConfig holds and rebuilds cameraConfig from the
        // first result that follows.
        if (cameraState != CAMERA_STATE_PREVIEW) {
            return;
        }

        try {
            configPending = true;
            // Stopping first means the next completed result comes from the new request, so the
            // refill below reflects these modes.
            captureSession.stopRepeating();
            // A null mode leaves the builder's existing value in place.
            if (CameraConfig.currentNoiseMode != null) {
                previewRequestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CameraConfig.currentNoiseMode);
            }
            if (CameraConfig.currentEdgeMode != null) {
                previewRequestBuilder.set(CaptureRequest.EDGE_MODE, CameraConfig.currentEdgeMode);
            }
            if (CameraConfig.currentEISMode != null) {
                previewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraConfig.currentEISMode);
            }
            if (CameraConfig.currentOISMode != null) {
                previewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraConfig.currentOISMode);
            }
            previewRequest = previewRequestBuilder.build();
            captureSession.setRepeatingRequest(previewRequest, new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    if (configPending) {
                        // Clears the old config before refilling it so no value from earlier
                        // settings remains.
                        cameraConfig.getConfig().clear();
                        cameraConfig.setCamera2Config(result);
                        configPending = false;
                    }

                    try {
                        // Reissues the same request without a callback, which ends these
                        // per-result callbacks after the first completed result.
                        captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
                    } catch (Throwable e) {
                        Logger16.getInstance().error(Camera2Controller.class, "updatePreview: " + ThrowableUtils.toStackString(e));
                    }
                }
            }, backgroundHandler);
        } catch (Throwable e) {
            Logger16.getInstance().error(Camera2Controller.class, "updatePreview: " + ThrowableUtils.toStackString(e));
        }
    }

    private void captureStillPicture(final boolean runPrecapture) {
        try {
            // Gives up and tells the caller onResult(false) when the controller has no context,
            // the preview is gone, there is no session or the session is reprocessable.
            if (context == null || cameraState != CAMERA_STATE_PREVIEW || captureSession == null || captureSession.isReprocessable()) {
                resetCaptureState();
                return;
            }

            // Only the precapture path turns the torch on for the photo, and only on devices with
            // a flash.
            if (runPrecapture && flashSupported) {
                stillRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            }
            // The JPEG surface is added just for this build and removed right after, so the
            // repeating requests built from this builder never produce JPEG images.
            stillRequestBuilder.addTarget(photoReader.getSurface());
            CaptureRequest stillRequest = stillRequestBuilder.build();
            stillRequestBuilder.removeTarget(photoReader.getSurface());

            // Stops the repeating still-builder request that fed aeAfCallback before the photo is
            // taken.
            captureSession.stopRepeating();

            // 拍照
            captureSession.capture(stillRequest, new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                               @NonNull CaptureRequest request,
                                               @NonNull TotalCaptureResult result) {
                    // A result from a session that has since been replaced is ignored; otherwise
                    // focus and flash go back to preview settings.
                    if (session.equals(captureSession)) {
                        unlockFocus();
                        notifyExposureState(false);
                    }
                }
            }, backgroundHandler);
        } catch (Throwable e) {
            resetCaptureState();
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "captureStillPicture, capture exception " + ThrowableUtils.toStackString(e) + ", cameraState is " + cameraState);
        }
    }

    private void openFlash() {
        // Puts the preview into torch mode; used for recording with flash on or when the auto
        // check asks for light.
        if (cameraState != CAMERA_STATE_PREVIEW) {
            return;
        }

        try {
            // Stage 0 stops aeAfCallback from acting on the results that follow.
            captureStage = 0;

            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            // Without a flash unit, the listener is told instead of sending a torch request.
            if (flashSupported) {
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else {
                notifyExposureState(true);
            }

            previewRequest = previewRequestBuilder.build();
            captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
        } catch (Exception e) {
            resetCaptureState();
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "openFlash request exception " + ThrowableUtils.toStackString(e));
        }
    }

    public void runPrecapture() {
        // Starts the AE precapture sequence for a flash photo, then takes the picture once that
        // request completes.
        if (cameraState != CAMERA_STATE_PREVIEW) {
            return;
        }

        try {
            // Stage 4 makes aeAfCallback ignore the repeating results that keep arriving.
            captureStage = 4;
            notifyExposureState(true);

            stillRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

            captureSession.capture(stillRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                               @NonNull CaptureRequest request,
                                               @NonNull TotalCaptureResult result) {
                    // Passes true so captureStillPicture turns the torch on when the device has a
                    // flash.
                    captureStillPicture(true);
                }
            }, backgroundHandler);
        } catch (Exception e) {
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "preview exception is " + ThrowableUtils.toStackString(e));
        }
    }

    private void closeCamera(boolean forceClose) {
        // forceClose is true only from release2, which also stops the background thread;
        // switchCamera passes false to keep it for the reopen.
        if (cameraManager == null) {
            return;
        }
        if (forceClose) {
            stopBackgroundThread();
        }
        try {
            // Blocks until a pending open releases the lock in deviceStateCallback, so a close
            // cannot interleave with an open.
            cameraLock.acquire();
            Logger16.getInstance().info(Camera2Controller.class, "start close captureSession , cameraState is " + cameraState);
            // Set to IDLE before anything closes, so callbacks running in the meantime see a
            // non-PREVIEW state and stop sending requests.
            cameraState = CAMERA_STATE_IDLE;
            if (captureSession != null) {
                // captureSession is cleared right after close, so its onClosed callback leaves
                // cameraState alone.
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != frameReader) {
                frameReader.close();
                frameReader = null;
            }
            if (null != photoReader) {
                photoReader.close();
                photoReader = null;
            }
        } catch (InterruptedException e) {
            // Marks CLOSED and rethrows as unchecked if the wait is interrupted.
            cameraState = CAMERA_STATE_CLOSED;
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraLock.release();
        }
    }

    private void unlockFocus() {
        // Returns the preview to plain settings after a photo: triggers cancelled, plain AE and
        // flash off.
        try {
            if (cameraState != CAMERA_STATE_PREVIEW) {
                // If the preview is already gone, the caller gets onResult(false) instead.
                resetCaptureState();
                return;
            }
            if (focusManager != null) {
                focusManager.removeListener("focus");
            }
            // Removes any motion listener and pending timer from an earlier touch focus.
            focusHandler.removeMessages(1);

            captureStage = 0;
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);

            previewRequest = previewRequestBuilder.build();
            captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);

        } catch (Exception e) {
            resetCaptureState();
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "unlockFocus request exception " + ThrowableUtils.toStackString(e));
        }
    }

    /**
     * Drives stages 1, 2 and 3; results in any other stage fall through the switch unused.
     */
    public CameraCaptureSession.CaptureCallback aeAfCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                       @NonNull CaptureRequest request,
                                       @NonNull TotalCaptureResult result) {
            processResult(result);
        }

        private void processResult(CaptureResult partialResult) {
            switch (captureStage) {
                case CAPTURE_STAGE_FOCUS: {
                    Integer afState = partialResult.get(CaptureResult.CONTROL_AF_STATE);
                    Integer aeState = partialResult.get(CaptureResult.CONTROL_AE_STATE);

                    Integer iso = partialResult.get(CaptureResult.SENSOR_SENSITIVITY);

                    // Auto flash: while AE does not ask for flash and either a flash exists, ISO
                    // is unknown, or ISO is at most CameraConfig.autoFlashISO, it waits until the
                    // twelfth result and then captures without precapture; otherwise it runs
                    // precapture.
                    if (videoMode == VIDEO_AUTO) {
                        if (aeState != null &&
                                aeState.intValue() != CameraMetadata.CONTROL_AE_STATE_FLASH_REQUIRED &&
                                (flashSupported ||
                                        iso == null ||
                                        iso.intValue() <= CameraConfig.autoFlashISO)) {
                            // Stage 4 after capturing keeps later results from capturing again.
                            if (waitCount > 10) {
                                captureStage = 4;
                                captureStillPicture(false);
                            }
                            waitCount++;
                        } else {
                            runPrecapture();
                        }
                    } else if (videoMode == VIDEO_ON) {
                        // Flash on: precapture starts as soon as AE asks for flash or reports no
                        // state, and in any case once the twelfth result arrives.
                        if (aeState == null || CameraMetadata.CONTROL_AE_STATE_FLASH_REQUIRED == aeState.intValue()) {
                            runPrecapture();
                        }
                        if (waitCount > 10) {
                            runPrecapture();
                        }
                        waitCount++;
                    } else if (afState == null) {
                        captureStage = 4;
                        captureStillPicture(false);
                    } else if (CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED != afState.intValue()
                            && CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED != afState.intValue()) {
                        captureStage = 4;
                        captureStillPicture(false);
                    } else if (aeState != null && aeState.intValue() != CameraMetadata.CONTROL_AE_STATE_CONVERGED) {
                        captureStage = CAPTURE_STAGE_PRECAPTURE;
                    } else {
                        captureStage = 4;
                        captureStillPicture(false);
                    }
                    break;
                }
                // Recording with auto flash: the torch is turned on when AE asks for flash or,
                // without a flash unit, when ISO exceeds autoFlashISO; after twelve results with
                // neither, the check stops.
                case 2: {
                    Integer aeState = partialResult.get(CaptureResult.CONTROL_AE_STATE);
                    Integer iso = partialResult.get(CaptureResult.SENSOR_SENSITIVITY);
                    if (aeState != null && aeState.intValue() == CameraMetadata.CONTROL_AE_STATE_FLASH_REQUIRED
                            || !flashSupported && iso != null && iso.intValue() > CameraConfig.autoFlashISO) {
                        captureStage = 0;
                        openFlash();
                    } else {
                        if (waitCount > 10) {
                            captureStage = 0;
                        }
                        waitCount++;
                    }
                    break;
                }
                // Captures once AE leaves PRECAPTURE, reports no state, or the shared wait count
                // passes 10; the count continues from stage 1 and is not reset here.
                case CAPTURE_STAGE_PRECAPTURE: {
                    Integer aeState = partialResult.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState == null ||
                            aeState.intValue() != CameraMetadata.CONTROL_AE_STATE_PRECAPTURE ||
                            waitCount > 10) {
                        captureStage = 4;

                        captureStillPicture(false);
                    }
                    waitCount++;
                    break;
                }
            }
        }
    };

    /**
     * Watches touch-focus results until AF locks, then cancels the trigger and returns to a plain
     * repeating preview.
     */
    public CameraCaptureSession.CaptureCallback touchFocusCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                       @NonNull CaptureRequest request,
                                       @NonNull TotalCaptureResult result) {
            processResult(result);
        }

        private void processResult(CaptureResult partialResult) {
            if (captureStage == 5) {
                Integer afState = partialResult.get(CaptureResult.CONTROL_AF_STATE);
                if (afState != null) {
                    // Results that arrive after the preview has stopped are ignored.
                    if (cameraState != CAMERA_STATE_PREVIEW) {
                        return;
                    }
                    focusHandler.removeMessages(1);

                    switch (afState.intValue()) {
                        case CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED:
                        // Both locked states end the touch focus; whether the lens found focus or
                        // not, the tapped regions stay set.
                        case CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED: {
                            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
                            if (!focusPending) {
                                // Unless focusPending is set, the handler brings back continuous
                                // focus after 3 seconds, through the motion listener when there is
                                // one.
                                focusHandler.sendEmptyMessageDelayed(1, 3000);
                            }
                            previewRequest = previewRequestBuilder.build();
                            try {
                                // Stage 0 first, so results still in flight from the old request
                                // are ignored.
                                captureStage = 0;
                                captureSession.stopRepeating();
                                captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
                            } catch (Throwable throwable) {
                                Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "setRepeatingRequest failed, errMsg: " + ThrowableUtils.toStackString(throwable));
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void startRecord() {
        // Nothing happens with flash off or outside preview.
        if (cameraState != CAMERA_STATE_PREVIEW || videoMode == VIDEO_OFF) {
            return;
        }

        try {
            // One request only to record the current ISO into cameraConfig.
            captureSession.capture(previewRequestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    cameraConfig.setCameraIso(result);
                }
            }, backgroundHandler);
        } catch (Exception e) {
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "startRecord exception is " + ThrowableUtils.toStackString(e));
        }

        // Flash on turns the torch on at once; auto flash starts stage 2 and lets aeAfCallback
        // decide.
        if (videoMode == VIDEO_ON) {
            openFlash();
        } else if (videoMode == VIDEO_AUTO) {
            try {
                waitCount = 0;
                // The wait count is reset so stage 2 gives up after twelve results without a flash
                // need.
                captureStage = 2;
                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);

                previewRequest = previewRequestBuilder.build();
                captureSession.setRepeatingRequest(previewRequest, aeAfCallback, backgroundHandler);
            } catch (Exception e) {
                Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "startRecord exception is " + ThrowableUtils.toStackString(e));
            }
        }

    }

    @Override
    public void stopRecord() {
        // Mirrors startRecord: with flash off nothing was changed, so nothing is undone.
        if (cameraState != CAMERA_STATE_PREVIEW || videoMode == VIDEO_OFF) {
            return;
        }
        notifyExposureState(false);

        try {
            // Stage 0 ends any stage-2 check, and the torch, AF trigger and AE mode go back to
            // preview values.
            captureStage = 0;
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

            previewRequest = previewRequestBuilder.build();
            captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);

        } catch (Exception e) {
            Logger16.getInstance().error(Camera2Controller.class, "Camera2Loader", "endRecord request exception " + ThrowableUtils.toStackString(e));
        }
    }

    public CameraConfig getConfig2() {
        return cameraConfig;
    }

    private void resetCaptureState() {
        // Ends the lighting report and, on the UI thread, tells the stored capture listener the
        // capture failed; context must be an Activity for runOnUiThread.
        notifyExposureState(false);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read into a local once, so the null check and the call use the same listener.
                CapturePictureManager.CaptureListener callback = stillCaptureCallback;
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    @Override
    public int getCameraIndex() {
        // Maps the facing to an index: 1 for the front camera, 0 otherwise.
        return isFrontCamera() ? 1 : 0;
    }

    @Override
    public String getCameraId() {
        return "camera2";
    }

    @Override
    public float getMaxZoom() {
        return zoom;
    }

    private Size chooseOptimalSize(List<Size> sizes, float ratio, int threshold) {
        // An exact match with targetWidth x targetHeight wins over every other rule.
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).getWidth() == targetWidth && sizes.get(i).getHeight() == targetHeight) {
                return sizes.get(i);
            }
        }

        // Sorts in place by width, ascending; the list is backed by the caller's array, so that
        // array is reordered too.
        Collections.sort(sizes, new Camera2Controller.SizeComparator());
        int resultIndex = 0;
        for (Size s : sizes) {
            // Takes the narrowest size at least threshold wide whose aspect is within 0.2 of
            // ratio; from 1280x960, 1280x720 and 1920x1080, 1280x960 fails on aspect (1.333), so
            // 1280x720 is chosen.
            if (s.getWidth() >= threshold && isAspectMatch(s, ratio)) {
                break;
            }
            resultIndex++;
        }

        // With no match the index ends at the list size and the narrowest size, index 0, is
        // returned; an empty list makes get(0) throw.
        return sizes.get(resultIndex == sizes.size() ? 0 : resultIndex);
    }

    private boolean isAspectMatch(Size size, float aspectRatio) {
        // 1920x1080 gives 1.7778, a difference of 0 from 16:9, so it matches; 1440x1080 gives
        // 1.3333, a difference of 0.444, so it does not.
        return Math.abs(((float) size.getWidth() / (float) size.getHeight()) - aspectRatio) < 0.2;
    }

    /**
     * x runs from 1 to maxZoom and the margin on each side grows linearly from 0 to half of what a
     * 1/maxZoom crop removes.
     */
    private Rect calculateZoomCropRegion(float x, float maxZoom) {
        Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int cropW = (int) ((rect.width() / maxZoom));
        int cropH = (int) ((rect.height() / maxZoom));
        int diffW = rect.width() - cropW;
        int diffH = rect.height() - cropH;
        // For a 4000x3000 array, maxZoom 4 and x 2.5: cropW 1000, diffW 3000, margin (int)(3000 *
        // 1.5 / 3 / 2) = 750, and vertically (int)(2250 * 1.5 / 3 / 2) = 562, giving (750, 562,
        // 3250, 2438).
        int cropNumX = (int) (diffW * (x - 1.0f) / (maxZoom - 1.0f) / 2.0f);
        // With maxZoom 1 both factors are 0 / 0, a float NaN that casts to 0, so the crop is the
        // full array.
        int cropNumY = (int) (diffH * (x - 1.0f) / (maxZoom - 1.0f) / 2.0f);
        return new Rect(cropNumX, cropNumY, rect.width() - cropNumX, rect.height() - cropNumY);
    }

    private String getCameraIdForFacing(int index) throws Exception {
        // Returns the first id whose facing matches; when none does, the facing number itself is
        // returned as a string id.
        String[] cids = cameraManager.getCameraIdList();
        for (String cid : cids) {
            if (cameraManager.getCameraCharacteristics(cid).get(CameraCharacteristics.LENS_FACING) == index) {
                return cid;
            }
        }
        return Integer.toString(index);
    }

    @Override
    public boolean isCameraOpened() {
        // True from the device opening until a close or error, including the time before the
        // session is ready.
        return cameraState == CAMERA_STATE_OPENED || cameraState == CAMERA_STATE_PREVIEW;
    }

    @Override
    public int getDisplayOrientation() {
        return previewWidth;
    }

    // 关闭摄像头
    @Override
    public void release2() {
        // Forces a full close, background thread included; a later startPreview creates a new
        // thread.
        closeCamera(true);
    }

    @Override
    public void setCameraCallback(MotionDetector manager) {
        // The detector is only used after a touch focus locks, to choose when continuous focus
        // returns.
        focusManager = manager;
    }

    public void resetAutoFocus() {
        // Drops the tapped regions and goes back to continuous video focus with plain AE;
        // updatePreview then sends the result with the default processing modes.
        if (cameraState != CAMERA_STATE_PREVIEW) {
            return;
        }

        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, null);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, null);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);

        updatePreview();
    }

    public void setTemplateType(int type) {
        // Read only by createPreviewSession, so a change takes effect at the next open or session
        // rebuild.
        templateType = type;
    }
}
