/*
 * A FrameLayout that inflates a layout holding a CustomCameraView, binds that view to a recorder
 * made by ElsaClipperFactory, and forwards most public calls to that recorder or its engine. It
 * registers itself as the recorder's renderer and event receiver, so encoder and camera events
 * pass through it to the client callbacks and are also reported to ElsaClipperStatistics. Touches
 * drive a pinch detector and a tap detector, and a LightSensor gives night/day changes; all three
 * report through cameraEventCallback. The expected order is: construct, then init or initWithRatio
 * to store the config and set the initialized flag, then startPreview, then record or capture, and
 * release on teardown.
 */
package com.meituan.android.elsa.clipper.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.edfu.camerainterface.camera.AspectRatio;
import com.meituan.android.elsa.clipper.encoder.avs.PhotoCallback;
import com.meituan.android.elsa.clipper.encoder.avs.RecorderType;
import com.meituan.android.elsa.clipper.render.CustomCameraView;
import com.meituan.android.paladin.a;
import com.meituan.elsa.bean.clipper.CameraMode;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaModel;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BitmapCallback6;
import com.meituan.android.edfu.camerainterface.camera.PictureSize;
import unnamed.CameraController;
import unnamed.CameraCallback2;
import unnamed.ElsaClipperFactory;
import unnamed.ElsaClipperStatistics;
import unnamed.ElsaConfig;
import unnamed.EncoderCallback;
import unnamed.FileUtils;
import unnamed.GLTexture;
import unnamed.GestureCallback;
import unnamed.GestureState;
import unnamed.LightSensor;
import unnamed.Logger;
import unnamed.RecordConfig2;
import unnamed.ShareDisplayCallback;

public class ElsaRecordView extends FrameLayout implements EncoderCallback, CameraCallback2 {

    public static final AspectRatio defaultRatio;
    public static final AspectRatio ratio4x3;
    public static final AspectRatio ratio1x1;

    static {
        a.c(-3355742256175412492L);
        defaultRatio = AspectRatio.c;
        ratio4x3 = AspectRatio.g(4, 3);
        ratio1x1 = AspectRatio.g(1, 1);
    }

    public Context context;
    /**
     * Fixed-size list from Arrays.asList; setPreviewRatio checks it with contains and falls back
     * to defaultRatio for any ratio not in it.
     */
    public List<AspectRatio> supportedRatios = Arrays.asList(defaultRatio, ratio4x3, ratio1x1);

    public CustomCameraView cameraView;
    // 开始编码的时间(ms)
    public long encodeStartTime = 0L;

    public ShareDisplayCallback recorder;

    // 录制结果的回调
    public EncoderCallback encoderCallback;
    /**
     * Set only by initWithConfig; startPreview does nothing until it is true.
     */
    public boolean initialized = false;
    // 触摸事件处理
    public boolean touchDetectEnabled = false;
    public boolean useCameraZoom = false;
    public boolean lightSensorEnabled = false;
    // 下一次光照回调是否强制通知
    public boolean exposureAdjustEnabled = true;
    // 上次通知的光照状态
    public boolean lastLightState = false;
    // 相机事件回调：缩放、点击、错误与光照变化
    public GestureCallback cameraEventCallback;
    public CameraCallback2 cameraCallback;
    public GestureDetector gestureDetector;
    // 缩放比例
    public ScaleGestureDetector scaleDetector;
    /**
     * Zoom level and finger span taken in onScaleBegin; applyPinchZoom scales from this pair, so
     * each pinch is relative to where it began.
     */
    public float baseZoom = 1.0f;
    public float startSpan = 0.0f;
    // 录制模式
    public CameraMode cameraMode = CameraMode.VIDEO;

    // 光强监听
    public LightSensor lightSensor;
    public ElsaInitConfig initConfig;

    /**
     * initRecorder must run before initView, because initView binds the inflated camera view to
     * the recorder it creates.
     */
    public ElsaRecordView(Context context) {
        super(context);
        initialized = false;
        this.context = context;
        initRecorder(context);
        initView(context);
    }

