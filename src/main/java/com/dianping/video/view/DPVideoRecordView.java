/*
 * Shows a camera preview in a GL view and uses it to record video and take pictures. The
 * constructor sets up a Camera1 controller, and setCameraController can replace it with a Camera2
 * controller. init binds the controller to the surface texture and starts the preview;
 * onSurfaceInit and startRecord both call it. The first preview frame sets isPreviewing, which
 * makes onDrawFrame switch from only latching the texture to full drawing. Recording runs
 * MediaRecorder on the Camera1 camera, while picture, zoom, exposure and crop settings go through
 * a lazily built CapturePictureManager tied to the current controller.
 */
package com.dianping.video.view;

import unnamed.Logger16;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dianping.video.log.VideoLogger;
import com.dianping.video.manager.Camera1Controller;
import com.dianping.video.manager.Camera2Controller;
import com.dianping.video.manager.CapturePictureManager;
import com.dianping.video.manager.ICameraController;
import com.dianping.video.videofilter.gpuimage.Rotation;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

import unnamed.CameraSource;
import unnamed.CameraUtils2;
import unnamed.DeviceModelUtil;

/**
 * 录制视频的View，负责开始录制、停止录制
 */
public class DPVideoRecordView extends DPVideoBaseView {
    /**
     * Values for the type argument of setCameraController. Any value other than CAMERA2_TYPE gives
     * a Camera1 controller.
     */
    public static final int CAMERA_TYPE = 0;
    public static final int CAMERA2_TYPE = 1;
    /**
     * Redirect holder that PatchProxy checks at the top of each method. When it reports a
     * redirect, accessDispatch handles the call and the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int PREVIEW_RESOLUTION_WIDTH = 1280;
    public static int PREVIEW_RESOLUTION_HEIGHT = 720;
    private static final String TAG = "DPVideoRecordView";
    protected ICameraController mCameraController;
    private Camera.Size mFrontCameraMaxSize;
    /**
     * Output file for the next startRecord. setVideoPath only replaces it with a non-empty path,
     * and startMediaRecorder refuses to record while it is still empty.
     */
    private String mRecordVideoPath;
    private MediaRecorder mMediaRecorder;
    /**
     * Despite its name, startRecord passes this value to MediaRecorder as the audio sampling rate
     * in Hz.
     */
    private int bitrate;
    private int channels;
    private CapturePictureManager mCameraManager;
    /** Privacy key the camera controllers open the camera under. */
    private String mPreviewHostName;
    /**
     * Camera index handed to each new Camera1Controller. switchCamera updates it, so a controller
     * rebuilt later by init or setCameraController opens the camera last switched to.
     */
    protected int cameraId;
    private IPreviewCallback mPreviewCallback;
    /**
     * Becomes true on the first preview frame and false in releaseCamera. onDrawFrame on the GL
     * thread reads it to decide whether to draw.
     */
    private boolean isPreviewing;
    /**
     * Orientation hint written into the next recording. MediaRecorder accepts only 0, 90, 180 or
     * 270.
     */
    protected int mRotationDegree;
    /**
     * Latitude and longitude start outside the valid ranges, so recordings carry no location until
     * setLocation supplies in-range values.
     */
    protected float latitude;
    protected float longitude;

    static {
        // Runs once, when the class loads.
        PaladinResolver.register("3a23100eccedc228a2dded5e125839c8");
    }

