/*
 * Opens and drives one legacy android.hardware.Camera device for preview, photo capture and
 * recording. startPreview opens the camera by cameraKey and cameraId, applies video or picture
 * parameters depending on focusMode, binds the SurfaceTexture, and queues a reusable NV21 buffer,
 * so onPreviewFrame can forward each frame to the registered listener and hand the buffer back.
 * Touch focus computes focus and metering areas, and the auto-focus callback schedules a delayed
 * return to a continuous focus mode, optionally waiting for a MotionDetector to report motion and
 * then stillness. release2 must run before startPreview can reopen; switchCamera and
 * setFocusModeAndReopen do both in order. previewWidth and previewHeight are static, so every
 * instance shares them.
 */
package com.dianping.video.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.meituan.android.privacy.interfaces.Privacy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CameraSource;
import unnamed.CameraUtils2;
import unnamed.Logger16;
import unnamed.Logger9;
import unnamed.MotionDetector;
import unnamed.NetStatsReporter;
import unnamed.ThrowableUtils;

public class Camera1Controller implements ICameraController, Camera.PreviewCallback {
    static {
        com.meituan.android.paladin.a.c(-2647449559858053394L);
    }

    /**
     * Static, so shared by every instance; setVideoParams overwrites them with the chosen preview
     * size, while setPictureParams leaves them unchanged.
     */
    public static int previewWidth = 1280;
    public static int previewHeight = 720;
    public String cameraKey;
    public int cameraId;
    /**
     * 0 makes startPreview use the video parameters and applyFocusMode pick continuous-video
     * focus; 1 picks continuous-picture in applyFocusMode, and any non-zero value makes
     * startPreview use the picture parameters.
     */
    public int focusMode = 0;

    /**
     * Requested exact size; choosePreviewSize returns a supported size with exactly these
     * dimensions before falling back to its ratio search. Set by setPreviewSize and only applied
     * on the next open.
     */
    public int targetWidth = 1280;
    public int targetHeight = 720;

    /**
     * Holds one NV21 frame; it is queued to the camera and recycled through onPreviewFrame, and
     * startPreview grows it when the preview size needs more room.
     */
    public byte[] previewBuffer;
    public CameraSource camera;
    public SurfaceTexture surfaceTexture;
    public Context context;
    public ICameraController.PreviewFrameListener previewCallback;

    public ICameraController.CameraEventListener statusListener;

    /**
     * 0 is off, 1 on and 2 auto per getFlashModeName; 1 also turns on the torch between
     * startRecord and stopRecord.
     */
    public int flashMode = 0;

    /**
     * Base time for the elapsed milliseconds in the open events and in reportState, including the
     * first-frame report.
     */
    public long openStartTime;
    /**
     * Set only after camera.startPreview returns without throwing; cleared by release2 and on
     * every failure path of startPreview.
     */
    public boolean opened = false;
    /**
     * Reset on each open, so the first frame delivered after it reports state 200 exactly once.
     */
    public boolean firstFrameReported = false;

    public Camera1Controller(Context context, String cameraKey) {
        this.context = context;
        this.cameraKey = cameraKey;
    }

    /**
     * 判断当前尺寸的宽高比是否与目标比例接近
     */
    private boolean isAspectMatch1(final Camera.Size size, final float targetRatio) {
        // Example: 1280x720 gives 1.777..., matching the 16:9 target exactly; 1440x1080 gives
        // 1.333, off by 0.444, and fails the 0.2 tolerance.
        final float sizeRatio = (float) size.width / size.height;
        return Math.abs(sizeRatio - targetRatio) < 0.2;
    }


    /**
     * Returns the widest size whose ratio is within 0.2 of the target, or the widest size of all
     * when none matches. Sorting mutates the caller's list in place; equal widths keep their order
     * because Collections.sort is stable. An empty list makes sizes.get(0) throw.
     */
    private Camera.Size pickPictureSize1(final List<Camera.Size> sizes, final float targetRatio) {

        Collections.sort(sizes, new DescWidthComparator());

        int idx = 0;
        for (final Camera.Size size : sizes) {

            if (isAspectMatch1(size, targetRatio)) {
                break;
            }

            idx++;
        }

        // idx equals sizes.size() only when the loop ran to the end without a match.
        if (idx == sizes.size()) {
            idx = 0;
        }

        return sizes.get(idx);
    }