    /**
     * Both taps go to dispatchTapFocus, and the flag tells the callback which kind it was;
     * returning true marks the event as handled.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    dispatchTapFocus(e, false);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    dispatchTapFocus(e, true);
                    return true;
                }
            };

    public ScaleGestureDetector.OnScaleGestureListener scaleListener =
            new ScaleGestureDetector.OnScaleGestureListener() {

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    applyPinchZoom(detector.getCurrentSpan());
                    return true;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    // Records the starting span and current zoom so onScale works from a fixed
                    // base for the whole pinch.
                    startSpan = detector.getCurrentSpan();
                    if (getCameraController() != null) {
                        baseZoom = getCameraController().getZoom();
                    }
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                }
            };

    /**
     * Notifies only on a change of state or on the first reading after a start. Example: after
     * start, a first reading of false is sent although lastLightState is already false; a second
     * false is dropped; a later true is sent.
     */
    public LightSensor.LightSensorListener lightListener = new LightSensor.LightSensorListener() {
        @Override
        public void onLightStateChanged(boolean isNight) {
            if (exposureAdjustEnabled || isNight != lastLightState) {
                if (cameraEventCallback != null) {
                    cameraEventCallback.onShowChanged(isNight);
                }
                lastLightState = isNight;
                exposureAdjustEnabled = false;
            }
        }
    };

    /**
     * Scales the starting zoom by how far the fingers moved apart. Example: baseZoom 2, startSpan
     * 200, currentSpan 300 gives 2*300/200 = 3, clamped to getMaxZoom. A span within 10 px of the
     * start, such as 205, is ignored to filter jitter.
     */
    private void applyPinchZoom(float currentSpan) {
        if (getCameraController() == null) {
            return;
        }
        if (Math.abs(currentSpan - startSpan) <= 10) {
            return;
        }
        float ratio = baseZoom * currentSpan / startSpan;
        float zoomRatio;
        // Growth is capped by the controller's maximum zoom; shrinking goes to the else branch.
        if (ratio > baseZoom) {
            zoomRatio = Math.min(ratio, getCameraController().getMaxZoom());
        } else {
            // Zooming out stops at 0, the controller's lowest zoom.
            zoomRatio = Math.max(ratio, 0f);
        }
        setZoomRatio(zoomRatio);
        if (cameraEventCallback != null) {
            cameraEventCallback.onScaleChanged(zoomRatio);
        }
    }

    /**
     * The status becomes the RESULT parameter: 0 on a finished encode, the error type on failure.
     */
    private void reportRecordResult(int status, float duration) {
        Map<String, String> param = new HashMap<>(1);
        param.put("RESULT", String.valueOf(status));
        ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_record_complete", duration, param);
    }

    /**
     * Runs only when the config asks to fill the aspect ratio. It trims one side of the quality
     * size so its proportions follow the camera view, then hands the result to the recorder as the
     * video size.
     */
    private void adjustVideoSizeToRatio() {
        if (!initConfig.getAspectRatioFill()) {
            return;
        }
        AspectRatio cameraRatio = AspectRatio.g(cameraView.getWidth(), cameraView.getHeight());
        PictureSize originalPreviewSize = new PictureSize(getQualityHeight(initConfig.getCameraQuality()), getQualityWidth(initConfig.getCameraQuality()));
        // Returns early when AspectRatio.f already holds for this size, or when the view has not
        // been laid out yet and has a zero side.
        if (cameraRatio.f(originalPreviewSize) || cameraView.getWidth() == 0 || cameraView.getHeight() == 0) {
            return;
        }
        int width = originalPreviewSize.getWidth();
        int height = originalPreviewSize.getHeight();
        // Example with width 1080, height 1920 and r = 0.5: newWidth = 960 fits within 1080, so
        // width becomes 960 and height stays 1920. Only one side ever shrinks.
        float ratio = cameraRatio.i();
        int newWidth = (int) (height * ratio);
        int newHeight = (int) (width / ratio);
        if (newWidth <= width) {
            width = newWidth;
        } else {
            height = newHeight;
        }
        // Integer division then doubling rounds each side down to an even number, e.g. 961 becomes
        // 960.
        height = height / 2 * 2;
        width = width / 2 * 2;
        // Rejects sizes of 2 px or less after rounding, leaving the recorder's earlier video size
        // in place.
        if (width <= 2 || height <= 2) {
            Logger.warn("ElsaClipper_", "ElsaRecordView", "resetVideoSize size is invalid.");
            return;
        }
        recorder.setVideoSize(width, height);
    }

