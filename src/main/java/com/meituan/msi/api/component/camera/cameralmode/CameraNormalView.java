/*
 * Wraps a camera preview view and turns calls from a script-facing camera API into camera
 * operations, answering each through a CameraApi.ApiCallback and reporting asynchronous outcomes
 * as events through EventDispatcher5, each tagged with viewId. Requests that finish later leave
 * their callback in a field or queue. CameraEventListener later takes it back when the base view
 * reports a recording start, a recorded video or a taken picture. Page lifecycle callbacks and
 * window attachment queue camera open and close work on CameraTaskRunner, guarded by the shared
 * flags cameraStarted, needsStart and errorStatus. Touch and pinch gestures become touch events
 * and zoom changes when applyParam turns them on.
 */
package com.meituan.msi.api.component.camera.cameralmode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.component.camera.CameraApi;
import com.meituan.msi.api.component.camera.CameraParam;
import com.meituan.msi.api.component.camera.cameralmode.event.CameraMountErrorEvent;
import com.meituan.msi.api.component.camera.cameralmode.event.CameraOnErrorEvent;
import com.meituan.msi.api.component.camera.cameralmode.event.CameraOrientationEvent;
import com.meituan.msi.api.component.camera.cameralmode.event.LightSensorEvent;
import com.meituan.msi.api.component.camera.cameralmode.event.RecordingEndEvent;
import com.meituan.msi.api.component.camera.cameralmode.event.RecordingStartEvent;
import com.meituan.msi.api.component.camera.cameralmode.event.SendZoomEvent;
import com.meituan.msi.api.component.camera.cameralmode.event.TouchEvent;
import com.meituan.msi.api.component.camera.cameralmode.options.AspectRatio;
import com.meituan.msi.api.component.camera.cameralmode.options.Facing;
import com.meituan.msi.api.component.camera.cameralmode.options.Flash;
import com.meituan.msi.api.component.camera.cameralmode.options.Size;
import com.meituan.msi.api.component.camera.cameralmode.param.CheckIfVideoIsValidParam;
import com.meituan.msi.api.component.camera.cameralmode.param.CheckIfVideoIsValidResp;
import com.meituan.msi.api.component.camera.cameralmode.param.GetAvailablePictureSizeeResponse;
import com.meituan.msi.api.component.camera.cameralmode.param.GetCameraIdsResponse;
import com.meituan.msi.api.component.camera.cameralmode.param.GetSupportedRatiosResp;
import com.meituan.msi.api.component.camera.cameralmode.param.HasTorchResp;
import com.meituan.msi.api.component.camera.cameralmode.param.SetZoomParam;
import com.meituan.msi.api.component.camera.cameralmode.param.StartRecordParam;
import com.meituan.msi.api.component.camera.cameralmode.param.StartRecordResp;
import com.meituan.msi.api.component.camera.cameralmode.param.StopRecordParam;
import com.meituan.msi.api.component.camera.cameralmode.param.StopRecordResp;
import com.meituan.msi.api.component.camera.cameralmode.param.TakePhotoParam;
import com.meituan.msi.api.component.camera.cameralmode.param.TakePhotoResponse;
import com.meituan.msi.api.component.camera.cameralmode.view.BaseCameraView;
import com.meituan.msi.api.component.camera.event.CameraReadyEvent;
import com.meituan.msi.api.component.camera.event.CameraStopEvent;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.msi.privacy.permission.MsiPermissionGuard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.Counter;
import unnamed.CameraParamChecker;
import unnamed.CameraUtils;
import unnamed.AppContext;
import unnamed.EventDispatcher5;
import unnamed.ExecutorHolder2;
import unnamed.MiniAppFileApi;
import com.meituan.msi.lifecycle.PageLifecycleProvider;
import unnamed.TakePhotoTask;
import unnamed.VideoStopTask;

/**
 * Also serves as the page lifecycle provider and the parameter checker for the same view, so one
 * instance holds configuration, gesture state and pending callbacks together.
 */
public class CameraNormalView extends BaseCameraView implements PageLifecycleProvider, CameraParamChecker {