    public DPVideoRecordView(Context context, AttributeSet attrs, String previewHostName) {
        super(context, attrs);
        // The constructor takes its normal path only when no patch redirect applies. On the
        // patched path none of the fields below are set and no controller is created.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "21df53801580b3b1d32e2d1a403bf519", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "21df53801580b3b1d32e2d1a403bf519");
        } else {
            // Defaults: mono audio at 44100 Hz, no orientation hint, and a location of 91/181 that
            // fails the range check in startRecord.
            bitrate = 44100;
            channels = 1;
            mRotationDegree = 0;
            latitude = 91f;
            longitude = 181f;
            // Created up front so stopRecord has a recorder to work with. releaseRecord sets it to
            // null, and startRecord builds a new one.
            mMediaRecorder = new MediaRecorder();
            // 收到预览帧后才开始正常绘制
            previewFrameCallBack = new ICameraController.PreviewFrameListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPreviewFrame(byte[] data, int width, int height) {
                    if (PatchProxy.isSupport(new Object[]{data, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "8acd816de1f67b0e45dd960432bb8292", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{data, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "8acd816de1f67b0e45dd960432bb8292");
                        return;
                    }
                    // The first frame from the controller marks the preview as live. onDrawFrame
                    // then stops only latching frames and draws through the base view.
                    isPreviewing = true;
                    if (mPreviewCallback != null) {
                        mPreviewCallback.onPreviewFrame(data);
                    }
                }
            };
            // cameraId is still 0 here, so the default Camera1 controller opens camera index 0.
            setCameraController(CAMERA_TYPE, previewHostName);
        }
    }