    /**
     * Divides by screen density and truncates. Example: density 2.0 and 301 px give 150.
     */
    private int pxToDp(float pxValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    private void dispatchTapFocus(MotionEvent event, boolean isDoubleTap) {
        PointF point = new PointF();
        // getRawX and getRawY are screen coordinates, not view coordinates, so the point sent to
        // the callback is in screen dp.
        point.x = pxToDp(event.getRawX());
        point.y = pxToDp(event.getRawY());
        if (cameraEventCallback != null) {
            cameraEventCallback.onPointChanged(point, isDoubleTap);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (!isInEditMode()) {
            // The recorder is released before the view is detached; it is skipped in the layout
            // editor, where there is no live recorder.
            recorder.onRelease();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Passes the display after attaching, since getDisplay only returns the attached
            // display from this point.
            recorder.onDisplayChanged(getDisplay());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning true keeps the whole touch sequence in this view, so both detectors
        // receive the move and up events they need. The pinch detector is fed first.
        if (this.useCameraZoom && scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }
        if (this.touchDetectEnabled && gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onEncodeError(int type, String message) {
        if (encoderCallback != null) {
            encoderCallback.onEncodeError(type, message);
        }
        reportRecordResult(type, 0);
    }

    @Override
    public void onCameraReady(GestureState event) {
        if (cameraCallback != null) {
            cameraCallback.onCameraReady(event);
        }
    }

    @Override
    public void onEncodeStart() {
        if (encoderCallback != null) {
            encoderCallback.onEncodeStart();
        }
        encodeStartTime = System.currentTimeMillis();
    }

    @Override
    public void onEncodeFinish(String filePath) {
        if (encoderCallback != null) {
            encoderCallback.onEncodeFinish(filePath);
        }
        // Elapsed wall time since onEncodeStart in milliseconds, sent as the duration of a
        // successful recording.
        long videoRecordDuration = System.currentTimeMillis() - encodeStartTime;
        Logger.info("ElsaClipper_", "ElsaRecordView", "onEncoderFinish encodeDuration: " + videoRecordDuration);
        reportRecordResult(0, videoRecordDuration);
    }

    /**
     * The view is set as renderer and as event receiver, so the encoder and camera callbacks in
     * this class are called by the recorder.
     */
    private void initRecorder(Context context) {
        ElsaClipperFactory factory = new ElsaClipperFactory(context);
        this.recorder = factory.createCamcorder(RecorderType.CAMERA_RECORDER);
        recorder.setRenderer(this);
        recorder.onEvent(this);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(a.d(R.layout.elsa_layout_mrn_record), this);
        // 设置摄像头View到Recorder中
        this.cameraView = (CustomCameraView) findViewById(R.id.cameraView);

        recorder.bindCameraView(cameraView);
        recorder.setRenderEnable(true);
        cameraView.getCameraController().setAutoFocusEnabled(true);
        // Camera errors are sent to cameraEventCallback along with the camera's hash code, and are
        // dropped when no callback is set.
        cameraView.getCameraController().setCameraErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                if (cameraEventCallback != null) {
                    cameraEventCallback.onCodeReceived(error, "mErrorCallback error: " + error + ", callback camera: " + camera.hashCode());
                }
            }
        });
    }

    /**
     * A null config returns -1 and leaves initialized false. initConfig must be stored before
     * setPreviewRatio, because setCaptureRatio reads the camera quality from it.
     */
    private int initWithConfig(ElsaInitConfig config, AspectRatio defaultRatio, boolean needsRelayout) {
        if (config == null) {
            return -1;
        }
        initConfig = config;
        setPreviewRatio(defaultRatio, needsRelayout);
        ElsaClipperStatistics.getInstance(context).setBusinessId(initConfig.getBusinessId());
        ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_openpage", 1);
        // Lock to ratio only when not filling; in fill mode adjustVideoSizeToRatio changes the
        // video size instead.
        cameraView.setLockToRatio(!initConfig.getAspectRatioFill());
        int result = recorder.initEngine(initConfig);
        // The flag is set whatever value initEngine returns; the caller gets that value to check.
        initialized = true;
        return result;
    }

    public void release() {
        Logger.info("ElsaClipper_", "ElsaRecordView", " release");
        // The mode is set back to VIDEO before the camera view is unbound, and then every callback
        // the recorder holds back to this view is cleared.
        recorder.setCameraMode(CameraMode.VIDEO);
        recorder.releaseCameraView();
        recorder.onEvent(null);
        recorder.setRenderer(null);
        recorder.setRenderCallback(null);
        getCameraController().setErrorCallback(null);
    }

    public void startFlash(int facing) {
        // Logs whether the engine is previewing, then passes the facing value to the engine's
        // setFacing.
        Logger.info("ElsaClipper_", "ElsaRecordView", "startFlash: " + facing + ", isCameraOpened "
                + recorder.getEngine().isPreviewing());
        recorder.getEngine().setFacing(facing);
    }

    public void startLightSensor() {
        try {
            // A sensor is built only if none is running and the feature is enabled, so repeated
            // calls do not stack listeners.
            if ((lightSensor == null) && lightSensorEnabled) {
                lightSensor = new LightSensor(getContext().getApplicationContext(), 15.0f);
                lightSensor.setListener(lightListener);
                exposureAdjustEnabled = true;
                lightSensor.start();
            }
        } catch (Exception e) {
            Logger.info("ElsaClipper_", "ElsaRecordView", "startLightSensor failed " + e.getMessage());
            // Clearing the reference after a failure lets a later call try again.
            lightSensor = null;
        }
    }

    public void startPreview() {
        if (!initialized) {
            Logger.debug("ElsaClipper_", "ElsaRecordView", "startPreview before init return.");
            return;
        }
        recorder.startRender();
        recorder.setCameraMode(cameraMode);
    }

    public void startRecord(RecordConfig2 config) {
        if (recorder == null) {
            Logger.error("ElsaClipper_", "ElsaRecordView", "startRecord elsaRenderMediaRecorder is null.");
            return;
        }
        // Recording is refused outside VIDEO mode; a LIVE_PHOTO session must switch modes first.
        if (cameraMode != CameraMode.VIDEO) {
            Logger.error("ElsaClipper_", "ElsaRecordView", "startRecord cameraMode is not video record.");
            return;
        }
        Logger.info("ElsaClipper_", "ElsaRecordView", "start record");
        recorder.setZoom(config.getSpeed());
        recorder.setBitrate(30);
        recorder.setFlashEnabled(config.isFrontFacing());
        // initConfig is read here, so init must have been called before recording.
        recorder.setOutputPath(initConfig.getAudioToken());
        recorder.setOutputFile(config.getOutputFile());
        recorder.setFrameRate(config.getRotation());
        // The video size must be settled before prepare, and prepare must come before start.
        adjustVideoSizeToRatio();
        recorder.prepare();
        recorder.start();
    }

    public void stopLightSensor() {
        if (lightSensor != null) {
            lightSensor.stop();
            lightSensor = null;
        }
    }

    public void pausePreview() {
        recorder.stopRender();
        // stopRender runs before release; startPreview needs initialized to still be true for
        // rendering to start again.
        recorder.release();
    }

    public void setCameraModeWithConfig(CameraMode mode, RecordConfig2 config) {
        // The mode is stored even when there is no recorder, so the checks in startRecord and
        // takeLivePhoto still see it.
        cameraMode = mode;
        if (recorder != null) {
            if (config != null) {
                recorder.setZoom(config.getSpeed());
                recorder.setBitrate(30);
                recorder.setFlashEnabled(config.isFrontFacing());
                recorder.setOutputPath(initConfig.getAudioToken());
                // The output always goes to a fixed file name under the external storage path for
                // ElsaConfig.clipperTag, so each call targets the same file.
                setOutputFile(CIPStorageCenter.requestExternalFilePath(getContext(), ElsaConfig.clipperTag, "live_photo_video.mp4").getAbsolutePath());
                recorder.setFrameRate(config.getRotation());
            }
            recorder.setCameraMode(mode);
            if (mode == CameraMode.LIVE_PHOTO) {
                ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_enable_live_photo", 1);
            }
        }
    }

    public void takeLivePhoto(final String path, final PhotoCallback callback) {
        if (recorder == null) {
            // Errors go to the callback with codes -101 for no recorder and -102 for the wrong
            // mode.
            callback.onError(-101, "录制器未初始化");
            return;
        }
        if (cameraMode != CameraMode.LIVE_PHOTO) {
            callback.onError(-102, "请先切换到Live拍摄模式");
            return;
        }
        // The frame is handed to onCaptured first; setParameter then gets the target path and the
        // same callback.
        recorder.onCommand(new BitmapCallback6() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (null != callback) {
                    callback.onCaptured(bitmap);
                }
                recorder.setParameter(path, callback);
                Map<String, String> map = new HashMap<>();
                map.put("TYPE", "1");
                ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_take_photo", 0, map);
            }
        });
    }