    /**
     * Set by ensureCameraStarted's task when it closes an open camera, and read and reset by
     * stopCameraIfNeeded's task to decide whether to reopen.
     */
    public boolean cameraStarted = false;
    /**
     * Starts true so the first open task queued from onAttachedToWindow or onPageResume opens the
     * camera; that task clears it, so later opens depend on cameraStarted instead.
     */
    public boolean needsStart = true;

    public EventDispatcher5 eventDispatcher;
    public MsiPermissionGuard permissionGuard;
    public PageLifecycleListener pageLifecycleListener;

    public boolean scaleEnabled = false;
    public ScaleGestureDetector scaleDetector;

    public boolean touchDetectionEnabled = false;
    public GestureDetector gestureDetector;

    /**
     * -1 is outside the 0..359 range calculateDisplayOrientation returns, so the first preview
     * frame always produces an orientation event.
     */
    public int lastOrientation = -1;

    /**
     * Set only by onMountError when error restart is enabled, and cleared on the next page resume
     * after the close/reopen tasks are queued.
     */
    public boolean errorStatus = false;

    public BaseCameraView.Callback cameraCallback;

    /**
     * FIFO of photo requests; onPictureTaken polls the head, so each picture is matched to the
     * oldest request still waiting.
     */
    public Queue<CameraApi.ApiCallback> pendingPhotoCallbacks = new ConcurrentLinkedQueue<>();
    /**
     * Holds the TakePhotoParam for each queued callback, keyed by the callback object. Entries are
     * removed together with the queue entry on success or failure.
     */
    public Map<CameraApi.ApiCallback, TakePhotoParam> pendingPhotoParams = new ConcurrentHashMap<>();

    //start and stop recording callback
    public CameraApi.ApiCallback startRecordCallback;
    /**
     * stopRecordCallback and stopRecordParam are stored by stopRecord and handed to VideoStopTask
     * when onVideoRecorded fires.
     */
    public CameraApi.ApiCallback stopRecordCallback;
    public StopRecordParam stopRecordParam;

    public MiniAppFileApi fileManager;

    /**
     * Stays -1 when the param carries no originViewId; every event built here carries this value.
     */
    public int viewId = -1;

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric originViewId, which aborts
     * construction. The listener is registered here, so base-view callbacks reach
     * CameraEventListener from the start.
     */
    public CameraNormalView(Context context, CameraParam param, MiniAppFileApi fileManager, EventDispatcher5 eventDispatcher, MsiPermissionGuard msiPermissionGuard) {
        super(context, param._mt.sceneToken);
        if (!TextUtils.isEmpty(param.originViewId)) {
            viewId = Integer.valueOf(param.originViewId);
        }
        this.fileManager = fileManager;
        this.eventDispatcher = eventDispatcher;
        this.permissionGuard = msiPermissionGuard;
        cameraCallback = new CameraEventListener();
        addCallback(cameraCallback);
    }

    /**
     * Builds one TouchEvent from a tap and dispatches it. Callers check eventDispatcher for null
     * first.
     */
    private void forwardTouchEvent(MotionEvent e, boolean isDoubleTap) {
        TouchEvent.TouchOrigin touchOrigin = new TouchEvent.TouchOrigin();
        // Coordinates are relative to this view. They are converted to dp
        // by truncation: 540 px at density 3.0 gives 180.
        touchOrigin.x = pxToDp(e.getX());
        touchOrigin.y = pxToDp(e.getY());
        TouchEvent touchEvent = new TouchEvent(viewId, isDoubleTap, touchOrigin, viewId);
        eventDispatcher.dispatchEvent(touchEvent.getEventName(), touchEvent);
    }


    /**
     * Created lazily by getPageLifecycleCallback; it translates page visibility changes into
     * preview and camera open/close work.
     */
    private class PageLifecycleListener extends IPageLifecycleCallback {
        @Override
        public void onPageResume(final int pageId, Counter page) {
            super.onPageResume(pageId, page);
            CameraUtils.logMessage("CameraView: onPageResume");
            if (CameraUtils.isErrorRestartEnabled() && errorStatus) {
                CameraUtils.logMessage("isErrorStatus = true, restartCamera");
                ensureCameraStarted();
                stopCameraIfNeeded();
                errorStatus = false;
            }
            startPreview();
            handleResume();
        }

        @Override
        public void onPageStop(int pageId, Counter page) {
            super.onPageStop(pageId, page);
            handleStop();
        }

