/*
 * Drives an Android camera as a preview surface that can also record video and take still
 * pictures. init or initCamera opens the camera and picks preview and picture sizes for the
 * current shooting mode. It then binds the preview to the base class's SurfaceTexture and
 * registers this view for preview frames. The first frame turns drawing on and starts an
 * orientation listener, whose debounced result goes to the camera manager as the picture rotation.
 * startRecord unlocks the camera into a MediaRecorder built from a camcorder profile or fixed
 * defaults, and stopRecord, releaseRecord and releaseCamera take things down in that order. The
 * flag bIsInit gates most setters, which forward to a lazily created MCCameraManager that is
 * rebound to the current camera on each access.
 */
package com.meituan.doraemon.api.media.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.OrientationEventListener;

import com.dianping.video.videofilter.gpuimage.Rotation;
import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import unnamed.AudioRecorder;
import unnamed.CameraSource;
import unnamed.DisplayUtils2;
import unnamed.StackTraceUtil;

/**
 * Camera preview view that records video or captures pictures, and receives raw preview frames
 * itself as the Camera.PreviewCallback.
 */
public class MCVideoRecordView extends MCBaseSurfaceView implements Camera.PreviewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "MCVideoRecordView";
    /**
     * initMediaRecorderParams may append .3gp or .mp4 to this value, so the path returned by
     * stopRecord can differ from the one passed to startRecord.
     */
    public String mRecordVideoPath;//视频储存地址
    public CameraSource mCamera;
    /**
     * Holds Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT; switchCamera toggles it
     * and every camera open reads it.
     */
    public int cameraId;
    /**
     * Target aspect ratio for size picking, 16/9 ≈ 1.778, matched within 0.2 by equalSizeRate.
     */
    public static final float PICSIZERATE = 16f / 9;
    /**
     * Static, so shared by every instance. setVideoCameraParams overwrites these with the chosen
     * preview size, and getVideoWidth and getVideoHeight report them.
     */
    public static int PREVIEW_RESOLUTION_WIDTH = 1280;
    public static int PREVIEW_RESOLUTION_HEIGHT = 720;
    public AudioRecorder mMediaRecorder;
    /**
     * Preferred size; getPropPicSize returns an exact match of it before trying any ratio
     * matching.
     */
    public int mExpectWidth = 1280;
    public int mExpectHeight = 720;
    public static final int VIDEO_SHOOTING_MODE = 0;
    public static final int PICTURE_SHOOTING_MODE = 1;
    /**
     * Read by initCamera to choose between setVideoCameraParams and setPictureCameraParams.
     */
    public int mCurrentShootingMode = VIDEO_SHOOTING_MODE;
    /**
     * Told at most once per recording, on time-out or page pause, and then cleared.
     */
    public IRecordVideoListener recordVideoListener;
    /**
     * Device rotation in degrees, subtracted from the camera's base angle to form the recording
     * orientation hint.
     */
    public int mRotationDegree = 0;
    public MCCameraManager mCameraManager;
    public OrientationEventListener orientationEventListener;

    /**
     * The defaults lie outside the valid ranges (latitude ±90, longitude ±180), so no location is
     * written to a recording until setLocation supplies valid values.
     */
    public float latitude = 91, longitude = 181;
    public ICameraEventListener cameraEventListener;
    /**
     * True only after a camera was opened and configured successfully; most setters do nothing and
     * getters return 0 while it is false.
     */
    public boolean bIsInit = false;
    /**
     * Lets startOrientationEventListen, which runs on every preview frame, enable the listener
     * only once.
     */
    public boolean enableOrientationEvent;
    /**
     * Set by the first preview frame and cleared by releaseCamera; onDrawFrame renders through the
     * base class only while it is true.
     */
    public boolean isPreviewing;
    /**
     * Passed to Privacy when creating both the camera and the recorder.
     */
    public String mSceneToken;
    /**
     * Allocated once from the first preview size and handed to the camera on every open.
     */
    public byte[] mCallbackBuffer;
    public IPreviewCallback mPreviewCallback;
    /**
     * Kept even when no camera is open, and applied by setPictureCameraParams when the device
     * lists it as supported.
     */
    public String mCurrentFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Used only when no camcorder profile is found. channels goes to setAudioChannels and bitrate
     * to setAudioEncodingBitRate, each only when positive.
     */
    public int channels = 1, bitrate = 44100;

    public MCVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In every method here that has this check, PatchProxy.isSupport runs first; when it
        // returns true, accessDispatch handles the call and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 12723205)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 12723205);
            return;
        }
    }

    /**
     * Tells whether width/height lies within 0.2 of rate. With rate 16/9 ≈ 1.778: 1920x1080 gives
     * 1.778 and matches, 1280x768 gives 1.667 (difference 0.111) and matches, and 640x480 gives
     * 1.333 (difference 0.444) and fails.
     */
    private boolean equalSizeRate(Camera.Size s, float rate) {
        if (PatchProxy.isSupport(new Object[]{s, rate}, this, changeQuickRedirect, 1145685)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{s, rate}, this, changeQuickRedirect, 1145685);
        }
        boolean result = false;
        float r = (float) s.width / s.height;
        float dValue = Math.abs(r - rate);
        if (dValue < 0.2) { // 0.2 是误差值
            result = true;
        }
        return result;
    }

    /**
     * Returns the widest size whose ratio matches rate, or the widest size of all when none
     * matches. It sorts the caller's list in place, widest first, and an empty list makes
     * sizes.get(0) throw IndexOutOfBoundsException. Example with 4000x3000, 3840x2160 and
     * 1920x1080 at 16:9: 4000x3000 (1.333) fails, so 3840x2160 is returned.
     */
    private Camera.Size getPicMaxSize(List<Camera.Size> sizes, float rate) {
        if (PatchProxy.isSupport(new Object[]{sizes, rate}, this, changeQuickRedirect, 11483698)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{sizes, rate}, this, changeQuickRedirect, 11483698);
        }
        int i = 0;
        Collections.sort(sizes, new CameraSizeDescendComparator());
        for (Camera.Size s : sizes) {
            if (equalSizeRate(s, rate)) {
                break;
            }
            i++;
        }
        // i reaches the list size only when the loop ran to the end without a break.
        if (i == sizes.size()) {
            i = 0;// 如果没找到，选择尺寸最大的,取索引为0
        }
        return sizes.get(i);
    }

    /**
     * 获取合适的预览图片的大小  Preview和Picture大小不同
     */
    private Camera.Size getPropPicSize(List<Camera.Size> sizes, float rate, int minWidth) {
        if (PatchProxy.isSupport(new Object[]{sizes, rate, new Integer(minWidth)}, this, changeQuickRedirect, 8796788)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{sizes, rate, new Integer(minWidth)}, this, changeQuickRedirect, 8796788);
        }
        // The first pass keeps list order and returns an exact match of mExpectWidth x
        // mExpectHeight before any sorting. Otherwise the list is sorted in place by ascending
        // width, and the narrowest size at least minWidth wide within the ratio tolerance wins.
        // Example: expected 1000x500, sizes 640x360, 1280x720, 1920x1080; there is no exact match,
        // 640x360 is too narrow, so 1280x720 is returned.
        for (int i = 0; i < sizes.size(); i++) {
            Camera.Size s2 = sizes.get(i);
            if (s2.width == mExpectWidth && s2.height == mExpectHeight) {  //优先使用期望的尺寸
                return sizes.get(i);
            }
        }
        int i = 0;
        Collections.sort(sizes, new CameraSizeComparator());

        for (Camera.Size s : sizes) {
            if (s.width >= minWidth && equalSizeRate(s, rate)) {    // 取宽度不小于minWidth且比例相符的最小尺寸
                break;
            }
            i++;
        }
        // The fallback index 0 is, after the ascending sort, the narrowest size overall. An empty
        // list throws from sizes.get(0).
        if (i == sizes.size()) {
            i = 0;// 如果没找到，取索引为0
        }

        return sizes.get(i);
    }

    /**
     * Opens and configures the camera, stores the outcome in bIsInit and passes it to
     * onCameraInited whether it is true or false. makeSureRotation runs first so mRotation matches
     * cameraId before the camera is opened.
     */
    private boolean init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12665386)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12665386);
        }
        makeSureRotation();
        MCLog.logan(TAG, "initCamera start");
        boolean result = initCamera();
        MCLog.logan(TAG, "initCamera end ; result = " + result);
        bIsInit = result;
        if (cameraEventListener != null)
            cameraEventListener.onCameraInited(result);
        return result;
    }

    /**
     * Sets the base class's mRotation from cameraId: 90 for the back camera, or 270 when
     * hasCameraReverse is true, and 270 for the front camera. Any other id leaves mRotation
     * unchanged.
     */
    private void makeSureRotation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2029009)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2029009);
            return;
        }
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            mRotation = Rotation.ROTATION_90;
            if (CameraCompatibilityUtils.hasCameraReverse()) {
                mRotation = Rotation.ROTATION_270;
            }
        } else if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mRotation = Rotation.ROTATION_270;
        }
    }

    /**
     * Configures mMediaRecorder in the call order MediaRecorder requires: camera and listeners,
     * then sources, then the output format through setProfile or setOutputFormat, then encoders
     * and options, then the output file, with prepare last. mRecordVideoPath must be non-null,
     * since endsWith is called on it.
     */
    private void initMediaRecorderParams(int audioSamplingRate) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Integer(audioSamplingRate)}, this, changeQuickRedirect, 2771791)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(audioSamplingRate)}, this, changeQuickRedirect, 2771791);
            return;
        }
        // reset returns a reused recorder to its initial state before it is reconfigured.
        mMediaRecorder.reset();

        //设置预览的Camera
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                // On a recorder error the recorder is reset and the event listener is told the
                // camera stopped.
                mr.reset();
                if (cameraEventListener != null)
                    cameraEventListener.onCameraStop();
                MCLog.codeLog(TAG, "OnErrorListener what = " + what + "  extra = " + extra);
            }
        });
        mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Info code 800 is handled as the recording timing out. Recording stops and the
                // record listener is told once, with reason "time out"; listener and path are then
                // cleared so a later onPause does not report the same recording again.
                if (what == 800) {
                    stopRecord();
                    if (recordVideoListener != null) {
                        recordVideoListener.onRecordVideoStopped("time out", mRecordVideoPath);
                        recordVideoListener = null;
                        mRecordVideoPath = null;
                    }
                }
                MCLog.logan(TAG, "OnInfoListener what = " + what + "  extra = " + extra);
            }
        });

        // 设置from为MediaRecorder.VideoSource.CAMERA
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // A null profile selects the fixed-default branch below: MPEG-4, H.264, AAC, 24 fps and a
        // 32 * 1024 * 1024 video bit rate.
        final CamcorderProfile profile = CameraUtils.getSuitableCamcorderProfile();

        if (profile != null) {
            mMediaRecorder.setProfile(profile);

            // 32 * 1024 * 1024 = 33,554,432 bits per second. A profile above that is capped, and
            // lower ones keep their own rate.
            if (profile.videoBitRate > 32 * 1024 * 1024)
                mMediaRecorder.setVideoEncodingBitRate(32 * 1024 * 1024); // 码率上限为32M

            if (profile.videoFrameRate > 24) {
                mMediaRecorder.setVideoFrameRate(24);
            }

            // The extension follows the container. With a THREE_GPP profile "clip" becomes
            // "clip.3gp"; any other profile, or none, gives "clip.mp4". A path that already ends
            // in the matching extension is kept.
            if (profile.fileFormat == MediaRecorder.OutputFormat.THREE_GPP) {
                if (!mRecordVideoPath.endsWith(".3gp")) {
                    mRecordVideoPath = mRecordVideoPath + ".3gp";
                }
            } else {
                if (!mRecordVideoPath.endsWith(".mp4")) {
                    mRecordVideoPath = mRecordVideoPath + ".mp4";
                }
            }
        } else {
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (!mRecordVideoPath.endsWith(".mp4")) {
                mRecordVideoPath = mRecordVideoPath + ".mp4";
            }

            if (channels > 0)
                mMediaRecorder.setAudioChannels(channels);
            if (bitrate > 0)
                mMediaRecorder.setAudioEncodingBitRate(bitrate);

            mMediaRecorder.setVideoFrameRate(24);
            mMediaRecorder.setVideoEncodingBitRate(32 * 1024 * 1024);
        }

        // Base angle per camera: front 270, or 90 when hasFrontCameraReverse is true; back 90, or
        // 270 when hasCameraReverse is true.
        int orientationHint;

        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientationHint = CameraCompatibilityUtils.hasFrontCameraReverse() ? 90 : 270;
        } else {
            orientationHint = CameraCompatibilityUtils.hasCameraReverse() ? 270 : 90;
        }

        // Subtracts the device rotation and wraps into 0..359. Back camera 90 with mRotationDegree
        // 90 gives 0, front 270 with 90 gives 180, and 90 with 180 gives (90 - 180 + 360) % 360 =
        // 270.
        orientationHint = (orientationHint - mRotationDegree + 360) % 360;

        mMediaRecorder.setOrientationHint(orientationHint);

        // Encoders are set only in the default branch because setProfile has already chosen them.
        if (profile == null) {
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }

        // Zero or a negative value keeps the sampling rate from the profile or the recorder's
        // default.
        if (audioSamplingRate > 0)
            mMediaRecorder.setAudioSamplingRate(audioSamplingRate);

        /* 设置视频经纬度 */
        if (latitude <= 90 && latitude >= -90 && longitude <= 180 && longitude >= -180) {
            mMediaRecorder.setLocation(latitude, longitude);
        }

        mMediaRecorder.setOutputFile(mRecordVideoPath);

        // prepare may throw IOException, which passes through initRecord to the catch in
        // startRecord.
        mMediaRecorder.prepare();
    }

    /**
     * Returns false only when no camera is open. Otherwise it unlocks the camera so MediaRecorder
     * can use it, and on first use creates the recorder through Privacy.createMediaRecorder with
     * the scene token. A RuntimeException from either call is reported through onCameraError and
     * logged, yet configuration still goes ahead. Exceptions from initMediaRecorderParams reach
     * the caller.
     */
    private boolean initRecord(int audioSamplingRate) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Integer(audioSamplingRate)}, this, changeQuickRedirect, 8330312)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(audioSamplingRate)}, this, changeQuickRedirect, 8330312);
        }
        if (mCamera == null)
            return false;

        try {
            mCamera.unlock();
            if (mMediaRecorder == null) {
                mMediaRecorder = Privacy.createMediaRecorder(mSceneToken);
            }
        } catch (RuntimeException e) {
            if (cameraEventListener != null)
                cameraEventListener.onCameraError();
            MCLog.codeLog(TAG, e);
        }
        initMediaRecorderParams(audioSamplingRate);
        return true;
    }

    /**
     * Detaches both listeners before release so no callback reaches this view afterwards, then
     * nulls the field, which lets startRecord create a new recorder. Exceptions are swallowed; if
     * release throws, the field stays set.
     */
    private void releaseRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15687869)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15687869);
            return;
        }
        if (mMediaRecorder == null)
            return;

        try {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (Exception e) {

        }
    }

    /**
     * Configures the open camera for video. It logs the supported preview and picture sizes, and
     * in debug builds the frame rates and fps ranges. It picks both sizes with getPropPicSize at
     * 16:9 with a minimum width of 1280, stores the preview size in the static fields, and prefers
     * continuous-video focus over auto focus. Without a camera it does nothing; with unreadable
     * parameters it only logs.
     */
    private void setVideoCameraParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14591663)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14591663);
            return;
        }
        if (mCamera != null) {
            Camera.Parameters params = CameraUtils.getCameraParameters(mCamera);
            if (params == null) {
                MCLog.codeLog(TAG, "setVideoCameraParams fail ,params is null");
                return;
            }
            List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
            for (Camera.Size size : supportedPreviewSizes) {
                MCLog.i("supportPreviewSize", "width :" + size.width + "    height : " + size.height + "    rate  :" + (size.width * 1.0f / size.height));
            }
            List<Camera.Size> supportePictureSizes = params.getSupportedPictureSizes();
            for (Camera.Size size : supportePictureSizes) {
                MCLog.i("supportPictureSize", "width :" + size.width + "    height : " + size.height + "    rate  :" + (size.width * 1.0f / size.height));
            }

            if (APIEnviroment.getInstance().isDebug()) {
                List<Integer> frameRates = params.getSupportedPreviewFrameRates();
                Iterator<Integer> it = frameRates.iterator();
                while (it.hasNext()) {
                    MCLog.i(TAG, "preview frame rate:" + it.next());
                }

                List<int[]> fpsRanges = params.getSupportedPreviewFpsRange();
                for (int index = 0; index < fpsRanges.size(); index++) {
                    int[] rate = fpsRanges.get(index);
                    MCLog.i(TAG, "==============================");
                    for (int i = 0; i < rate.length; i++) {
                        MCLog.i(TAG, "preview fps:" + rate[i]);
                    }
                }
            }

            // Both lists are sorted in place by getPropPicSize unless an exact expected size is
            // found.
            Camera.Size suitableSize = getPropPicSize(supportedPreviewSizes, PICSIZERATE, 1280);

            Camera.Size PictureSuitableSize
                    = getPropPicSize(supportePictureSizes, PICSIZERATE, 1280);
            PREVIEW_RESOLUTION_WIDTH = suitableSize.width;
            PREVIEW_RESOLUTION_HEIGHT = suitableSize.height;
            int pictureWidth = PictureSuitableSize.width;
            int pictureHeight = PictureSuitableSize.height;
            params.setPreviewSize(PREVIEW_RESOLUTION_WIDTH, PREVIEW_RESOLUTION_HEIGHT);
            params.setPictureSize(pictureWidth, pictureHeight);
            String sizeTip = String.format("PreviewSize Width %dx Height %d", pictureWidth, pictureHeight);

            // When neither focus mode is supported, the camera keeps its current focus mode.
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            CameraUtils.setCameraParams(mCamera, params);
        }
    }

    /**
     * Stops recording, then frees the recorder and the camera. Unlike onPause it does not notify
     * recordVideoListener.
     */
    public void exitRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14435948)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14435948);
            return;
        }
        stopRecord();
        releaseRecord();
        releaseCamera();
    }

    /**
     * Creates the manager once with the application context. Every call then rebinds it to the
     * current camera, screen size and cameraId, so callers act on the camera that is open now.
     * releaseCamera drops the instance, so the first call after a release builds a fresh one.
     */
    public MCCameraManager getCameraManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1680413)) {
            return (MCCameraManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1680413);
        }
        if (mCameraManager == null) {
            mCameraManager = new MCCameraManager(getContext().getApplicationContext());
        }
        mCameraManager.setCamera(mCamera);
        mCameraManager.setDevicesPixels(DisplayUtils2.getScreenWidth(getContext()), DisplayUtils2.getScreenHeight(getContext()));
        mCameraManager.setCameraID(cameraId);
        return mCameraManager;
    }

    /**
     * Returns 0 unless a camera is open and bIsInit is true.
     */
    public float getExposureCommpensation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4348543)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4348543);
        }
        float exposureCompensation = 0f;
        if (mCamera != null && bIsInit) {
            exposureCompensation = getCameraManager().getExposureCompensation();
        }
        return exposureCompensation;
    }

    public float getZoom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4523671)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4523671);
        }
        if (mCamera != null && bIsInit) {
            return getCameraManager().getZoom();
        }
        return 0;
    }


    /**
     * Opens cameraId through Privacy.createCamera and needs the base class's mSurfaceTexture; if
     * either is missing it releases and returns false. It then applies mode-specific parameters,
     * sets display orientation from the activity's display rotation (0 when the context is not an
     * Activity), attaches the texture, supplies the buffer, registers callbacks and starts the
     * preview. On any exception it reports onCameraError, releases and returns false. It does not
     * set bIsInit itself; init and switchCamera store its result.
     */
    public boolean initCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14859365)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14859365);
        }
        MCLog.logan(TAG, "init camera");
        try {
            mCamera = Privacy.createCamera(mSceneToken, cameraId);

            if (mCamera == null || mSurfaceTexture == null) {
                MCLog.logan(TAG, "status error ; camera is not null : " + (mCamera == null) + " ; mSurfaceTexture is not null : " + (mSurfaceTexture == null));
                releaseCamera();
                return false;
            }

            if (mCurrentShootingMode == VIDEO_SHOOTING_MODE) {
                setVideoCameraParams();
            } else {
                setPictureCameraParams();
            }

            int rotation = 0;
            if (getContext() instanceof Activity) {
                rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
            }
            // Display orientation must be set before startPreview so the first frames already show
            // upright.
            mCamera.setDisplayOrientation(CameraUtils.getCameraDisplayOrientation(rotation, cameraId));

            mCamera.setPreviewTexture(mSurfaceTexture);

            Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
            if (mCallbackBuffer == null && parameters != null) {
                // Three bytes per two pixels, so width*height*3/2; 1280x720 gives 1,382,400 bytes.
                // The buffer is only created while the field is null, so later opens reuse the
                // first size.
                mCallbackBuffer = new byte[parameters.getPreviewSize().width * parameters.getPreviewSize().height * 3 / 2];//预览格式默认是NV21
            }
            mCamera.addCallbackBuffer(mCallbackBuffer);
            mCamera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int error, Camera camera) {
                    // An asynchronous camera error is reported as onCameraStop, not onCameraError.
                    if (cameraEventListener != null)
                        cameraEventListener.onCameraStop();
                    MCLog.codeLog(TAG, new Throwable("camera error value:" + error));
                }
            });
            mCamera.setPreviewCallback(MCVideoRecordView.this);
            mCamera.startPreview();
            return true;
        } catch (Exception e) {
            if (cameraEventListener != null)
                cameraEventListener.onCameraError();
            MCLog.codeLog(TAG, "e = " + StackTraceUtil.stackTraceToString(e));
            releaseCamera();
            return false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11100386)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11100386);
            return;
        }
        super.onDetachedFromWindow();
        // Leaving the window releases the recorder and camera even if onPause never ran.
        exitRecord();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (PatchProxy.isSupport(new Object[]{gl}, this, changeQuickRedirect, 503033)) {
            PatchProxy.accessDispatch(new Object[]{gl}, this, changeQuickRedirect, 503033);
            return;
        }
        // Before the first preview frame the latest image is still latched with updateTexImage,
        // but nothing is drawn. A RuntimeException there is logged and the frame is skipped.
        if (!isPreviewing) {
            try {
                mSurfaceTexture.updateTexImage();
            } catch (RuntimeException e) {
                MCLog.codeLog(TAG, StackTraceUtil.stackTraceToString(e));
            }
            return;
        }
        super.onDrawFrame(gl);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13813277)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13813277);
            return;
        }

        super.onPause();
        //check取消定时器
        if (mCamera != null || !bIsInit)
            getCameraManager().cancelSavePhotoTask();

        // Recording stops before the listener is told "page paused" with the current path.
        // Listener and path are then cleared so the stop is reported once, and the recorder is
        // released before the camera.
        stopRecord();

        if (recordVideoListener != null) {
            recordVideoListener.onRecordVideoStopped("page paused", mRecordVideoPath);
            recordVideoListener = null;
            mRecordVideoPath = null;
        }
        releaseRecord();
        MCLog.logan(TAG, "releaseCamera start");
        releaseCamera();
        MCLog.logan(TAG, "releaseCamera end");
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, 11560396)) {
            PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, 11560396);
            return;
        }
        // The first frame marks the preview as live, which lets onDrawFrame start drawing.
        isPreviewing = true;
        if (mPreviewCallback != null)
            mPreviewCallback.onPreviewFrame(data);
        // The frame array goes back to the camera's buffer queue only after mPreviewCallback has
        // used it.
        if (mCamera != null)
            mCamera.addCallbackBuffer(data);

        // Called on every frame, but it enables the orientation listener only once.
        startOrientationEventListen();
    }

    /**
     * Stops the preview and orientation listening, clears the preview callbacks and releases the
     * camera. Each group sits in its own try, so a failed stop still attempts the release.
     * isPreviewing, mCameraManager and bIsInit are reset; bIsInit is cleared even when no camera
     * was open, and mCamera stays set if release throws.
     */
    public void releaseCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2581731)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2581731);
            return;
        }
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                stopOrientationEventListen();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isPreviewing = false;
            try {
                mCamera.setOneShotPreviewCallback(null);
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCameraManager = null;
        }
        bIsInit = false;
    }

    /**
     * Never assigns the id directly. For a back or front id that differs from the current one it
     * calls switchCamera, whose toggle lands on the requested id. Any other value is ignored.
     */
    public void setCameraId(int cameraId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cameraId)}, this, changeQuickRedirect, 2201066)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cameraId)}, this, changeQuickRedirect, 2201066);
            return;
        }
        if (this.cameraId == cameraId) {
            return;
        }

        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK || cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            switchCamera();
        }
    }

    public void setExpectSize(int width, int height) {
        mExpectWidth = width;
        mExpectHeight = height;
    }

    /**
     * Clamps to 0..1 before forwarding, so 1.5 becomes 1 and -0.2 becomes 0. Ignored while no
     * camera is ready.
     */
    public void setExposureCompensation(float exposureCommpensation) {
        if (PatchProxy.isSupport(new Object[]{new Float(exposureCommpensation)}, this, changeQuickRedirect, 2866921)) {
            PatchProxy.accessDispatch(new Object[]{new Float(exposureCommpensation)}, this, changeQuickRedirect, 2866921);
            return;
        }
        if (mCamera != null && bIsInit) {
            if (exposureCommpensation > 1) {
                exposureCommpensation = 1;
            } else if (exposureCommpensation < 0) {
                exposureCommpensation = 0;
            }
            //这里的值都需要转换为0-1
            getCameraManager().setExposureCompensation(exposureCommpensation);
        }
    }

    /**
     * Stores the mode first so a later picture-mode open applies it, then forwards it at once only
     * if a camera is ready.
     */
    public void setFlashMode(String flashMode) {
        if (PatchProxy.isSupport(new Object[]{flashMode}, this, changeQuickRedirect, 3052634)) {
            PatchProxy.accessDispatch(new Object[]{flashMode}, this, changeQuickRedirect, 3052634);
            return;
        }
        mCurrentFlashMode = flashMode;
        if (mCamera != null && bIsInit)
            getCameraManager().setFlashMode(flashMode);
    }

    public void setLocation(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Takes effect only on the next startRecord that finds no camcorder profile.
     */
    public void setParams(int channels, int bitrate) {
        this.channels = channels;
        this.bitrate = bitrate;
    }

    /**
     * Forwarded to the manager only while a camera is ready; calls made before init are dropped.
     */
    public void setPicSize(int width, int height, int PicSizeWScale, int PicSizeHScale, int surfaceWidth, int surfaceHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height), new Integer(PicSizeWScale), new Integer(PicSizeHScale), new Integer(surfaceWidth), new Integer(surfaceHeight)}, this, changeQuickRedirect, 10569045)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height), new Integer(PicSizeWScale), new Integer(PicSizeHScale), new Integer(surfaceWidth), new Integer(surfaceHeight)}, this, changeQuickRedirect, 10569045);
            return;
        }
        if (mCamera != null && bIsInit) {
            getCameraManager().setPictureSize(width, height, PicSizeWScale, PicSizeHScale, surfaceWidth, surfaceHeight);
        }
    }

    public void setPicSizeRate(float PicSizeRate) {
        if (PatchProxy.isSupport(new Object[]{new Float(PicSizeRate)}, this, changeQuickRedirect, 697076)) {
            PatchProxy.accessDispatch(new Object[]{new Float(PicSizeRate)}, this, changeQuickRedirect, 697076);
            return;
        }
        if (mCamera != null && bIsInit) {
            getCameraManager().setPicSizeRate(PicSizeRate);
        }
    }

    /**
     * Configures the open camera for stills. The preview size comes from getPropPicSize (expected
     * size, else the narrowest 16:9 at least 1280 wide); the picture size comes from
     * getPicMaxSize, the widest near-16:9 size. Focus prefers continuous-picture, then auto, and
     * the stored flash mode is applied only if listed as supported. The static preview resolution
     * fields are not updated here.
     */
    public void setPictureCameraParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1423775)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1423775);
            return;
        }
        if (mCamera != null) {
            Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
            if (parameters == null) {
                MCLog.codeLog(TAG, "setPictureCameraParams fail ,params is null");
                return;
            }
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            List<Camera.Size> rawSupportPictureSize = parameters.getSupportedPictureSizes();
            Camera.Size suitableSize
                    = getPropPicSize(supportedPreviewSizes, PICSIZERATE, 1280);
            Camera.Size suitablePictureSize
                    = getPicMaxSize(rawSupportPictureSize, PICSIZERATE);

            int pictureWidth = suitablePictureSize.width;
            int pictureHeight = suitablePictureSize.height;
            parameters.setPreviewSize(suitableSize.width, suitableSize.height);

            parameters.setPictureSize(pictureWidth, pictureHeight);

            String sizeTip = String.format("picture previewSize Width %d Height %d", pictureWidth, pictureHeight);

            // 设置对焦
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mCurrentFlashMode)) {
                parameters.setFlashMode(mCurrentFlashMode);
            }
            CameraUtils.setCameraParams(mCamera, parameters);
        }
    }

    /**
     * Fed with 0 or 90 by the debounced orientation listener; dropped while no camera is ready.
     */
    public void setPictureRotationDegree(int rotationDegree) {
        if (PatchProxy.isSupport(new Object[]{new Integer(rotationDegree)}, this, changeQuickRedirect, 10099199)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rotationDegree)}, this, changeQuickRedirect, 10099199);
            return;
        }
        if (mCamera != null && bIsInit) {
            getCameraManager().setRotationDegree(rotationDegree);
        }
    }

    /**
     * A null or empty path is ignored and the previous value is kept.
     */
    public void setVideoPath(String videoPath) {
        if (PatchProxy.isSupport(new Object[]{videoPath}, this, changeQuickRedirect, 7804175)) {
            PatchProxy.accessDispatch(new Object[]{videoPath}, this, changeQuickRedirect, 7804175);
            return;
        }
        if (TextUtils.isEmpty(videoPath))
            return;

        mRecordVideoPath = videoPath;
    }

    public void setZoom(float zoom) {
        if (PatchProxy.isSupport(new Object[]{new Float(zoom)}, this, changeQuickRedirect, 3533680)) {
            PatchProxy.accessDispatch(new Object[]{new Float(zoom)}, this, changeQuickRedirect, 3533680);
            return;
        }
        if (mCamera != null && bIsInit)
            getCameraManager().setZoom(zoom);
    }

    /**
     * Builds the listener on first use and enables it only when it is not yet enabled and the
     * device can detect orientation. stopOrientationEventListen disables it and clears the flag,
     * so the next preview frame can enable it again.
     */
    public void startOrientationEventListen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12424521)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12424521);
            return;
        }

        if (orientationEventListener == null) {
            orientationEventListener = new OrientationEventListener(getContext()) {

                // Ring buffer of the last five computed rotations. It starts as zeros, so a steady
                // rotation of 0 passes the debounce on its first reading, while any other value
                // needs five readings.
                private final int MAX_COUNT = 5;
                private int[] lastRotationValue = new int[MAX_COUNT];
                private int index = 0;
                private Camera.CameraInfo lastCameraInfo;

                // Acts only when all five stored rotations agree. Rotations 0 and 180 map to
                // picture rotation 90 and any other to 0; five readings of 180 call
                // setPictureRotationDegree(90).
                private void calculateDebounceRotation() {
                    //防抖处理,看看MAX_COUNT次是不是都是设置了同一个旋转角度。如果是，那么就可以处理了。
                    int rotation = lastRotationValue[0];
                    int i;
                    for (i = 1; i < MAX_COUNT; i++) {
                        if (rotation != lastRotationValue[i]) {
                            break;
                        }
                    }

                    //如果防抖成功，就执行需要处理的内容
                    if (i == MAX_COUNT) {
                        //防抖成功，根据相机的状态，给出正确的旋转角度。
                        int degree = 0;
                        if (rotation == 0 || rotation == 180) {
                            degree = 90;
                        }
                        MCLog.i(TAG, "degree = " + degree);
                        setPictureRotationDegree(degree);
                    }
                }

                @Override
                public void onOrientationChanged(int orientation) {
                    // Readings are ignored while no camera is open or when the angle is
                    // ORIENTATION_UNKNOWN.
                    if (mCamera == null || orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
                        return;

                    Camera.CameraInfo info = new Camera.CameraInfo();
                    // If getCameraInfo throws, the last good info is reused; if there is none, a
                    // back camera mounted at 90 degrees is assumed.
                    try {
                        Camera.getCameraInfo(cameraId, info);
                        lastCameraInfo = info;
                    } catch (RuntimeException e) {
                        if (lastCameraInfo == null) {
                            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                            info.orientation = 90;
                        } else {
                            info.facing = lastCameraInfo.facing;
                            info.orientation = lastCameraInfo.orientation;
                        }
                    }

                    //距离当前方向90度的最接近的那一个方向。返回值的范围为0, 90, 180, 270
                    orientation = (orientation + 45) / 90 * 90;
                    int rotation = 0;
                    // Front cameras subtract the device angle and back cameras add it. Back sensor
                    // 90 with device 90 gives 180, front sensor 270 with device 90 gives 180, and
                    // back 90 with 360 gives 90.
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        rotation = (info.orientation - orientation + 360) % 360;
                    } else {
                        rotation = (info.orientation + orientation) % 360;
                    }
                    MCLog.i(TAG, "rotation = " + rotation);
                    // index wraps at MAX_COUNT, so the newest reading overwrites the oldest.
                    lastRotationValue[index] = rotation;
                    index += 1;
                    //让数组循环滚动起来
                    if (index == MAX_COUNT) {
                        index = 0;
                    }
                    calculateDebounceRotation();
                }
            };
        }

        if (!enableOrientationEvent && orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
            enableOrientationEvent = true;
        }
    }

    /**
     * Opens the camera first if needed and refuses to start while a recorder object is held, which
     * only releaseRecord clears. It then stores listener and path, configures the recorder and
     * starts it. It returns false when no camera is open or a step throws, and the exception is
     * logged. The path must be non-null because the extension checks call endsWith on it.
     */
    public boolean startRecord(@NonNull String path, int audioSamplingRate, IRecordVideoListener listener) {
        if (PatchProxy.isSupport(new Object[]{path, new Integer(audioSamplingRate), listener}, this, changeQuickRedirect, 7654905)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{path, new Integer(audioSamplingRate), listener}, this, changeQuickRedirect, 7654905);
        }
        if (!bIsInit)
            init();

        if (mMediaRecorder != null)
            return false;

        recordVideoListener = listener;
        mRecordVideoPath = path;

        try {
            boolean isSuccess = initRecord(audioSamplingRate);
            if (isSuccess) {
                // The timing only measures how long start blocks, for the log line.
                long startTime = System.currentTimeMillis();

                mMediaRecorder.start();
                MCLog.i(TAG, " mMediaRecorder.start() cost=" + (System.currentTimeMillis() - startTime));
            }
            return isSuccess;
        } catch (Exception e) {
            MCLog.codeLog(TAG, e.fillInStackTrace());
            return false;
        }
    }

    public void stopOrientationEventListen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6457572)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6457572);
            return;
        }
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            enableOrientationEvent = false;
        }
    }

    /**
     * Detaches the listeners and stops the recorder, returning the final path, extension included,
     * on success. Returns null when there is no recorder or stop throws. The recorder object is
     * kept either way, so releaseRecord still has to run.
     */
    public String stopRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1296106)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1296106);
        }
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.stop();
            } catch (Exception e) {
                MCLog.codeLog(TAG, e);
                return null;
            }
            return mRecordVideoPath;
        }
        return null;
    }

    /**
     * Back becomes front, and front or any other id becomes back. The current camera is released
     * and mRotation recomputed. A mirroring change is queued through queueEvent, and the camera is
     * reopened synchronously with the result stored in bIsInit. Unlike init, this does not call
     * onCameraInited.
     */
    public void switchCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 238102)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 238102);
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();

        makeSureRotation();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Mirroring by facing: a front camera with hasFrontCameraReverse gets
                // flipVideo(true, false), other front cameras flipVideo(false, true), and a back
                // camera flipVideo(false, false).
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (CameraCompatibilityUtils.hasFrontCameraReverse()) {
                        flipVideo(true, false);
                    } else {
                        flipVideo(false, true);
                    }
                } else {
                    flipVideo(false, false);
                }
            }
        });

        bIsInit = initCamera();
    }

    /**
     * Reopens the camera so the new mode's size and focus parameters apply; the same mode is a
     * no-op. setShootingMode, by contrast, only stores the mode for the next open.
     */
    public void switchShootingMode(int newMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newMode)}, this, changeQuickRedirect, 2159737)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newMode)}, this, changeQuickRedirect, 2159737);
            return;
        }
        if (mCurrentShootingMode == newMode) {
            return;
        }
        mCurrentShootingMode = newMode;
        //切换拍摄模式需要做的工作。
        releaseCamera();
        init();
    }

    /**
     * Opens the camera if needed. If it still is not ready, the listener gets onResult(false,
     * null) at once, so the listener must be non-null.
     */
    public void takePicture(MCCameraManager.TakePhotoAction action, MCCameraManager.CapturePictureLister listener) {
        if (PatchProxy.isSupport(new Object[]{action, listener}, this, changeQuickRedirect, 15049711)) {
            PatchProxy.accessDispatch(new Object[]{action, listener}, this, changeQuickRedirect, 15049711);
            return;
        }
        MCLog.logan(TAG, "takePicture, bIsInit = " + bIsInit);
        if (!bIsInit)
            init();

        MCLog.logan(TAG, "takePicture, mCamera = " + mCamera);
        if (mCamera == null || !bIsInit) {
            listener.onResult(false, null);

            return;
        }

        getCameraManager().takePicture(action, listener);
    }

    public CameraSource getCamera() {
        return mCamera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public String getFlashMode() {
        return mCurrentFlashMode;
    }

    public String getRecordVideoPath() {
        return mRecordVideoPath;
    }

    /**
     * Reports the static preview size last chosen in video mode, which is 1280x720 before any.
     */
    @Override
    public int getVideoHeight() {
        return PREVIEW_RESOLUTION_HEIGHT;
    }

    @Override
    public int getVideoWidth() {
        return PREVIEW_RESOLUTION_WIDTH;
    }

    public boolean isInit() {
        return bIsInit;
    }

    @Override
    public void onSurfaceInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15861248)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15861248);
            return;
        }
        init();
    }

    public void setOnCameraEventListener(ICameraEventListener cameraEventListener) {
        this.cameraEventListener = cameraEventListener;
    }

    public void setPreviewCallback(IPreviewCallback callback) {
        mPreviewCallback = callback;
    }

    /**
     * Read only when the next recording is configured; a running recording keeps its hint.
     */
    public void setRotationDegree(int rotationDegree) {
        mRotationDegree = rotationDegree;
    }

    public void setShootingMode(int newMode) {
        mCurrentShootingMode = newMode;
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 7317822)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 7317822);
            return;
        }
        super.setSurfaceSize(width, height);
    }

    /**
     * Orders sizes by ascending width only. Sizes of equal width compare as 0 and, because
     * Collections.sort is stable, keep their list order.
     */
    private class CameraSizeComparator implements Comparator<Camera.Size> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CameraSizeComparator() {
            if (PatchProxy.isSupport(new Object[]{MCVideoRecordView.this}, this, changeQuickRedirect, 3728776)) {
                PatchProxy.accessDispatch(new Object[]{MCVideoRecordView.this}, this, changeQuickRedirect, 3728776);
            }
        }

        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, 13265275)) {
                return (int) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, 13265275);
            }
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Orders sizes by descending width only; equal widths compare as 0 and keep their list order
     * under the stable Collections.sort.
     */
    private class CameraSizeDescendComparator implements Comparator<Camera.Size> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CameraSizeDescendComparator() {
            if (PatchProxy.isSupport(new Object[]{MCVideoRecordView.this}, this, changeQuickRedirect, 6582273)) {
                PatchProxy.accessDispatch(new Object[]{MCVideoRecordView.this}, this, changeQuickRedirect, 6582273);
            }
        }

        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, 426886)) {
                return (int) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, 426886);
            }
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Receives each preview frame's raw bytes; the array is handed back to the camera right after
     * the call returns.
     */
    public interface IPreviewCallback {
        void onPreviewFrame(byte[] data);
    }

    static {
        a.c(1050150163022565909L);
    }
}