    public void takePicture(BitmapCallback6 callback) {
        if (recorder == null) {
            return;
        }
        recorder.onCommand(callback);
        // The statistic is sent only when a preview size is known, with RESOLUTION_RATIO written
        // as height*width.
        if (getCameraController() != null && getCameraController().getPreviewSize() != null) {
            int height = getCameraController().getPreviewSize().getHeight();
            int width = getCameraController().getPreviewSize().getWidth();
            Map<String, String> map = new HashMap<>();
            map.put("RESOLUTION_RATIO", height + "*" + width);
            map.put("TYPE", "0");
            ElsaClipperStatistics.getInstance(context).sendStatistics("elsaclipper_take_photo", 0, map);
        }
    }

    public synchronized void setEncoderCallback(EncoderCallback callback) {
        this.encoderCallback = callback;
    }

    public void setFocusArea(float x, float y) {
        this.recorder.setZoom(x, y);
    }

    public void setLightSensor(boolean enabled) {
        // Acts only on a real change, so repeating the same value does not restart or stop the
        // sensor.
        if (enabled != lightSensorEnabled) {
            lightSensorEnabled = enabled;
            if (lightSensorEnabled) {
                startLightSensor();
            } else {
                stopLightSensor();
            }
        }
    }

    public void setOutputFile(File file) {
        recorder.setOutputFile(file);
    }