        @Override
        public void onPagePaused(int pageId, Counter page) {
            CameraUtils.logMessage("CameraView: onPagePaused");
            if (eventDispatcher != null) {
                CameraStopEvent cameraStopEvent = new CameraStopEvent(viewId);
                cameraStopEvent.reason = "page Paused";
                eventDispatcher.dispatchEvent(cameraStopEvent.getEventName(), cameraStopEvent);
            }
            stopPreview();
        }

        @Override
        public boolean onBackPressed(int pageId, Counter page) {
            return super.onBackPressed(pageId, page);
        }

        @Override
        public void onPageDestroy(final int pageId, Counter page) {

            postStartCamera();
        }
    }

    private class CameraEventListener extends BaseCameraView.Callback {

        @Override
        public void onMountError(BaseCameraView cameraView) {
            if (eventDispatcher != null) {
                CameraMountErrorEvent cameraMountErrorEvent = new CameraMountErrorEvent(viewId);
                eventDispatcher.dispatchEvent(cameraMountErrorEvent.getEventName(), cameraMountErrorEvent);
            }
            // remember the failure so the camera is restarted on the next page resume
            if (CameraUtils.isErrorRestartEnabled()) {
                errorStatus = true;
            }
        }

        @Override
        public void onRecordingStart(BaseCameraView cameraView, String outputPath, int width, int height) {
            final File videoFile = new File(outputPath);
            File thumbFile = new File(videoFile.getParentFile(), videoFile.getName().replace(".mp4", ".jpg"));
            String videoTempUrl = fileManager.getContainerTmpFile(videoFile.getName());
            String thumbTempUrl = fileManager.getContainerTmpFile(thumbFile.getName());
            String rawVideoTempUrl = Uri.fromFile(videoFile).toString();

            // startRecordCallback is null when no startRecord call is waiting, in which case only
            // the event is sent.
            if (startRecordCallback != null) {
                StartRecordResp resp = new StartRecordResp(thumbTempUrl, videoTempUrl, rawVideoTempUrl);
                startRecordCallback.onSuccess(resp);
                startRecordCallback = null;
            }

            if (eventDispatcher != null) {
                RecordingStartEvent recordingStartEvent = new RecordingStartEvent(viewId, thumbTempUrl, videoTempUrl, rawVideoTempUrl, width, height);
                eventDispatcher.dispatchEvent(recordingStartEvent.getEventName(), recordingStartEvent);
            }
        }

        @Override
        public void onVideoRecorded(BaseCameraView cameraView, String outputPath, int width, int height) {
            ExecutorHolder2.execute(new VideoStopTask(getContext(), outputPath, stopRecordParam, stopRecordCallback, fileManager));
        }

        @Override
        public void onPictureTaken(BaseCameraView cameraView, final byte[] data, int width, int height) {
            CameraApi.ApiCallback pendingCallback = pendingPhotoCallbacks.poll();
            if (pendingCallback != null) {
                TakePhotoParam param = pendingPhotoParams.remove(pendingCallback);
                ExecutorHolder2.execute(new TakePhotoTask(getFacing(), viewId, data, param, pendingCallback, eventDispatcher, fileManager, new Size(getWidth(), getHeight()), width));
            }
        }

        @Override
        public void onRecordingEnd(BaseCameraView cameraView) {
            if (eventDispatcher != null) {
                RecordingEndEvent recordingEndEvent = new RecordingEndEvent(viewId);
                eventDispatcher.dispatchEvent(recordingEndEvent.getEventName(), recordingEndEvent);
            }
        }

        @Override
        public void onPreviewFrame(BaseCameraView cameraView, byte[] data, int width, int height, int rotation) {
            int displayOrientation = calculateDisplayOrientation(rotation, getFacing(), getCameraOrientation());
            if (eventDispatcher != null && lastOrientation != displayOrientation) {
                CameraOrientationEvent cameraOrientationEvent = new CameraOrientationEvent(viewId);
                cameraOrientationEvent.setOrientation(displayOrientation);
                lastOrientation = displayOrientation;
                eventDispatcher.dispatchEvent(cameraOrientationEvent.getEventName(), cameraOrientationEvent);
            }
        }