    /**
     * Example with 640x480, 1280x720 and 1920x1080 supported: if the target fields are 1920x1080,
     * the first loop returns that size; with a target of 1000x1000, the list is sorted ascending,
     * 640x480 fails minWidth and 1280x720 passes both tests, so it is returned. With no match at
     * all, the narrowest size is returned.
     */
    private Camera.Size choosePreviewSize(final List<Camera.Size> sizes, final float targetRatio, final int minWidth) {

        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).width == targetWidth && sizes.get(i).height == targetHeight) {
                return sizes.get(i);
            }
        }
        // 1.先得到升序
        Collections.sort(sizes, new AscWidthComparator());

        // 2.查找宽度不小于minWidth且比例匹配的尺寸
        int idx = 0;
        for (final Camera.Size size : sizes) {

            // Ascending order makes this the narrowest size that is at least minWidth wide and
            // close to the ratio.
            if (size.width >= minWidth && isAspectMatch1(size, targetRatio)) {
                break;
            }

            idx++;
        }

        // 3.没有找到则取第一个
        if (idx == sizes.size()) {
            idx = 0;
        }

        return sizes.get(idx);
    }


    /**
     * Sends a state code with the milliseconds since openStartTime; startPreview sends -999 on
     * failure and onPreviewFrame sends 200 on the first frame. Does nothing without a listener.
     */
    private void reportState(int state) {
        if (statusListener != null) {
            statusListener.onSizeChanged(state, (int) (System.currentTimeMillis() - openStartTime));
        }
    }

    /**
     * The picture size also goes through choosePreviewSize, so an exact match to targetWidth x
     * targetHeight wins for the picture as well.
     */
    private void setVideoParams() {
        if (camera != null) {
            // 设置相机参数
            Camera.Parameters parameters = CameraUtils2.getCameraParameters(camera);

            if (parameters == null) {
                Logger16.getInstance().e(Camera1Controller.class, "setVideoCameraParams fail ,params is null");
                return;
            }
            // The supported sizes and frame rates are only logged here; these loops do not affect
            // the chosen parameters.
            List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
            for (Camera.Size size : previewSizeList) {
                Logger9.log("supportPreviewSize", "width :" + size.width + "    height : " + size.height + "    rate  :" + size.width * 1.0f / size.height);
            }
            List<Camera.Size> pictureSize = parameters.getSupportedPictureSizes();
            for (Camera.Size size : pictureSize) {
                Logger9.log("supportPictureSize", "width :" + size.width + "    height : " + size.height + "    rate  :" + size.width * 1.0f / size.height);
            }
            List<Integer> previewFrameRates = parameters.getSupportedPreviewFrameRates();
            for (Integer previewFrameRate : previewFrameRates) {
                Logger9.log("CameraLoader", "preview frame rate:" + previewFrameRate);
            }
            List<int[]> previewFPSRanges = parameters.getSupportedPreviewFpsRange();
            for (int i = 0; i < previewFPSRanges.size(); i++) {
                int[] fpsRange = previewFPSRanges.get(i);
                Logger9.log("CameraLoader", "==============================");
                for (int j = 0; j < fpsRange.length; j++) {
                    int fps = fpsRange[j];
                    Logger9.log("CameraLoader", "preview fps:" + fps);
                }
            }
            // 16:9 is about 1.778; with the 0.2 tolerance of isAspectMatch1, ratios from about
            // 1.578 to 1.978 qualify.
            final float TARGET_RATIO = 16f / 9;
            // Passing the parameters' own lists lets choosePreviewSize reorder them in place; both
            // searches require a width of at least 1280 unless they fall back.
            Camera.Size previewSize = choosePreviewSize(previewSizeList, TARGET_RATIO, 1280);
            Camera.Size pictureSize1 = choosePreviewSize(pictureSize, TARGET_RATIO, 1280);
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            int pictureWidth = pictureSize1.width;
            int pictureHeight = pictureSize1.height;

            parameters.setPreviewSize(previewWidth, previewHeight);
            parameters.setPictureSize(pictureWidth, pictureHeight);

            Logger9.log("CameraLoader", String.format("PreviewSize Width %dx Height %d", pictureWidth, pictureHeight));

            // Prefers continuous-video focus, else auto; with neither supported, the current mode
            // stays.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            // The flash setting is applied only if the device lists that mode; otherwise the
            // current flash mode is kept.
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(getFlashModeName())) {
                parameters.setFlashMode(getFlashModeName());
            }

            // Setters on Camera.Parameters only change the object, so all changes reach the camera
            // together in this one write.
            CameraUtils2.setCameraParameters(camera, parameters);
        }
    }

    /**
     * Side of the focus square in the camera's 2000-unit area space, 10% of each axis before
     * scaling by the coefficient.
     */
    private final int AREA_SIZE = 200;
    public MotionDetector focusListener;

    /**
     * Convert touch position x:y to {@link Camera.Area} position -1000:-1000 to 1000:1000.
     */
    private Rect calculateFocusRect(float x, float y, float coefficient, int width, int height) {
        // A coefficient of 1 gives 200 units for focus; 1.5 gives 300 for metering.
        int areaSize = Float.valueOf(AREA_SIZE * coefficient).intValue();

        // Maps screen coordinates into -1000..1000. Example: x 540 of width 1080 gives 0; y 480 of
        // height 1920 gives 480/1920*2000-1000 = -500.
        int centerX = (int) (x / width * 2000 - 1000);
        int centerY = (int) (y / height * 2000 - 1000);


        //顺时针角度
        int clockwiseAngle = getDisplayOrientation3();
        // Rotates the point by the display orientation. With 90 degrees, (0, -500) becomes (-500,
        // 0); any angle other than 0, 90, 180 or 270 leaves it unrotated.
        switch (clockwiseAngle) {
            case 0:
                break;
            case 90: {
                int temp = centerX;
                centerX = centerY;
                centerY = -temp;
                break;
            }
            case 180: {
                centerX = -centerX;
                centerY = -centerY;
                break;
            }
            case 270: {
                int temp = centerX;
                centerX = -centerY;
                centerY = temp;
                break;
            }
            default:
        }

        // Continuing the example, an area of 200 gives left -600 and top -100, so the rect is
        // (-600, -100, -400, 100). Near an edge the far side is clamped too, so a center of 1000
        // yields left 900 and right 1000, a narrower area.
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        return new Rect(left,
                top,
                clamp(left + areaSize, -1000, 1000),
                clamp(top + areaSize, -1000, 1000));
    }

    /**
     * Restores a continuous mode after touch focus: 0 maps to continuous-video, 1 to
     * continuous-picture, and anything else or an unsupported choice falls back to auto.
     * cancelAutoFocus first ends the running focus pass before the mode changes.
     */
    public void applyFocusMode() {
        if (camera == null) {
            return;
        }
        // 取消当前对焦
        camera.cancelAutoFocus();

        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes() != null) {
            if (focusMode == 0 && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (focusMode == 1 && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        camera.setParameters(parameters);
    }

    /**
     * Unlike setVideoParams, the picture size is the widest 16:9-like size from pickPictureSize1
     * rather than a target match, and previewWidth and previewHeight are not updated.
     */
    public void setPictureParams() {

        if (camera != null) {
            // 设置相机参数
            Camera.Parameters parameters = CameraUtils2.getCameraParameters(camera);

            if (parameters == null) {
                Logger16.getInstance().e(Camera1Controller.class, "setPictureCameraParams fail ,params is null");
                return;
            }
            List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
            List<Camera.Size> previewSizeLists = parameters.getSupportedPictureSizes();

            final float TARGET_RATIO = 16f / 9;
            Camera.Size previewSize = choosePreviewSize(previewSizeList, TARGET_RATIO, 1280);
            Camera.Size pictureSize = pickPictureSize1(previewSizeLists, TARGET_RATIO);
            int pictureWidth = pictureSize.width;
            int pictureHeight = pictureSize.height;
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureSize(pictureWidth, pictureHeight);
            Logger9.log("CameraLoader", String.format("picture previewSize Width %d Height %d", pictureWidth, pictureHeight));
            // Continuous-picture focus is preferred here, with auto as the fallback.
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(getFlashModeName())) {
                parameters.setFlashMode(getFlashModeName());
            }

            CameraUtils2.setCameraParameters(camera, parameters);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs this controller, which must have one. Message 1 is posted 3 seconds after a
     * successful auto-focus when touchFocus is false.
     */
    public Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Without a motion detector the continuous mode is restored right away.
                if (focusListener == null) {
                    applyFocusMode();
                    return;
                }
                // The revert waits until the detector reports motion and then stillness; onStill
                // before any motion does nothing, and the listener stays registered until it fires
                // or handleTouch removes it.
                focusing = false;
                focusListener.addListener("focus", new MotionDetector.Callback() {
                    @Override
                    public void onStill() {
                        if (focusing) {
                            applyFocusMode();
                            if (focusListener != null) {
                                focusListener.removeListener("focus");
                            }
                        }
                    }

                    @Override
                    public void onMotion(int speed) {
                        // A speed of 0 does not count as motion.
                        if (speed >= 1) {
                            focusing = true;
                        }
                    }
                });
            }
        }
    };
    public boolean touchFocus = false;
    public boolean focusing = false;

    /**
     * A failed focus pass schedules nothing, leaving the touch focus mode in place.
     */
    public Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (!success) {
                return;
            }
            // Drops any earlier pending revert, so only the latest pass's 3-second timer remains.
            focusHandler.removeMessages(1);
            if (!touchFocus) {
                focusHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    /**
     * Reopening is needed because startPreview chooses video or picture parameters from focusMode
     * only when it opens the camera. The same mode returns without touching the camera.
     */
    public void setFocusModeAndReopen(int focusMode) {
        if (this.focusMode == focusMode) {
            return;
        }
        this.focusMode = focusMode;
        release2();
        startPreview();
    }

    /**
     * Limits a value to the closed range [min, max].
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    @Override
    public void handleTouch(MotionEvent event, int displayWidth, int displayHeight, boolean touchFocus) {
        if (camera == null) {
            return;
        }
        // Both rects share the touch center; the metering rect is 1.5 times larger. Raw screen
        // coordinates are scaled by displayWidth and displayHeight.
        final Rect targetFocusRect = calculateFocusRect(event.getRawX(), event.getRawY(), 1f, displayWidth, displayHeight);
        final Rect targetMeteringRect = calculateFocusRect(event.getRawX(), event.getRawY(), 1.5f, displayWidth, displayHeight);
        Camera.Parameters parameters = camera.getParameters();
        // Auto mode is what an autoFocus call acts on with the chosen area; applyFocusMode later
        // brings back a continuous mode.
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            // 600 is the area weight in the platform's 1 to 1000 range; with a single area there
            // is no other area to weigh it against.
            focusAreas.add(new Camera.Area(targetFocusRect, 600));
            parameters.setFocusAreas(focusAreas);
        }

        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> meteringAreas = new ArrayList<>();
            meteringAreas.add(new Camera.Area(targetMeteringRect, 600));
            parameters.setMeteringAreas(meteringAreas);
        }
        // Read by autoFocusCallback: when true, a successful focus schedules no revert, so the
        // touch focus stays until something else changes the mode.
        this.touchFocus = touchFocus;
        // Clears any pending revert from an earlier focus so it cannot undo this new one.
        if (focusListener != null) {
            focusListener.removeListener("focus");
        }
        focusHandler.removeMessages(1);

        // Cancel, then set, then start: the running focus pass stops before the new areas take
        // effect and a fresh pass begins.
        camera.cancelAutoFocus();
        camera.setParameters(parameters);
        camera.autoFocus(autoFocusCallback);

    }

    /**
     * Does nothing unless the camera is open. On a capture exception it tries to restart the
     * preview, and logs both failures separately.
     */
    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null && opened) {
            try {
                camera.takePicture(null, null, callback);
            } catch (Exception e) {

                try {
                    camera.startPreview();
                } catch (Exception ee) {
                    Logger16.getInstance().e(Camera1Controller.class, "take picture repreview faile ,info is " + ThrowableUtils.getStackTraceString(ee));
                }
                Logger16.getInstance().e(Camera1Controller.class, "take picture faile ,info is " + ThrowableUtils.getStackTraceString(e));
            }
        }
    }

    @Override
    public int getFlashMode() {
        return previewHeight;
    }

    @Override
    public void setPreviewFrameListener(ICameraController.PreviewFrameListener previewCallback) {
        // Synchronized with onPreviewFrame, so a frame in delivery sees either the old or the new
        // listener, and the new value is visible to the camera's callback thread.
        synchronized (this) {
            this.previewCallback = previewCallback;
        }
        if (camera == null)
            return;
        // Null detaches the frame callback from the camera; otherwise the buffer is queued again
        // and this object receives frames.
        if (previewCallback == null) {
            camera.setPreviewCallbackWithBuffer(null);
        } else {
            camera.addCallbackBuffer(previewBuffer);
            camera.setPreviewCallbackWithBuffer(this);

        }
    }

    @Override
    public void setCameraStateListener(ICameraController.CameraEventListener cameraStatusListener) {
        this.statusListener = cameraStatusListener;
    }

    @Override
    public void startRecord() {
        // Torch only when the flash is set to on; stopRecord turns it off again under the same
        // condition.
        if (camera != null && flashMode == 1) {
            Camera.Parameters parameters = CameraUtils2.getCameraParameters(camera);

            if (parameters == null) {
                Logger16.getInstance().e(Camera1Controller.class, "setPictureCameraParams fail ,params is null");
                return;
            }
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }

            CameraUtils2.setCameraParameters(camera, parameters);
        }
    }

    @Override
    public void setPreviewSize(int width, int height) {
        // Only stored; takes effect the next time startPreview runs.
        targetWidth = width;
        targetHeight = height;
    }

    @Override
    public boolean isCameraOpened() {
        return opened;
    }

    @Override
    public void startPreview() {
        // Reopening requires release2 to be called first, which releases the camera and clears
        // this flag.
        if (opened) {
            return;
        }
        Logger16.getInstance().i(Camera1Controller.class, "CameraLoader", "init camera");
        try {
            openStartTime = System.currentTimeMillis();
            firstFrameReported = false;
            // Opens afresh each time; a null camera or a missing SurfaceTexture is reported as
            // -999 through both the stats event and reportState, and release2 clears any half-open
            // state, so setPreviewTexture must be called first.
            camera = Privacy.createCamera(cameraKey, cameraId);
            if (camera == null || surfaceTexture == null) { //空指针检测，防止camera错误，直接返回
                Logger16.getInstance().i(Camera1Controller.class, "CameraLoader", "status error ; camera is not null : " + (camera == null) + " ; mSurfaceTexture is not null : " + (surfaceTexture == null));
                opened = false;
                NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "camera1open", -999, 0, 0, (int) (System.currentTimeMillis() - openStartTime));
                reportState(-999);
                release2();
                return;
            }
            NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "camera1open", 200, 0, 0, (int) (System.currentTimeMillis() - openStartTime));
            // Mode 0 gets the video parameters; any other value gets the picture parameters.
            if (focusMode == 0) {
                setVideoParams();
            } else {
                setPictureParams();
            }

            // Orientation and texture are set before startPreview; getDisplayOrientation3 casts
            // context to Activity, so a non-Activity context throws here and lands in the catch.
            int displayOrientation = getDisplayOrientation3();
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewTexture(surfaceTexture);

            Camera.Parameters params = CameraUtils2.getCameraParameters(camera);
            if (params != null && (previewBuffer == null || previewBuffer.length < params.getPreviewSize().width * params.getPreviewSize().height * 3 / 2)) {
                // The buffer holds one NV21 frame, the default preview format at 12 bits per
                // pixel, so 1280x720 gives 1280*720*3/2 = 1,382,400 bytes. It is allocated when
                // missing or smaller than one frame of the current preview size.
                previewBuffer = new byte[params.getPreviewSize().width * params.getPreviewSize().height * 3 / 2];
            }
            // The buffer is queued before the preview starts so the first frame has somewhere to
            // land; onPreviewFrame queues it back after each frame.
            camera.addCallbackBuffer(previewBuffer);
            camera.setPreviewCallbackWithBuffer(this);
            long startTime = System.currentTimeMillis();
            // Timed separately from the open, so the preview event reports only startPreview's own
            // duration.
            camera.startPreview();
            NetStatsReporter.getInstance().reportEvent(System.currentTimeMillis(), "camera1preview", 200, 0, 0, (int) (System.currentTimeMillis() - startTime));
            // Set last, so any exception above leaves the controller marked closed.
            opened = true;

        } catch (Exception e) {
            e.printStackTrace();
            opened = false;
            Logger16.getInstance().e(Camera1Controller.class, "CameraLoader", "e = " + ThrowableUtils.getStackTraceString(e));
            // Any failing step reports -999 and releases the camera, so a later startPreview
            // starts from a closed state.
            reportState(-999);
            release2();
        }
    }

    /**
     * Takes effect on the next open; switchCamera changes it and reopens directly.
     */
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setFocusMode(int focusMode) {
        this.focusMode = focusMode;
    }

    @Override
    public void release2() {
        // Stopping the preview is tried on its own so a failure there still lets the camera be
        // released; camera is nulled only if release succeeded, while opened is always cleared.
        if (camera != null) {

            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger9.log("CameraLoader", "releaseCamera");
        }
        opened = false;
    }

    @Override
    public void setExposureCompensation(float exposureCompensation) {

    }

    @Override
    public float getMaxZoom() {
        return 0;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        surfaceTexture = texture;
    }

    @Override
    public void setZoom(float zoom) {

    }

    @Override
    public float getZoom() {
        return 0;
    }

    @Override
    public void setCameraCallback(MotionDetector cameraCallback) {
        // Used to delay the focus revert until motion has come and gone; null makes the revert
        // immediate.
        this.focusListener = cameraCallback;
    }

    @Override
    public void stopRecord() {
        if (camera != null && flashMode == 1) {
            Camera.Parameters parameters = CameraUtils2.getCameraParameters(camera);

            if (parameters == null) {
                Logger16.getInstance().e(Camera1Controller.class, "setPictureCameraParams fail ,params is null");
                return;
            }
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }

            CameraUtils2.setCameraParameters(camera, parameters);
        }
    }

    @Override
    public void setFlashMode(int flashMode) {
        // Stored even without a camera, so the next open applies it during parameter setup.
        this.flashMode = flashMode;
        if (camera != null) {
            // 设置相机参数
            Camera.Parameters parameters = CameraUtils2.getCameraParameters(camera);
            if (parameters == null) {
                Logger16.getInstance().e(Camera1Controller.class, "setPictureCameraParams fail ,params is null");
                return;
            }
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(getFlashModeName())) {
                parameters.setFlashMode(getFlashModeName());
            }
            CameraUtils2.setCameraParameters(camera, parameters);
        }
    }

    @Override
    public void switchCamera() {
        // Any id other than back, including front, becomes back; the new camera is opened right
        // away.
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        Logger9.log("CameraLoader", "switchCamera cameraId = " + cameraId);
        release2();
        startPreview();
    }

    @Override
    public int getCameraIndex() {
        return cameraId;
    }

    @Override
    public boolean isFrontCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public String getCameraId() {
        return "camera1";
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        synchronized (this) {
            // The first frame after each open reports 200 with the time since openStartTime,
            // giving open-to-first-frame latency.
            if (!firstFrameReported) {
                reportState(200);
                firstFrameReported = true;
            }
            if (previewCallback != null) {
                previewCallback.onPreviewFrame(bytes, getDisplayOrientation(), getFlashMode());
            }
        }
        // The array goes back to the camera for the next frame, so listeners must be done with it
        // before returning; this.camera is checked because release2 may have nulled it.
        if (this.camera != null) {
            this.camera.addCallbackBuffer(bytes);
        }
    }

    @Override
    public int getDisplayOrientation() {
        return previewWidth;
    }

    private String getFlashModeName() {
        String mode = null;
        switch (flashMode) {
            case 1:
                mode = Camera.Parameters.FLASH_MODE_ON;
                break;
            case 2:
                mode = Camera.Parameters.FLASH_MODE_AUTO;
                break;
            // Any value other than 1 or 2 maps to off, the same as 0.
            default:
                mode = Camera.Parameters.FLASH_MODE_OFF;
                break;
        }
        return mode;
    }

    private class DescWidthComparator implements Comparator<Camera.Size> {
        public DescWidthComparator() {
        }

        @Override
        public int compare(final Camera.Size lhs, final Camera.Size rhs) {
            // Widest first; equal widths compare as 0, so ties keep their order in the stable
            // sort.
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return -1;
            } else {
                return 1;
            }
        }
    }


    private class AscWidthComparator implements Comparator<Camera.Size> {
        public AscWidthComparator() {
        }

        @Override
        public int compare(final Camera.Size lhs, final Camera.Size rhs) {
            // Narrowest first, the mirror of DescWidthComparator.
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    public CameraSource getCamera() {
        return camera;
    }

    public int getDisplayOrientation3() {
        // Computed on each call from the current cameraId, so it follows switchCamera; context
        // must be an Activity.
        return CameraUtils2.getDisplayOrientation((Activity) context, cameraId);
    }
}