    private void setPreviewSize(PictureSize previewSize) {
        recorder.onData(previewSize);
        recorder.getEngine().setPictureSize(previewSize);
    }

    /**
     * Swaps the ratio via e() when c() is greater than d(), then compares it with the quality size
     * using f.
     */
    private void setCaptureRatio(AspectRatio outputRatio) {
        AspectRatio captureRatio = outputRatio;
        if (captureRatio.c() > captureRatio.d()) {
            captureRatio = captureRatio.e();
        }
        PictureSize previewSize = new PictureSize(getQualityHeight(initConfig.getCameraQuality()), getQualityWidth(initConfig.getCameraQuality()));
        if (!captureRatio.f(previewSize)) {
            // When f fails, the quality width W sets both sides. With W = 720 and k = 1.5 from
            // outputRatio.i(), the preview is built as PictureSize(1080, 720) and the video is set
            // to 720 by 1080.
            setPreviewSize(new PictureSize((int) (previewSize.getWidth() * outputRatio.i()), previewSize.getWidth()));
            recorder.setVideoSize(previewSize.getWidth(), (int) (previewSize.getWidth() * outputRatio.i()));
        } else {
            setPreviewSize(previewSize);
            // Only this branch passes the camera quality to setCameraId; the other branch leaves
            // it unchanged.
            recorder.setCameraId(initConfig.getCameraQuality());
            recorder.setVideoSize(previewSize.getWidth(), previewSize.getHeight());
        }
    }