        @Override
        public void onLightChanged(BaseCameraView cameraView, boolean isDeepDark) {
            if (eventDispatcher != null) {
                LightSensorEvent lightSensorEvent = new LightSensorEvent(viewId);
                lightSensorEvent.isDeepDark = isDeepDark;
                eventDispatcher.dispatchEvent(lightSensorEvent.getEventName(), lightSensorEvent);
            }
        }

        @Override
        public void onCameraReady(BaseCameraView cameraView, int maxZoom) {
            if (eventDispatcher != null) {
                CameraReadyEvent cameraReadyEvent = new CameraReadyEvent(viewId);
                cameraReadyEvent.maxZoom = maxZoom;
                cameraReadyEvent.viewId = viewId;
                eventDispatcher.dispatchEvent(cameraReadyEvent.getEventName(), cameraReadyEvent);
            }
        }

    }

    private static boolean isSideRotation(int rotation) {
        return rotation == 90 || rotation == 270;
    }

    /**
     * Front camera: (cameraOrientation + surface) % 360, e.g. 270 and 90 give 0. Other cameras
     * subtract the surface rotation and add 180 for 90 or 270. For camera 90 and surface 90 that
     * gives (90 - 90 + 180 + 360) % 360 = 180; for surface 0 it gives 90. The +360 keeps the sum
     * non-negative for inputs in 0..359.
     */
    public static int calculateDisplayOrientation(int surfaceOrientation, int facing, int cameraOrientation) {
        if (facing == Facing.FRONT.getValue()) {
            return (cameraOrientation + surfaceOrientation) % 360;
        }
        return (cameraOrientation - surfaceOrientation + (isSideRotation(surfaceOrientation) ? 180 : 0) + 360) % 360;
    }

    /**
     * Lists picture sizes for the current aspect ratio as strings, falling back to
     * AspectRatio.DEFAULT_ASPECT_RATIO when no ratio is set.
     */
    public void getAvailablePictureSizes(CameraApi.ApiCallback apiCallback) {
        GetAvailablePictureSizeeResponse getAvailablePictureSizeeResponse = new GetAvailablePictureSizeeResponse();
        getAvailablePictureSizeeResponse.pictureSizes = new ArrayList<>();
        AspectRatio pendingCurrentRatio = getAspectRatio() != null ? getAspectRatio() : AspectRatio.DEFAULT_ASPECT_RATIO;
        for (Size size : getPictureSizes(pendingCurrentRatio)) {
            getAvailablePictureSizeeResponse.pictureSizes.add(size.toString());
        }
        apiCallback.onSuccess(getAvailablePictureSizeeResponse);
    }

    /**
     * Each Properties entry must hold an "id" and a numeric "type"; a missing or non-numeric type
     * makes Integer.valueOf throw and no callback is invoked.
     */
    public void getCameraIdList(CameraApi.ApiCallback apiCallback) {
        List<Properties> getCameraIdsList = getCameraIds();
        GetCameraIdsResponse getCameraIdsResponse = new GetCameraIdsResponse();
        getCameraIdsResponse.devices = new ArrayList<GetCameraIdsResponse.CameraIdInfo>();
        for (Properties entry : getCameraIdsList) {
            GetCameraIdsResponse.CameraIdInfo cameraIdInfo = new GetCameraIdsResponse.CameraIdInfo();
            cameraIdInfo.id = entry.getProperty("id");
            cameraIdInfo.type = Integer.valueOf(entry.getProperty("type"));
            getCameraIdsResponse.devices.add(cameraIdInfo);
        }
        apiCallback.onSuccess(getCameraIdsResponse);
    }

    public void getSupportedRatios(CameraApi.ApiCallback apiCallback) {
        GetSupportedRatiosResp getSupportedRatiosResp = new GetSupportedRatiosResp();
        getSupportedRatiosResp.supportedRatios = new ArrayList<>();
        for (AspectRatio aspectRatio : getSupportedAspectRatios()) {
            getSupportedRatiosResp.supportedRatios.add(aspectRatio.toString());
        }
        apiCallback.onSuccess(getSupportedRatiosResp);
    }

    /**
     * Answers from the device-wide FEATURE_CAMERA_FLASH system feature, so the result does not
     * depend on which camera is currently selected.
     */
    public void hasTorch(CameraApi.ApiCallback apiCallback) {
        final boolean supportFlash = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        HasTorchResp hasTorchResp = new HasTorchResp();
        hasTorchResp.hasTorch = supportFlash;
        apiCallback.onSuccess(hasTorchResp);
    }