    public void setCameraController(int type, String previewHostName) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "9a0f69cef2e53cbe8d9d35826750cbaa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "9a0f69cef2e53cbe8d9d35826750cbaa");
            return;
        }
        // Saved even on the Camera1 path, because init uses it when it has to rebuild a Camera1
        // controller.
        mPreviewHostName = previewHostName;
        // Camera2 is chosen only when all three checks pass: the caller asked for it, CameraUtils2
        // reports full support, and the SDK is above M, meaning API 24 or later. Otherwise a
        // Camera1 controller is built on the current cameraId.
        if (type == CAMERA2_TYPE && CameraUtils2.hasFullCamera2Support(getContext(), previewHostName) && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            mCameraController = new Camera2Controller(getContext(), previewHostName);
        } else {
            mCameraController = new Camera1Controller(getContext(), mPreviewHostName);
            ((Camera1Controller) mCameraController).setCameraId(cameraId);
        }
    }

    public void setVideoPath(String videoPath) {
        if (PatchProxy.isSupport(new Object[]{videoPath}, this, changeQuickRedirect, false, "894977c0aa7a21a7b5bef16f10e2966f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{videoPath}, this, changeQuickRedirect, false, "894977c0aa7a21a7b5bef16f10e2966f");
            return;
        }
        // An empty or null path is ignored, so any earlier path stays in effect.
        if (TextUtils.isEmpty(videoPath))
            return;

        mRecordVideoPath = videoPath;
    }


    /**
     * Returns true only when the camera is open and the recorder actually started. Call it after
     * setVideoPath and after any setParams, setLocation or setRotationDegree that should apply to
     * this recording.
     */
    public boolean startRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6120420ad52667f55ef942d79c8504b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6120420ad52667f55ef942d79c8504b");
        }
        // Re-binds the controller to the surface texture and restarts the preview, so recording
        // can start even after onPause released the camera.
        init();

        if (!mCameraController.isCameraOpened()) return false;
        // Replaces a recorder that releaseRecord or a previous onPause set to null.
        if (mMediaRecorder == null) mMediaRecorder = new MediaRecorder();

        // Example: the default 91/181 fails this check and no location is written, while
        // 31.2/121.5 passes and is tagged on the file.
        if (latitude <= 90 && latitude >= -90 && longitude <= 180 && longitude >= -180) {
            mMediaRecorder.setLocation(latitude, longitude);
        }
        return startMediaRecorder(mRecordVideoPath, mRotationDegree, channels, bitrate);
    }

    /**
     * Records the Camera1 preview camera with MediaRecorder: microphone audio at the given
     * channels and sampling rate, video at the preview size. Camera2 has no camera to hand to
     * MediaRecorder, so it gives false, as does any failure to start.
     */
    private boolean startMediaRecorder(String path, int rotationDegree, int audioChannels, int samplingRate) {
        // Only a Camera1 controller exposes a Camera object. With Camera2 the source is null and
        // the method gives false without touching the recorder.
        CameraSource source = mCameraController instanceof Camera1Controller ? ((Camera1Controller) mCameraController).getCamera() : null;
        if (source == null || source.getCamera() == null || TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            Camera camera = source.getCamera();
            // The camera must be unlocked before MediaRecorder.setCamera so the recorder's process
            // can use it.
            camera.unlock();
            mMediaRecorder.setCamera(camera);
            // This order is required by MediaRecorder's state machine: sources first, then the
            // output format, then the channel, rate, encoder, size and file settings, and finally
            // prepare and start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioChannels(audioChannels);
            mMediaRecorder.setAudioSamplingRate(samplingRate);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The video size comes from getVideoWidth and getVideoHeight, which read from the
            // controller.
            mMediaRecorder.setVideoSize(getVideoWidth(), getVideoHeight());
            // A degree value other than 0, 90, 180 or 270 throws IllegalArgumentException here.
            // That lands in the catch below and the method gives false.
            mMediaRecorder.setOrientationHint(rotationDegree);
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            return true;
        } catch (Exception e) {
            Logger16.getInstance().e(DPVideoRecordView.class, TAG, "startMediaRecorder: " + e);
            // reset returns the recorder to its initial state so the next startRecord can
            // configure it again. Locking the camera hands it back to the app. A failure to lock
            // is ignored so the method still gives false.
            mMediaRecorder.reset();
            try {
                source.getCamera().lock();
            } catch (RuntimeException ignored) {
            }
            return false;
        }
    }

    /**
     * Stored only. They take effect at the next startRecord, where channels becomes the audio
     * channel count and bitrate the sampling rate.
     */
    public void setParams(int channels, int bitrate) {
        this.channels = channels;
        this.bitrate = bitrate;
    }

    public void setExpectSize(int expectWidth, int expectHeight) {
        if (PatchProxy.isSupport(new Object[]{expectWidth, expectHeight}, this, changeQuickRedirect, false, "7106da69756b1ca0a07f2f144ef059c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{expectWidth, expectHeight}, this, changeQuickRedirect, false, "7106da69756b1ca0a07f2f144ef059c8");
            return;
        }
        // Passed straight to the controller's preview size. The controller decides what it
        // actually uses.
        mCameraController.setPreviewSize(expectWidth, expectHeight);
    }

    /**
     * Values outside ±90 latitude or ±180 longitude switch location tagging off for the next
     * recording instead of failing.
     */
    public void setLocation(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * 使用Camera1实现时返回其Camera对象，否则返回null
     *
     * @return Camera对象
     */
    @Deprecated
    public Camera getCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3de5cbb66ffd5c8b00b952cda01eb2c", 4611686018427387904L)) {
            return (Camera) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3de5cbb66ffd5c8b00b952cda01eb2c");
        }
        // With a Camera2 controller, or a Camera1 controller whose camera is not open, the result
        // is null.
        CameraSource source = (mCameraController instanceof Camera1Controller) ? ((Camera1Controller) mCameraController).getCamera() : null;
        return source == null ? null : source.getCamera();
    }

    /**
     * 停止视频录制时调用
     */
    public boolean stopRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a583666afe2edeaf013123cdec9966b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a583666afe2edeaf013123cdec9966b");
        }
        // Listeners and the preview display are cleared before stop so no callbacks arrive during
        // teardown.
        try {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            // stop throws if the recorder never started or captured no data, and the catch turns
            // this into false. After releaseRecord the recorder is null, and the resulting
            // NullPointerException also ends in false.
            mMediaRecorder.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 当需要退出视频录制页时调用
     */
    public void exitRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8f865e55b6d4bf7438c2a3980472104", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8f865e55b6d4bf7438c2a3980472104");
            return;
        }
        // The recorder is stopped and released first, because startMediaRecorder handed it the
        // camera. Only then does the controller release the camera.
        stopRecord();
        releaseRecord();
        releaseCamera();
    }

    /**
     * 获取本次录制的视频所存在本地的地址
     *
     * @return 视频地址
     */
    public String getRecordVideoPath() {
        // Returns the last non-empty path given to setVideoPath. The file exists only if a
        // recording to that path was started and stopped.
        return mRecordVideoPath;
    }

    /**
     * 录制界面被切到后台时调用
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac969760c86d11904a85c8e1f0f5b65c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac969760c86d11904a85c8e1f0f5b65c");
            return;
        }
        super.onPause();
        // getCameraManager builds the manager if needed, so this call is safe before any picture
        // was taken. Cancelling first stops a capture from running on a camera that is about to be
        // released.
        getCameraManager().cancelCapture();
        // The recorder is released without stopRecord, so a recording still running at pause time
        // is not finalized through stop.
        releaseRecord();
        Logger16.getInstance().log(DPVideoRecordView.class, TAG, "releaseCamera start");
        releaseCamera();
        Logger16.getInstance().log(DPVideoRecordView.class, TAG, "releaseCamera end");
    }

    /**
     * 拍摄视频的宽度
     *
     * @return 视频的宽度
     */
    @Override
    public int getVideoWidth() {
        // startMediaRecorder passes this value to MediaRecorder.setVideoSize as the width.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5de68804c6f084d910571824bfc183ad", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5de68804c6f084d910571824bfc183ad");
        }
        return mCameraController.getDisplayOrientation();
    }

    /**
     * 拍摄视频的高度
     *
     * @return 视频的高度
     */
    @Override
    public int getVideoHeight() {
        // startMediaRecorder passes this value to MediaRecorder.setVideoSize as the height.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09ebe1a7a315445692511244539db08f", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09ebe1a7a315445692511244539db08f");
        }
        return mCameraController.getFlashMode();
    }


    @Override
    public void onSurfaceInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8d248f6b01c68aec659a5cda9ac3a2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8d248f6b01c68aec659a5cda9ac3a2f");
            return;
        }
        // The GL surface and mSurfaceTexture exist at this point, which init needs to attach the
        // preview.
        init();
    }

    /**
     * 获取前置摄像头的最大尺寸
     */
    @Deprecated
    public Camera.Size getFrontCameraMaxSize() {
        return mFrontCameraMaxSize;
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7bfb5648e339cd52611becf87391edd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7bfb5648e339cd52611becf87391edd");
            return;
        }
        // Rebuilds a Camera1 controller only when none exists, for example when a patch redirect
        // skipped the constructor body. It keeps the saved host name and camera index.
        if (mCameraController == null) {
            mCameraController = new Camera1Controller(getContext(), mPreviewHostName);
            ((Camera1Controller) mCameraController).setCameraId(cameraId);
        }

        // mRotation must match the current camera before frames are drawn.
        makeSureRotation();
        Logger16.getInstance().log(DPVideoRecordView.class, TAG, "initCamera start");

        // The texture is attached before startPreview so the camera has a target from its first
        // frame. The frame listener is set last so that it flips isPreviewing.
        mCameraController.setPreviewTexture(mSurfaceTexture);
        mCameraController.startPreview();

        mCameraController.setPreviewFrameListener(previewFrameCallBack);
    }

    public void switchCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d443dc228c539330bac32b014760c8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d443dc228c539330bac32b014760c8a");
            return;
        }
        // After the controller switches, the flip, the cached cameraId and the rotation are all
        // refreshed so that drawing and any later rebuilt controller match the new camera.
        mCameraController.switchCamera();
        if (mCameraController.isFrontCamera()) {
            // Front camera: one device model detected by DeviceModelUtil is flipped on the first
            // axis, and every other device on the second. The back camera is not flipped.
            if (DeviceModelUtil.isNexus6P()) {
                flipVideo(true, false);
            } else {
                flipVideo(false, true);
            }
        } else {
            flipVideo(false, false);
        }
        cameraId = mCameraController.getCameraIndex();

        makeSureRotation();
    }

    /**
     * Set once in the constructor and attached to the controller in each init call.
     */
    private ICameraController.PreviewFrameListener previewFrameCallBack;

    @Override
    public void onDrawFrame(GL10 gl) {
        if (PatchProxy.isSupport(new Object[]{gl}, this, changeQuickRedirect, false, "dfdab6182bbc5c83284e47cf2dcbcd3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{gl}, this, changeQuickRedirect, false, "dfdab6182bbc5c83284e47cf2dcbcd3c");
            return;
        }
        // Until the first preview frame, the frame is only latched with updateTexImage and nothing
        // is drawn. A RuntimeException from the texture is logged instead of ending the GL
        // callback.
        if (!isPreviewing) {
            try {
                mSurfaceTexture.updateTexImage();
            } catch (RuntimeException e) {
                Logger16.getInstance().log(DPVideoRecordView.class, com.dianping.util.exception.ExceptionUtils.getStackTraceString(e));
            }
        } else {
            super.onDrawFrame(gl);
        }
    }

    public int getCameraId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec42c4679dea2dd8d5e31d97608a2cb3", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec42c4679dea2dd8d5e31d97608a2cb3");
        }
        // Reads the index from the controller, not the cached cameraId field.
        return mCameraController.getCameraIndex();
    }

    private void makeSureRotation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71f538a44697e04454208bd824c97ebe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71f538a44697e04454208bd824c97ebe");
            return;
        }
        // Front camera frames are drawn at 270 degrees and back camera frames at 90. The one
        // device model detected by DeviceModelUtil also uses 270 for the back camera.
        if (mCameraController.isFrontCamera()) {
            mRotation = Rotation.ROTATION_270;
        } else {
            mRotation = Rotation.ROTATION_90;
            if (DeviceModelUtil.isNexus5X()) {
                mRotation = Rotation.ROTATION_270;
            }
        }
    }

    /**
     * 设置预览回调
     */
    public void setPreviewCallback(IPreviewCallback previewCallback) {
        // Called from the controller's frame callback with each raw frame. Setting null stops the
        // forwarding.
        this.mPreviewCallback = previewCallback;
    }

    /**
     * 设置视频旋转角度
     *
     * @param degree 旋转角度
     */
    public void setRotationDegree(int degree) {
        // Stored for the next startRecord. It does not change a recording already running.
        mRotationDegree = degree;
    }

    public void releaseCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff0017a4dcf5eb707c9a01831c8ea24a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff0017a4dcf5eb707c9a01831c8ea24a");
            return;
        }
        // Clearing isPreviewing makes onDrawFrame go back to latching frames only, until init
        // restarts the preview and a new frame arrives.
        if (mCameraController != null) {
            mCameraController.release2();
            isPreviewing = false;
        }
    }

    private void releaseRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54f65381bba6ecccf6e4d3a3ede4a010", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54f65381bba6ecccf6e4d3a3ede4a010");
            return;
        }
        // A second call, or a call after onPause, returns here because the field is already null.
        if (mMediaRecorder == null)
            return;

        mMediaRecorder.setOnErrorListener(null);
        try {
            // The field is cleared only after release succeeds. If release throws, the old
            // recorder stays referenced and stopRecord or releaseRecord can be tried on it again.
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public CapturePictureManager getCameraManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce387d4a99e72002a6925feadf2a03d5", 4611686018427387904L)) {
            return (CapturePictureManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce387d4a99e72002a6925feadf2a03d5");
        }
        // Built lazily with the application context. It is re-bound to the current controller on
        // every call, so it follows a controller swapped by setCameraController.
        if (mCameraManager == null) {
            mCameraManager = new CapturePictureManager(getContext().getApplicationContext());
        }
        mCameraManager.setCameraController(mCameraController);
        return mCameraManager;
    }

    public void takePicture(CapturePictureManager.PhotoParams photoParams, CapturePictureManager.CaptureListener captureListener) {
        if (PatchProxy.isSupport(new Object[]{photoParams, captureListener}, this, changeQuickRedirect, false, "7fdc13e27986d6d4a3892b6d0a913cff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{photoParams, captureListener}, this, changeQuickRedirect, false, "7fdc13e27986d6d4a3892b6d0a913cff");
            return;
        }
        // Works with either controller type. The deprecated overloads below capture only with a
        // Camera1 controller and otherwise do nothing.
        if (mCameraController != null)
            getCameraManager().startCapture(photoParams, captureListener);
    }

    @Deprecated
    public void takePicture(String path, CapturePictureManager.CaptureListener callback) {
        if (PatchProxy.isSupport(new Object[]{path, callback}, this, changeQuickRedirect, false, "69354f809b9afbaf26efc823c7f5255e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, callback}, this, changeQuickRedirect, false, "69354f809b9afbaf26efc823c7f5255e");
            return;
        }
        if (mCameraController instanceof Camera1Controller)
            getCameraManager().startCapture(photoParams(path, null), callback);
    }

    @Deprecated
    public void takePicture(String path, CapturePictureManager.CaptureListener callback, String name) {
        if (PatchProxy.isSupport(new Object[]{path, callback, name}, this, changeQuickRedirect, false, "83245f7e67fa9161438306ae27cdead0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, callback, name}, this, changeQuickRedirect, false, "83245f7e67fa9161438306ae27cdead0");
            return;
        }
        if (mCameraController instanceof Camera1Controller)
            getCameraManager().startCapture(photoParams(path, name), callback);
    }

    @Deprecated
    public void takePicture(String path, CapturePictureManager.CaptureListener callback, String name, float sizeRate) {
        if (PatchProxy.isSupport(new Object[]{path, callback, name, new Float(sizeRate)}, this, changeQuickRedirect, false, "46017172e5b9d0180ebf02b9420c5ebe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, callback, name, new Float(sizeRate)}, this, changeQuickRedirect, false, "46017172e5b9d0180ebf02b9420c5ebe");
            return;
        }
        if (mCameraController instanceof Camera1Controller)
            getCameraManager().startCapture(photoParams(path, name), callback);
    }

    @Deprecated
    public void takePicture(String path, String fileName, CapturePictureManager.CaptureListener callback) {
        if (PatchProxy.isSupport(new Object[]{path, fileName, callback}, this, changeQuickRedirect, false, "7947887d2ae20a0e62e9cdb40c43b935", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, fileName, callback}, this, changeQuickRedirect, false, "7947887d2ae20a0e62e9cdb40c43b935");
            return;
        }
        if (mCameraController instanceof Camera1Controller)
            getCameraManager().startCapture(photoParams(path, fileName), callback);
    }

    /**
     * Example: path "dir" with name "a.jpg" gives photoPath "dir/a.jpg". A null or empty name uses
     * the path unchanged as the file path.
     */
    private static CapturePictureManager.PhotoParams photoParams(String path, String name) {
        CapturePictureManager.PhotoParams params = new CapturePictureManager.PhotoParams();
        params.photoPath = TextUtils.isEmpty(name) ? path : new File(path, name).getPath();
        return params;
    }

    /**
     * Receives each preview frame's bytes as the controller passed them, without the width and
     * height.
     */
    public interface IPreviewCallback {
        void onPreviewFrame(byte[] data);
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, "ca9d0ba5149c2bb4cbffa2e14c5228b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, false, "ca9d0ba5149c2bb4cbffa2e14c5228b4");
            return;
        }
        super.setSurfaceSize(width, height);
    }

    public void setZoom(float zoom) {
        if (PatchProxy.isSupport(new Object[]{new Float(zoom)}, this, changeQuickRedirect, false, "87295cb8d2a80fa28e9855dc72665289", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(zoom)}, this, changeQuickRedirect, false, "87295cb8d2a80fa28e9855dc72665289");
            return;
        }
        // Camera1 zoom goes through the capture manager, and any other controller is zoomed
        // directly.
        if (mCameraController instanceof Camera1Controller)
            getCameraManager().setZoom(zoom);
        else {
            mCameraController.setZoom(zoom);
        }
    }

    public float getZoom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9551d2e348d0126b6bda6819251c122d", 4611686018427387904L)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9551d2e348d0126b6bda6819251c122d");
        }
        if (mCameraController instanceof Camera1Controller)
            return getCameraManager().getZoomRatio();
        else {
            // Camera2Controller returns the current zoom from getMaxZoom; its getZoom is the exposure.
            return mCameraController.getMaxZoom();
        }
    }

    public void setExposureCompensation(float exposureCompensation) {
        if (PatchProxy.isSupport(new Object[]{new Float(exposureCompensation)}, this, changeQuickRedirect, false, "00ecc4c299a0a0e5f1df190e24ea6183", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(exposureCompensation)}, this, changeQuickRedirect, false, "00ecc4c299a0a0e5f1df190e24ea6183");
            return;
        }
        // Camera1 input is clamped to 0..1 before it reaches the manager, so 1.5 becomes 1 and
        // -0.2 becomes 0. Other controllers get the value unclamped.
        if (mCameraController instanceof Camera1Controller) {
            if (exposureCompensation > 1f) {
                exposureCompensation = 1f;
            } else if (exposureCompensation < 0f) {
                exposureCompensation = 0f;
            }
            getCameraManager().setExposure(exposureCompensation);
        } else {
            mCameraController.setExposureCompensation(exposureCompensation);
        }
    }

    public float getExposureCommpensation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8912afba9733d14d11c678243329f7f6", 4611686018427387904L)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8912afba9733d14d11c678243329f7f6");
        }
        // Camera1 gives the manager's exposure progress. Other controllers are read through
        // getZoom.
        if (mCameraController instanceof Camera1Controller)
            return getCameraManager().getExposureProgress();
        else {
            return mCameraController.getZoom();
        }
    }

    public void setPicSizeRate(float rate) {
        if (PatchProxy.isSupport(new Object[]{new Float(rate)}, this, changeQuickRedirect, false, "ce0f8475ee8fb454b769c42bd654d896", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(rate)}, this, changeQuickRedirect, false, "ce0f8475ee8fb454b769c42bd654d896");
            return;
        }
        // Each picture setting below is dropped without effect when there is no controller.
        if (mCameraController == null) return;
        getCameraManager().setRatio(rate);
    }

    public void setPicSize(int pictureWidth, int pictureHeight, int vpStartWidth, int vpStartHeight, int showWidth, int showHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pictureWidth), new Integer(pictureHeight), new Integer(vpStartWidth), new Integer(vpStartHeight), new Integer(showWidth), new Integer(showHeight)}, this, changeQuickRedirect, false, "82afd2dae90c373f6f23264785af3a07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pictureWidth), new Integer(pictureHeight), new Integer(vpStartWidth), new Integer(vpStartHeight), new Integer(showWidth), new Integer(showHeight)}, this, changeQuickRedirect, false, "82afd2dae90c373f6f23264785af3a07");
            return;
        }
        if (mCameraController == null) return;
        // The rect runs from the start point to start plus the shown size. Example: start (0,100)
        // with a 720x720 view gives Rect(0,100,720,820), applied against a pictureWidth x
        // pictureHeight picture.
        getCameraManager().setCropRect(new android.graphics.Rect(vpStartWidth, vpStartHeight, vpStartWidth + showWidth, vpStartHeight + showHeight), pictureWidth, pictureHeight);
    }

    /**
     * Crops taken pictures to the rectangle cropLeft..cropRight x cropTop..cropBottom of a preview
     * viewWidth x viewHeight in size.
     */
    public void setPictureCropParams(int cropLeft, int cropTop, int cropRight, int cropBottom, int viewWidth, int viewHeight) {
        if (mCameraController == null) return;
        // The manager takes the edges in top, bottom, left, right order, so they are reordered
        // from this method's left, top, right, bottom parameters.
        getCameraManager().setCropParams(cropTop, cropBottom, cropLeft, cropRight, viewWidth, viewHeight);
    }

    public void setPictureRotationDegree(int rotationDegree) {
        if (PatchProxy.isSupport(new Object[]{new Integer(rotationDegree)}, this, changeQuickRedirect, false, "22f63782372155d89d745fd76685ddff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rotationDegree)}, this, changeQuickRedirect, false, "22f63782372155d89d745fd76685ddff");
            return;
        }
        // Sets the orientation of captured pictures only. Video orientation comes from
        // setRotationDegree.
        getCameraManager().setCaptureOrientation(rotationDegree);
    }

    public void switchShootingMode(int shootingMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(shootingMode)}, this, changeQuickRedirect, false, "88f20e0eaad84c43cb10aa6ca2dd0c49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(shootingMode)}, this, changeQuickRedirect, false, "88f20e0eaad84c43cb10aa6ca2dd0c49");
            return;
        }
        // Applies the focus mode and reopens the Camera1 camera. setShootingMode below sets the
        // mode without reopening. Both do nothing with a Camera2 controller.
        if (mCameraController instanceof Camera1Controller) ((Camera1Controller) mCameraController).setFocusModeAndReopen(shootingMode);
    }

    public void setShootingMode(int shootingMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(shootingMode)}, this, changeQuickRedirect, false, "b3c81101baba61cf7816242945a9f240", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(shootingMode)}, this, changeQuickRedirect, false, "b3c81101baba61cf7816242945a9f240");
            return;
        }
        if (mCameraController instanceof Camera1Controller) ((Camera1Controller) mCameraController).setFocusMode(shootingMode);
    }

    public void setFlashMode(int flashMode) {
        if (PatchProxy.isSupport(new Object[]{flashMode}, this, changeQuickRedirect, false, "ed7b55abc2ff5182c58ed400f0538e90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flashMode}, this, changeQuickRedirect, false, "ed7b55abc2ff5182c58ed400f0538e90");
            return;
        }
        mCameraController.setFlashMode(flashMode);
    }

    public boolean isInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "738eee29f3e1f385e7bffc6fb6b0c152", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "738eee29f3e1f385e7bffc6fb6b0c152");
        }
        // True once the controller reports an open camera. startRecord checks the same condition.
        return mCameraController.isCameraOpened();
    }

    public int getCameraPreviewWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f54e31c5face275a432d2a193e8ce768", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f54e31c5face275a432d2a193e8ce768");
        }
        return mCameraController.getDisplayOrientation();
    }

    public int getCameraPreviewHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bf7a6b42b6b4ed42c6b771905e93d22", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bf7a6b42b6b4ed42c6b771905e93d22");
        }
        return mCameraController.getFlashMode();
    }

    public void focusOnTouch(MotionEvent event, int width, int height, boolean needFocus) {
        if (PatchProxy.isSupport(new Object[]{event, new Integer(width), new Integer(height), new Boolean(needFocus)}, this, changeQuickRedirect, false, "a4c3423cbfb23ccc8790f17b9b68bc67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event, new Integer(width), new Integer(height), new Boolean(needFocus)}, this, changeQuickRedirect, false, "a4c3423cbfb23ccc8790f17b9b68bc67");
            return;
        }
        // The view width and height are passed along so the controller can map the touch point
        // onto the preview.
        mCameraController.handleTouch(event, width, height, needFocus);
    }

}