    public void setPreviewRatio(final AspectRatio ratio, boolean needsRelayout) {
        if (ratio == null) {
            return;
        }
        AspectRatio outputRatio;
        // An unsupported ratio falls back to defaultRatio for the camera and capture size. The
        // relayout below still uses the ratio that was passed in.
        if (supportedRatios.contains(ratio)) {
            getCameraController().trySetAspectRatio(ratio);
            outputRatio = ratio;
        } else {
            getCameraController().trySetAspectRatio(defaultRatio);
            outputRatio = defaultRatio;
        }
        setCaptureRatio(outputRatio);
        if (!needsRelayout) {
            return;
        }
        // Posted so it runs after layout, when getWidth holds the real width; the height becomes
        // width times ratio.i().
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params == null) {
                    Logger.error("ElsaClipper_", "ElsaRecordView", "relayout params is null.");
                    return;
                }
                params.width = getWidth();
                params.height = (int) (getWidth() * ratio.i());
                setLayoutParams(params);
            }
        });
    }

    public void setShouldDetectTouches(boolean shouldDetect) {
        // A new detector is created only when switching from off to on; turning off keeps the
        // object, but onTouchEvent stops feeding it.
        if (!touchDetectEnabled && shouldDetect) {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }
        touchDetectEnabled = shouldDetect;
    }

    public void setUseCameraZoom(boolean useCamera) {
        // Same pattern as touch detection: the pinch detector is created only when turning on from
        // off.
        if (!this.useCameraZoom && useCamera) {
            scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        }
        this.useCameraZoom = useCamera;
    }

    public void setFocusArea(float x, float y, boolean stopForFace) {
        this.recorder.focusAt(x, y, stopForFace);
    }

    public void setOutputFile(String directory) {
        // If the directories cannot be made, the recorder keeps its previous output file.
        File outputDir = FileUtils.makeDirs(directory);
        if (outputDir == null) {
            Logger.warn("ElsaClipper_", "ElsaRecordView", "startRecord: fail to mkdir");
            return;
        }
        this.recorder.setOutputFile(outputDir);
    }

    /**
     * Maps the CamcorderProfile constants to one side of the capture size. Anything other than
     * 480P or 720P, including 1080P, falls through to 1080.
     */
    private int getQualityHeight(int quality) {
        switch (quality) {
            case CamcorderProfile.QUALITY_480P:
                return 270;
            case CamcorderProfile.QUALITY_720P:
                return 720;
            default:
                return 1080;
        }
    }

    /**
     * Paired with getQualityHeight; the default case gives 1920, so an unknown quality gives the
     * 1080 and 1920 pair.
     */
    private int getQualityWidth(int quality) {
        switch (quality) {
            case CamcorderProfile.QUALITY_480P:
                return 480;
            case CamcorderProfile.QUALITY_720P:
                return 1280;
            default:
                return 1920;
        }
    }

    public void stopRecord() {
        recorder.stop();
    }

    public void switchCamera() {
        recorder.switchCamera();
    }

    public void updateEffectParam(ElsaEffectInfo effectInfo) {
        recorder.updateParam(effectInfo);
    }

    /**
     * Returns the recorder's engine. Callers in this class check for null before using it in
     * gesture and photo paths, but not in setPreviewRatio or release.
     */
    public CameraController getCameraController() {
        return recorder.getEngine();
    }

    public void setEffect(ElsaEffectInfo effectParam) {
        recorder.applyEffect(effectParam);
    }

    public void resetCamera() {
        recorder.reset();
    }

    public void addEffect(ElsaEffectInfo effectParam) {
        recorder.applyEffect(effectParam);
    }

    public void removeEffect(ElsaEffectInfo effectParam) {
        recorder.deleteEffect(effectParam);
    }

    public void setCameraCallback(CameraCallback2 callback) {
        cameraCallback = callback;
    }

    public void setCameraEventCallback(GestureCallback callback) {
        cameraEventCallback = callback;
    }

    public void setExposureValue(int exposureValue) {
        recorder.setExposure(exposureValue);
    }

    public void setModel(ElsaModel model) {
        recorder.setModel(model);
    }

    public void setPreviewTexture(GLTexture videoTexture) {
        recorder.setPlayCallback(videoTexture);
    }

    public void setRecordSpeed(float speed) {
        recorder.setZoom(speed);
    }

    public void setTouchListener(OnTouchListener callback) {
        recorder.setTouchListener(callback);
    }

    public void setVideoSize(int width, int height) {
        recorder.setVideoSize(width, height);
    }

    public void setZoomRatio(float ratio) {
        recorder.setBeauty(ratio);
    }

    /**
     * Uses defaultRatio and no relayout; initWithRatio is the same except for the ratio passed to
     * setPreviewRatio.
     */
    public int init(ElsaInitConfig config) {
        return initWithConfig(config, defaultRatio, false);
    }

    public int initWithRatio(ElsaInitConfig config, AspectRatio ratio) {
        return initWithConfig(config, ratio, false);
    }
}