    /**
     * The callback is stored before validation, so on success it is answered later by
     * onRecordingStart rather than here. Failure paths answer it here: 29999 for a missing param,
     * 10001 when recording does not start, 57998 for an IOException.
     */
    public void startRecord(StartRecordParam param, CameraApi.ApiCallback<StartRecordResp> callback) {
        this.startRecordCallback = callback;
        if (param == null || param._mt == null) {
            callback.onFail("param or param._mt is null", ApiErrorInfo.create(29999));
            return;
        }

        try {
            String scenePath = fileManager.getTempFileName(CameraUtils.generateUniqueName(".mp4"), 0);
            final File videoFile = new File(CameraUtils.createFilePath(new File(fileManager.getTmpDir()), scenePath));
            // A positive param.timeout is capped at 1800; zero or negative keeps 30. For example,
            // 3600 becomes 1800 and 0 becomes 30.
            int timeout = 30;
            if (param.timeout > 0) {
                timeout = Math.min(param.timeout, 1800);
            }
            int hintMaxDurationMsec = -1;

            // _mt was checked non-null above, so these conditionals always read from param._mt:
            // the orientation, the inverse of mute, and the CamcorderProfile for the requested
            // quality.
            int rotation = param._mt != null ? param._mt.orientation : 0;
            boolean soundEnabled = param._mt == null || !param._mt.mute;
            CamcorderProfile profile = CamcorderProfile.get(param._mt != null ? param._mt.quality.intValue() : CamcorderProfile.QUALITY_1080P);

            boolean started = startRecording(param._mt.sceneToken, videoFile.getAbsolutePath(), timeout, hintMaxDurationMsec, soundEnabled, profile, rotation, -1);
            if (!started) {
                startRecordCallback.onFail("Starting video recording failed. Another recording might be in progress.", ApiErrorInfo.createFailure(10001));
            }
        } catch (IOException e) {
            callback.onFail(e.getMessage(), ApiErrorInfo.create(57998));
        }
    }

    /**
     * Only stores the param and callback and asks the base view to stop; the response is produced
     * by VideoStopTask once onVideoRecorded reports the file.
     */
    public void stopRecord(StopRecordParam param, CameraApi.ApiCallback<StopRecordResp> callback) {
        stopRecordParam = param;
        stopRecordCallback = callback;
        stopRecording();
    }

    /**
     * Applies the component's attributes to the base view; a null param changes nothing. Facing
     * and flash are always set. The other settings need _mt, with pictureSize "None" clearing the
     * size and a null pictureSize or cameraId leaving the current value.
     */
    public void applyParam(CameraParam cameraParam) {
        if (cameraParam == null) {
            return;
        }
        setFacing(Facing.getFacing(cameraParam.devicePosition).getValue());
        setFlash(Flash.getFlash(cameraParam.flash).getValue());
        if (cameraParam._mt != null) {
            if (cameraParam._mt.pictureSize != null) {
                if ("None".equals(cameraParam._mt.pictureSize)) {
                    setPictureSize(null);
                } else {
                    setPictureSize(Size.parse(cameraParam._mt.pictureSize));
                }
            }
            if (cameraParam._mt.cameraId != null) {
                setCameraId(cameraParam._mt.cameraId);
            }
            setAspectRatio(AspectRatio.parse(cameraParam._mt.ratio));
            setNotifyDeviceOrientation(cameraParam._mt.notifyDeviceOrientation);
            setExposureCompensation(cameraParam._mt.exposure);
            setAutoFocus(cameraParam._mt.autoFocus);
            // This is the float overload of setZoom, not the range-checked API method below.
            setZoom(cameraParam._mt.zoom);
            setUseNativeZoom(cameraParam._mt.useNativeZoom);
            setWhiteBalance(cameraParam._mt.whiteBalance);

            // These two setters create their gesture detectors on demand, so gestures start
            // working only after a param turns them on.
            setShouldDetectTouches(cameraParam._mt.touchDetectorEnabled);
            setLightSensor(cameraParam._mt.getEnableLightSensor());
        }
    }

    @Override
    public boolean checkFormat(CameraParam param) {
        if (param.resolution != null) {
            setResolution(param.resolution);
        }
        applyParam(param);
        return true;

    }

    @Override
    public boolean checkSize(CameraParam param) {
        applyParam(param);
        return true;
    }

    @Override
    public IPageLifecycleCallback getPageLifecycleCallback() {
        if (pageLifecycleListener == null) {
            pageLifecycleListener = new PageLifecycleListener();
        }
        return pageLifecycleListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!CameraUtils.skipStartOnAttach()) {
            CameraUtils.logMessage("CameraView: onAttachedToWindow");
            stopCameraIfNeeded();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleEnabled && scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }
        if (touchDetectionEnabled && gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * A new GestureDetector is built only when detection goes from off to on. Turning it off keeps
     * the old detector but stops feeding it, and turning it on again replaces it.
     */
    public void setShouldDetectTouches(boolean shouldDetectTouches) {
        if (!touchDetectionEnabled && shouldDetectTouches) {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }
        touchDetectionEnabled = shouldDetectTouches;
    }

    /**
     * Same on-transition rule as setShouldDetectTouches, applied to the ScaleGestureDetector used
     * for pinch zoom.
     */
    public void setUseNativeZoom(boolean useNativeZoom) {
        if (!scaleEnabled && useNativeZoom) {
            scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        }
        scaleEnabled = useNativeZoom;
    }

    /**
     * Accepts zoom from 1 to getMaxZoom inclusive and fails with 29999 otherwise. With a maximum
     * of 8, a request of 10 fails and 4 is applied through setZoomLevel.
     */
    public void setZoom(SetZoomParam param, CameraApi.ApiCallback apiCallback) {
        int nativeMaxZoomRatio = getMaxZoom();
        if (param.zoom < 1 || param.zoom > nativeMaxZoomRatio) {
            apiCallback.onFail("param.zoom 超出范围", ApiErrorInfo.create(29999));
        } else {
            setZoomLevel(param.zoom, nativeMaxZoomRatio);
            apiCallback.onSuccess(null);
        }
    }

    /**
     * Initialized with the other instance fields before the constructor body runs, so the setters
     * above always find a non-null listener.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (eventDispatcher != null) {
                forwardTouchEvent(e, true);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (eventDispatcher != null) {
                forwardTouchEvent(e, false);
            }
            return true;
        }
    };

    public ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            applyZoomDelta(detector.getScaleFactor());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            applyZoomDelta(detector.getScaleFactor());
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Nothing to do
        }
    };

    /**
     * Adds the pinch change to the normalized zoom and clamps only in the direction of movement.
     * For example, 0.3 with factor 1.2 gives 0.5, and 0.9 with factor 1.3 gives 1.2, capped to 1.
     * Shrinking floors at 0. The new value is applied and also dispatched as a SendZoomEvent.
     */
    private void applyZoomDelta(float scaleFactor) {
        float currentZoom = getZoom();
        float nextZoom = currentZoom - 1 + scaleFactor;
        if (nextZoom > currentZoom) {
            nextZoom = Math.min(nextZoom, 1);
        } else {
            nextZoom = Math.max(nextZoom, 0);
        }
        setZoom(nextZoom);

        SendZoomEvent sendZoomEvent = new SendZoomEvent(viewId);
        sendZoomEvent.zoom = nextZoom;
        if (eventDispatcher != null) {
            eventDispatcher.dispatchEvent(sendZoomEvent.getEventName(), sendZoomEvent);
        }
    }

    /**
     * Queues closeCamera on CameraTaskRunner; used when the page is destroyed.
     */
    private void postStartCamera() {
        CameraTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
            }
        });
    }

    /**
     * Queues a task that opens the camera when a close by ensureCameraStarted left it shut, or
     * when the first open is still pending. Both flags are cleared before opening, so repeated
     * posts open at most once per cycle.
     */
    private void stopCameraIfNeeded() {
        CameraTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if ((cameraStarted && !isCameraOpened()) || needsStart) {
                    cameraStarted = false;
                    needsStart = false;
                    openCamera();
                }
            }
        });
    }

    /**
     * Queues a task that closes an open camera and sets cameraStarted, marking it for reopening by
     * stopCameraIfNeeded.
     */
    private void ensureCameraStarted() {
        CameraTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (!cameraStarted && isCameraOpened()) {
                    cameraStarted = true;
                    closeCamera();
                }
            }
        });
    }


    /**
     * The cast truncates toward zero rather than rounding.
     */
    private int pxToDp(float px) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (px / density);
    }

    /**
     * Maps the TakePictureException code string to an API error; any unlisted code falls back to
     * 57998, the same code used for other failures.
     */
    private ApiErrorInfo mapTakePictureError(TakePictureException e) {
        switch (e.getCode()) {
            case "IS_RECORDING":
                return ApiErrorInfo.create(20006);
            case "IS_CAPTURING":
                return ApiErrorInfo.create(20003);
            case "NOT_PREVIEW":
                return ApiErrorInfo.create(20010);
            case "TAKE_PICTURE_FAILED":
                return ApiErrorInfo.create(20004);
            case "CAMERA_NOT_READY":
                return ApiErrorInfo.create(20001);
            default:
                return ApiErrorInfo.create(57998);
        }
    }

    /**
     * Runs on ExecutorHolder2 and always answers onSuccess. A video counts as valid only when
     * METADATA_KEY_HAS_VIDEO is present and is "yes" or "true", or the MIME type contains "video".
     * A null has-video value gives false even for "video/mp4".
     */
    public void checkIfVideoIsValid(final CheckIfVideoIsValidParam param, final CameraApi.ApiCallback callback) {
        ExecutorHolder2.execute(new Runnable() {
            @Override
            public void run() {
                boolean isValid = false;
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    String videoFilePath = CameraNormalView.this.fileManager.getRealPath(param.path);
                    mediaMetadataRetriever.setDataSource(AppContext.getContext(), Uri.parse(videoFilePath));
                    String hasVideo = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                    String mimeType = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    if (hasVideo != null) {
                        isValid = "yes".equals(hasVideo) || "true".equals(hasVideo) || (mimeType != null && mimeType.contains("video"));
                    }
                } catch (Exception e) {
                    if (eventDispatcher != null) {
                        CameraOnErrorEvent cameraOnErrorEvent = new CameraOnErrorEvent(viewId, "checkIfVideoIsValid exception: " + e.getMessage());
                        eventDispatcher.dispatchEvent(cameraOnErrorEvent.getEventName(), cameraOnErrorEvent);
                    }
                } finally {
                    // Release failures are swallowed so they cannot prevent the callback below.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception ignored) {
                    }
                }
                CheckIfVideoIsValidResp res = new CheckIfVideoIsValidResp();
                res.isValid = isValid;
                callback.onSuccess(res);
            }
        });
    }

    /**
     * Stops only the preview and answers success at once without waiting for the camera.
     */
    public void stopCamera(CameraApi.ApiCallback callback) {
        stopPreview();
        callback.onSuccess(null);
    }

    /**
     * Restarts the preview and answers success at once.
     */
    public void releaseCamera(CameraApi.ApiCallback callback) {
        startPreview();
        callback.onSuccess(null);
    }

    /**
     * Runs on CameraTaskRunner. The request is queued before takePicture so onPictureTaken can
     * find it even if the picture arrives during that call. If takePicture throws, both entries
     * are removed so later pictures are not matched to this request.
     */
    public void takePhoto(final TakePhotoParam param, final CameraApi.ApiCallback<TakePhotoResponse> callback) {
        CameraTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                pendingPhotoCallbacks.add(callback);
                pendingPhotoParams.put(callback, param);

                try {
                    takePicture(param);
                } catch (Exception e) {
                    pendingPhotoCallbacks.remove(callback);
                    pendingPhotoParams.remove(callback);
                    ApiErrorInfo errInfo;
                    if (e instanceof TakePictureException) {
                        errInfo = mapTakePictureError((TakePictureException) e);
                        callback.onFail(e.getMessage(), errInfo);
                    }else{
                        callback.onFail(e.getMessage(), ApiErrorInfo.create(57998));
                    }
                }
            }
        });

    }

    /**
     * Forwards the orientation-notification flag to the base view's setScanning.
     */
    public void setNotifyDeviceOrientation(boolean notifyDeviceOrientation) {
        setScanning(notifyDeviceOrientation);
    }
}
