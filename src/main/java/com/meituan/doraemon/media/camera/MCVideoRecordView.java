/*
 * Shows a camera preview on the base class's surface texture, records video with MediaRecorder,
 * and passes photo, zoom, exposure and flash requests to an MCCameraManager. init and initCamera
 * open the camera for cameraId. They pick preview and picture sizes for the current shooting mode
 * and start a buffered preview, whose frames come back through onPreviewFrame. startRecord unlocks
 * that camera and prepares a recorder on it. stopRecord, releaseRecord and releaseCamera undo
 * those steps, and onPause and exitRecord run all three. Most methods first ask PatchProxy whether
 * changeQuickRedirect handles the call; if it does, the result of PatchProxy.accessDispatch is
 * used and the body is skipped.
 */
package com.meituan.doraemon.media.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.dianping.video.videofilter.gpuimage.Rotation;
import com.meituan.doraemon.api.media.camera.ICameraEventListener;
import com.meituan.doraemon.api.media.camera.IRecordVideoListener;
import com.meituan.doraemon.api.media.camera.MCBaseSurfaceView;
import com.meituan.doraemon.debug.MCDebug;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import unnamed.DisplayUtils2;
import unnamed.StackTraceUtil;

/**
 * Implements Camera.PreviewCallback so that frames filled into the buffer registered in initCamera
 * arrive in onPreviewFrame.
 */
public class MCVideoRecordView extends MCBaseSurfaceView implements Camera.PreviewCallback {
    /**
     * Consulted by every PatchProxy.isSupport check below; while it reports no support, the normal
     * method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MCVideoRecordView";
    /**
     * initCamera applies video parameters only for VIDEO_SHOOTING_MODE; any other mode value gets
     * the picture parameters.
     */
    public static final int VIDEO_SHOOTING_MODE = 0;
    public static final int PICTURE_SHOOTING_MODE = VIDEO_SHOOTING_MODE + 1;
    /**
     * Target aspect ratio of about 1.778. With the 0.2 tolerance in equalSizeRate, 1920x1080
     * (1.778) and 1280x800 (1.6) match, and 4:3 sizes (1.333) do not.
     */
    private static final float PICSIZERATE = 16.0f / 9.0f;
    /**
     * Set by setVideoPath or startRecord, and given a .mp4 or .3gp suffix in
     * initMediaRecorderParams. stopRecord returns it. It is cleared to null once
     * recordVideoListener has been told the recording stopped.
     */
    private String mRecordVideoPath;
    /**
     * Non-null means a recording session exists, and startRecord refuses to start another. Only
     * releaseRecord sets it back to null, so after stopRecord alone a new startRecord returns
     * false until exitRecord or onPause runs.
     */
    private MediaRecorder mMediaRecorder;
    protected Camera mCamera;

    /**
     * Used only when no CamcorderProfile is available. It is then passed to setAudioSamplingRate
     * if positive, and channels is passed to setAudioChannels if positive.
     */
    private int bitrate = 44100;
    private int channels = 1;

    /**
     * An exact size that getPropPicSize returns first whenever a supported size list contains it.
     * It is read when the camera is next opened.
     */
    private int mExpectWidth = 1280;
    private int mExpectHeight = 720;

    private int mCurrentShootingMode = VIDEO_SHOOTING_MODE;

    /**
     * Subtracted from the recording orientation when the orientation hint is computed in
     * initMediaRecorderParams.
     */
    protected int mRotationDegree = 0;

    /**
     * The defaults 91 and 181 lie outside the ranges checked in initMediaRecorderParams, so no
     * location is written to the recording until setLocation supplies in-range values.
     */
    protected float latitude = 91f;
    protected float longitude = 181f;

    /**
     * Static, so every instance shares it. setVideoCameraParams overwrites it with the chosen
     * preview size; picture mode leaves it unchanged. It is reported by getVideoWidth and
     * getVideoHeight.
     */
    public static int PREVIEW_RESOLUTION_WIDTH = 1280;
    public static int PREVIEW_RESOLUTION_HEIGHT = 720;

    /**
     * Holds one of the two CameraInfo facing constants. It is passed to Camera.open and to
     * CameraUtils.getCameraDisplayOrientation, and it selects the render and recording rotation.
     */
    protected int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Allocated from the opened preview size and reallocated when a reopened camera uses another
     * size. The size w*h*3/2 fits a 12-bit-per-pixel format such as the default NV21: 1280x720 gives 1382400
     * bytes.
     */
    private byte[] mCallbackBuffer;

    /**
     * Result of the last init or switchCamera. The zoom, exposure, flash and picture-size setters
     * do nothing while it is false, and releaseCamera resets it.
     */
    private boolean bIsInit = false;

    /**
     * Becomes true when the first preview frame arrives and false in releaseCamera. Until then,
     * onDrawFrame discards frames instead of rendering them.
     */
    private boolean isPreviewing;

    /**
     * Kept so setPictureCameraParams can apply it again each time the camera is reopened in
     * picture mode. It is applied only if the device lists it as supported.
     */
    private String mCurrentFlashMode = Camera.Parameters.FLASH_MODE_OFF;

    private ICameraEventListener cameraEventListener;

    /**
     * The listener gets onCameraInited from init, onCameraError when opening or unlocking fails,
     * and onCameraStop from the camera or recorder error callbacks.
     */
    public void setOnCameraEventListener(ICameraEventListener listener) {
        cameraEventListener = listener;
    }

    /**
     * Set for each startRecord. It is told onRecordVideoStopped when the page pauses or the
     * maximum duration is reached, and is then cleared, so it hears of a recording's end at most
     * once. stopRecord alone does not notify it.
     */
    private IRecordVideoListener recordVideoListener;


    public MCVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * A null or empty path is ignored and the previous path is kept.
     */
    public void setVideoPath(String videoPath) {
        if (PatchProxy.isSupport(new Object[]{videoPath}, this, changeQuickRedirect, false, "72980a76e71541012999cfbacf4f1356", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{videoPath}, this, changeQuickRedirect, false, "72980a76e71541012999cfbacf4f1356");
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        mRecordVideoPath = videoPath;
    }

    /**
     * Opens the camera first if needed and returns false if a recorder already exists. Listener
     * and path are stored before initRecord because initMediaRecorderParams reads the path and may
     * add an extension to it. Any exception from preparing or starting is logged and gives false.
     * duration goes to setMaxDuration only when positive.
     */
    public boolean startRecord(@NonNull String videoPath, int duration, IRecordVideoListener listener) {
        if (PatchProxy.isSupport(new Object[]{videoPath, duration, listener}, this, changeQuickRedirect, false, "a7e2d2c44c7e16427b85b799a3d5aba4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{videoPath, duration, listener}, this, changeQuickRedirect, false, "a7e2d2c44c7e16427b85b799a3d5aba4");
        }
        // A failed init is not checked here; initRecord then sees a null camera and returns false.
        if (!bIsInit) {
            init();
        }
        // A recorder left from an earlier recording that has not gone through releaseRecord blocks
        // a new one.
        if (mMediaRecorder != null) {
            return false;
        }
        recordVideoListener = listener;
        mRecordVideoPath = videoPath;
        try {
            if (initRecord(duration)) {
                long mediaStartStart = System.currentTimeMillis();
                mMediaRecorder.start();
                MCLog.i(TAG, " mMediaRecorder.start() cost=" + (System.currentTimeMillis() - mediaStartStart));
            } else {
                return false;
            }
        } catch (Exception e) {
            Throwable throwable = e.fillInStackTrace();
            MCLog.codeLog(TAG, throwable);
            return false;
        }
        return true;
    }

    /**
     * Only affects the fallback path without a CamcorderProfile, and only from the next
     * startRecord.
     */
    public void setParams(int channels, int bitrate) {
        this.channels = channels;
        this.bitrate = bitrate;
    }

    /**
     * Not applied to an open camera; it is read when the camera parameters are next chosen.
     */
    public void setExpectSize(int expectWidth, int expectHeight) {
        mExpectWidth = expectWidth;
        mExpectHeight = expectHeight;
    }


    /**
     * Applied to the next recording, and only if latitude is within ±90 and longitude within ±180.
     */
    public void setLocation(float lat, float lng) {
        latitude = lat;
        longitude = lng;
    }

    public Camera getCamera() {
        return mCamera;
    }

    /**
     * Removes the recorder listeners and the preview display before stop, so stopping fires no
     * callbacks. Returns the final path when stop succeeds, and null when there is no recorder or
     * stop throws, which MediaRecorder does when the stop comes too soon after the start. The
     * recorder is not released here.
     */
    public String stopRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00e4653e50a10e28fb0f99f9d108d986", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00e4653e50a10e28fb0f99f9d108d986");
        }
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.stop();
                return mRecordVideoPath;
            } catch (Exception e) {
                MCLog.codeLog(TAG, e);
            }
        }
        return null;
    }

    /**
     * Stops, then releases the recorder before the camera it is bound to. Unlike onPause, it does
     * not notify recordVideoListener.
     */
    public void exitRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62113c6d9b5a140c70e182fe8966d23a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62113c6d9b5a140c70e182fe8966d23a");
            return;
        }
        stopRecord();
        releaseRecord();
        releaseCamera();
    }

    public String getRecordVideoPath() {
        return mRecordVideoPath;
    }

    /**
     * Tears everything down when the page pauses. The listener, if any, gets "page paused" and the
     * path, and listener and path are then cleared. The recorder is released before the camera, as
     * in exitRecord.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03773603bf627af91798231a9098942c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03773603bf627af91798231a9098942c");
            return;
        }
        super.onPause();
        // getCameraManager creates a manager if none exists, so this may build one just to cancel
        // a pending photo save.
        if (mCamera != null || bIsInit == false) getCameraManager().cancelSavePhotoTask();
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


    /**
     * Width of the last preview size chosen in video mode, or 1280 before any has been chosen.
     */
    @Override
    public int getVideoWidth() {
        return PREVIEW_RESOLUTION_WIDTH;
    }

    /**
     * Height of the last preview size chosen in video mode, or 720 before any has been chosen.
     */
    @Override
    public int getVideoHeight() {
        return PREVIEW_RESOLUTION_HEIGHT;
    }

    /**
     * Overrides the base class hook and opens the camera here, because initCamera fails while
     * mSurfaceTexture is still null.
     */
    @Override
    public void onSurfaceInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "634163e490680240c14b25741cb8ce72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "634163e490680240c14b25741cb8ce72");
            return;
        }
        init();
    }

    /**
     * Sets the render rotation before opening, because it depends on cameraId. The listener hears
     * the result whether or not opening succeeded.
     */
    private boolean init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9e673997f4a9668b4ef162d92f4a6ef", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9e673997f4a9668b4ef162d92f4a6ef");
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
     * Only the back and front ids are accepted. Because switchCamera toggles between the two, one
     * call reaches a different valid id; for example, a back camera with setCameraId(front) ends
     * on front. Any other id is ignored.
     */
    public void setCameraId(int cameraId) {
        if (PatchProxy.isSupport(new Object[]{cameraId}, this, changeQuickRedirect, false, "42e5f81799b46615938900544665d5af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cameraId}, this, changeQuickRedirect, false, "42e5f81799b46615938900544665d5af");
            return;
        }
        if (this.cameraId == cameraId) return;
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                || cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            switchCamera();
        }
    }

    /**
     * Toggles cameraId, releases the current camera, recomputes the rotation for the new facing
     * and reopens it. Unlike init, it does not call onCameraInited.
     */
    public void switchCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d968d72482b7cc90b7b57d3c5368d91d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d968d72482b7cc90b7b57d3c5368d91d");
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Log.d(TAG, "switchCamera cameraId = " + cameraId);
        releaseCamera();
        makeSureRotation();
        // cameraId has been changed
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            CameraCompatibilityUtils.hasFrontCameraReverse();
        }
        bIsInit = initCamera();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (PatchProxy.isSupport(new Object[]{gl}, this, changeQuickRedirect, false, "e902fde3aa292d641a1c980f9fa5bf1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{gl}, this, changeQuickRedirect, false, "e902fde3aa292d641a1c980f9fa5bf1a");
            return;
        }
        // 如果画面停止渲染，把必要的流程走下，并丢弃画面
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

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Sets the base class's mRotation: back camera 90, or 270 on devices where
     * CameraCompatibilityUtils reports a reversed camera; front camera 270. Any other id leaves
     * mRotation unchanged.
     */
    private void makeSureRotation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "948cb6b186486df35f9e8a947dd2be48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "948cb6b186486df35f9e8a947dd2be48");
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
     * Opens cameraId and needs mSurfaceTexture. It applies the mode's parameters, sets the display
     * orientation from the window rotation, attaches the texture, sizes and registers the single
     * callback buffer, installs callbacks and starts the preview. Returns true only when every
     * step succeeds. Any exception reports onCameraError, releases the camera and returns false; a
     * null camera or texture releases without reporting.
     */
    public boolean initCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e04b56efb31401d9e36f37fc03b6e5ed", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e04b56efb31401d9e36f37fc03b6e5ed");
        }
        boolean result = false;
        MCLog.logan(TAG, "init camera");
        Camera.Parameters parameters;
        try {
            mCamera = Camera.open(cameraId);
            if (mCamera == null || mSurfaceTexture == null) {
                MCLog.logan(TAG, "status error ; camera is not null : " + (mCamera == null) +
                        " ; mSurfaceTexture is not null : " + (mSurfaceTexture == null));
                // releaseCamera also resets bIsInit, so the view counts as uninitialized.
                releaseCamera();
                return false;
            }
            if (mCurrentShootingMode == VIDEO_SHOOTING_MODE) {
                setVideoCameraParams();
            } else {
                setPictureCameraParams();
            }
            int rotation = 0;
            // With a non-Activity context the window rotation stays 0.
            if (getContext() instanceof Activity)
                rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
            int cameraDisplayOrientation = CameraUtils.getCameraDisplayOrientation(rotation, cameraId);
            mCamera.setDisplayOrientation(cameraDisplayOrientation);
            // The texture must be attached before startPreview so frames reach the GL surface.
            mCamera.setPreviewTexture(mSurfaceTexture);
            parameters = CameraUtils.getCameraParameters(mCamera);
            // Sized from the parameters read back after they were applied, so it matches the
            // preview size actually in use.
            if (parameters != null && (mCallbackBuffer == null || mCallbackBuffer.length
                    != parameters.getPreviewSize().width * parameters.getPreviewSize().height * 3 / 2)) {
                mCallbackBuffer = new byte[parameters.getPreviewSize().width * parameters.getPreviewSize().height * 3 / 2];
            }
            // Only this one buffer is queued. The camera fills it and onPreviewFrame hands it
            // back, so at most one frame is in flight, and frames stop arriving if it is not
            // re-queued.
            mCamera.addCallbackBuffer(mCallbackBuffer);
            // Reports onCameraStop and logs the error code; the camera is not released here.
            mCamera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int error, Camera camera) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(error), camera}, this, changeQuickRedirect, false, "bfdaa8b9f11e4b0a428d35024e595df3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(error), camera}, this, changeQuickRedirect, false, "bfdaa8b9f11e4b0a428d35024e595df3");
                        return;
                    }
                    if (cameraEventListener != null)
                        cameraEventListener.onCameraStop();
                    MCLog.codeLog(TAG, new Throwable("camera error value:" + error));
                }
            });
            // Frames are delivered only into buffers queued with addCallbackBuffer, so no new
            // array is allocated per frame.
            mCamera.setPreviewCallbackWithBuffer(this);
            mCamera.startPreview();
            result = true;
        } catch (Exception e) {
            if (cameraEventListener != null)
                cameraEventListener.onCameraError();
            MCLog.codeLog(TAG, "e = " + StackTraceUtil.stackTraceToString(e));
            releaseCamera();
        }
        return result;
    }

    /**
     * Returns the size equal to mExpectWidth by mExpectHeight if listed. Otherwise it sorts the
     * caller's list by ascending width and takes the narrowest size at least minWidth wide whose
     * ratio is near th, falling back to the narrowest size. Example: sizes 1440x1080, 1280x960 and
     * 1920x1080 with no exact match give 1920x1080. An empty list throws
     * IndexOutOfBoundsException.
     */
    private Camera.Size getPropPicSize(List<Camera.Size> list, float th, int minWidth) {
        if (PatchProxy.isSupport(new Object[]{list, new Float(th), new Integer(minWidth)}, this, changeQuickRedirect, false, "903eb4075172d63030249cadf2029f52", 4611686018427387904L)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{list, new Float(th), new Integer(minWidth)}, this, changeQuickRedirect, false, "903eb4075172d63030249cadf2029f52");
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).width == mExpectWidth && list.get(i).height == mExpectHeight) {
                return list.get(i);
            }
        }
        // The sort reorders the caller's list in place.
        Collections.sort(list, new CameraSizeComparator());
        int i = 0;
        for (Camera.Size s : list) {
            if ((s.width >= minWidth) && equalSizeRate(s, th)) {
                break;
            }
            i++;
        }
        // Reaching the end means no size qualified, so index 0, now the narrowest size, is
        // returned.
        if (i == list.size()) {
            i = 0;
        }

        return list.get(i);
    }

    /**
     * Compares width/height with rate within 0.2. Example: 1280x720 gives 1.778 against 1.778,
     * difference 0, so true; 1280x960 gives 1.333, difference 0.444, so false.
     */
    private boolean equalSizeRate(Camera.Size s, float rate) {
        if (PatchProxy.isSupport(new Object[]{s, new Float(rate)}, this, changeQuickRedirect, false, "b8a9ea86cce80c286afd7c589a663a75", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{s, new Float(rate)}, this, changeQuickRedirect, false, "b8a9ea86cce80c286afd7c589a663a75");
        }
        float r = (float) (s.width) / (float) (s.height);
        return Math.abs(r - rate) < 0.2;
    }


    /**
     * Orders by width only, ascending. Heights are ignored, and since Collections.sort is stable,
     * sizes of equal width keep their listed order.
     */
    private class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "83885927da9b825d61677b186cf75db6", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "83885927da9b825d61677b186cf75db6");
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
     * Orders by width only, descending, so getPicMaxSize checks the widest sizes first.
     */
    private class CameraSizeDescendComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "dfba9ebfdd2987a383eaedce032f4106", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, "dfba9ebfdd2987a383eaedce032f4106");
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

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, "40196e8957e9e5fcb9394cfc619fba1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, false, "40196e8957e9e5fcb9394cfc619fba1d");
            return;
        }
        isPreviewing = true;
        if (mPreviewCallback != null) {
            mPreviewCallback.onPreviewFrame(data);
        }
        if (mCamera != null) {
            mCamera.addCallbackBuffer(data);
        }
    }


    /**
     * Receives each raw preview frame; it may be null, in which case frames are only recycled.
     */
    private IPreviewCallback mPreviewCallback;

    public void setPreviewCallback(IPreviewCallback callback) {
        mPreviewCallback = callback;
    }

    /**
     * Read only when the next recorder is prepared; it does not change a recording in progress.
     */
    public void setRotationDegree(int degree) {
        mRotationDegree = degree;
    }

    public interface IPreviewCallback {
        void onPreviewFrame(byte[] data);
    }

    /**
     * Returns false only when no camera is open. The camera is unlocked so MediaRecorder can use
     * it, and the recorder is created once and reused. A RuntimeException here is logged and
     * reported, and configuration still proceeds. An IOException from prepare propagates to
     * startRecord.
     */
    private boolean initRecord(int duration) throws IOException {
        if (PatchProxy.isSupport(new Object[]{duration}, this, changeQuickRedirect, false, "2d1043179267975cda5b42ec331dbf4c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{duration}, this, changeQuickRedirect, false, "2d1043179267975cda5b42ec331dbf4c");
        }
        if (mCamera == null) {
            return false;
        }
        try {
            mCamera.unlock();
            if (mMediaRecorder == null) {
                mMediaRecorder = new MediaRecorder();
            }
        } catch (RuntimeException e) {
            if (cameraEventListener != null)
                cameraEventListener.onCameraError();
            MCLog.codeLog(TAG, e);
        }
        initMediaRecorderParams(duration);
        return true;
    }

    /**
     * The calls follow MediaRecorder's required order: reset, camera, listeners and sources first,
     * then profile or output format, then encoders, then output file, and prepare last.
     */
    private void initMediaRecorderParams(int duration) throws IOException {
        if (PatchProxy.isSupport(new Object[]{duration}, this, changeQuickRedirect, false, "7d29e877dabc5c76d61cbbd841ad0160", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{duration}, this, changeQuickRedirect, false, "7d29e877dabc5c76d61cbbd841ad0160");
            return;
        }
        mMediaRecorder.reset();

        mMediaRecorder.setCamera(mCamera);

        mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                if (PatchProxy.isSupport(new Object[]{mr, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "60a5618b52faf12265d4dc4c2a8ba02b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{mr, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "60a5618b52faf12265d4dc4c2a8ba02b");
                    return;
                }
                // Resets the recorder after an error and reports onCameraStop. mMediaRecorder
                // keeps pointing at it until releaseRecord.
                mr.reset();
                if (cameraEventListener != null)
                    cameraEventListener.onCameraStop();
                MCLog.codeLog(TAG, "OnErrorListener what = " + what + "  extra = " + extra);
            }
        });

        mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (PatchProxy.isSupport(new Object[]{mr, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "f3586fabdff179808cae35ba5e4965a7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{mr, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, "f3586fabdff179808cae35ba5e4965a7");
                    return;
                }
                // On reaching the limit set by setMaxDuration, the recording is stopped and the
                // listener gets "time out" with the path before both are cleared.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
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
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // setProfile supplies format, encoders, size and audio settings; only the video bit rate
        // and frame rate are then capped. Example: a 30 fps profile is lowered to 24 fps, and a
        // rate above 33554432 bps (32*1024*1024) is capped to it.
        CamcorderProfile camcorderProfile = CameraUtils.getSuitableCamcorderProfile();
        if (camcorderProfile != null) {
            mMediaRecorder.setProfile(camcorderProfile);
            if (camcorderProfile.videoBitRate > 32 * 1024 * 1024) {
                mMediaRecorder.setVideoEncodingBitRate(32 * 1024 * 1024);
            }
            if (camcorderProfile.videoFrameRate > 24) {
                mMediaRecorder.setVideoFrameRate(24);
            }
            // The extension follows the profile's container, so "/x/clip" becomes "/x/clip.3gp" or
            // "/x/clip.mp4". A path that already ends with the right extension is left unchanged.
            if (camcorderProfile.fileFormat == MediaRecorder.OutputFormat.THREE_GPP) {
                if (!mRecordVideoPath.endsWith(".3gp")) {
                    mRecordVideoPath = mRecordVideoPath + ".3gp";
                }
            } else {
                if (!mRecordVideoPath.endsWith(".mp4")) {
                    mRecordVideoPath = mRecordVideoPath + ".mp4";
                }
            }
        } else {
            // Without a profile, MPEG-4 output at 24 fps and 33554432 bps is set up by hand, with
            // audio settings from setParams. The encoders are set further down, after the output
            // format.
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (!mRecordVideoPath.endsWith(".mp4")) {
                mRecordVideoPath = mRecordVideoPath + ".mp4";
            }
            if (channels > 0) {
                mMediaRecorder.setAudioChannels(channels);
            }
            if (bitrate > 0) {
                mMediaRecorder.setAudioSamplingRate(bitrate);
            }

            mMediaRecorder.setVideoFrameRate(24);
            mMediaRecorder.setVideoEncodingBitRate(32 * 1024 * 1024);
        }

        // True selects 90 degrees and false 270. For the front camera it follows
        // hasFrontCameraReverse, and for the back camera the opposite of hasCameraReverse.
        boolean frontEspecial = (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) ? CameraCompatibilityUtils.hasFrontCameraReverse() : !CameraCompatibilityUtils.hasCameraReverse();

        // Always export the record with the right orientation which might be different from preview.
        int recordOrientation = frontEspecial ? 90 : 270;
        // Adding 360 before the modulo keeps the hint non-negative. Example: recordOrientation 90
        // and mRotationDegree 180 give (90 - 180 + 360) % 360 = 270.
        mMediaRecorder.setOrientationHint((recordOrientation - mRotationDegree + 360) % 360);

        if (camcorderProfile == null) {
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }

        // The value is in milliseconds as setMaxDuration expects; zero or negative leaves the
        // length unlimited.
        if (duration > 0) {
            mMediaRecorder.setMaxDuration(duration);
        }

        if (latitude <= 90 && latitude >= -90 && longitude <= 180 && longitude >= -180) {
            mMediaRecorder.setLocation(latitude, longitude);
        }
        mMediaRecorder.setOutputFile(mRecordVideoPath);
        // May throw IOException, which reaches startRecord and makes it return false.
        mMediaRecorder.prepare();
    }


    /**
     * Stops the preview, detaches both preview callbacks and releases the camera. Failures are
     * printed and the teardown continues. The camera manager is dropped so the next
     * getCameraManager builds a fresh one. bIsInit is cleared even when no camera was open.
     */
    public void releaseCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe8d22181f1cd5d790ca1f1a47dd6ffd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe8d22181f1cd5d790ca1f1a47dd6ffd");
            return;
        }
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isPreviewing = false;
            try {
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCameraManager = null;
            Log.d(TAG, "releaseCamera");
        }
        bIsInit = false;
    }

    /**
     * Listeners are removed before release so no callback runs on a released recorder. Exceptions
     * are ignored.
     */
    private void releaseRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f74dea32348637421c209e6de7275e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f74dea32348637421c209e6de7275e0");
            return;
        }
        if (mMediaRecorder == null) return;
        try {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Created lazily in getCameraManager and dropped by releaseCamera.
     */
    private MCCameraManager mCameraManager;


    /**
     * Builds the manager with the application context on first use. Each call then resets its
     * camera, screen size and camera id, so it follows camera switches and reopens; the camera it
     * is given may be null.
     */
    public MCCameraManager getCameraManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "476bbdb8206fbb3bc7f3cf2697d02260", 4611686018427387904L)) {
            return (MCCameraManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "476bbdb8206fbb3bc7f3cf2697d02260");
        }
        if (null == mCameraManager) {
            mCameraManager = new MCCameraManager(this.getContext().getApplicationContext());
        }
        mCameraManager.setCamera(mCamera);
        mCameraManager.setDevicesPixels(DisplayUtils2.getScreenWidth(getContext()), DisplayUtils2.getScreenHeight(getContext()));
        mCameraManager.setCameraID(cameraId);
        return mCameraManager;
    }


    /**
     * Opens the camera if needed. If that fails, listener.onResult(false, null) is called at once
     * and no capture is attempted, so listener must not be null.
     */
    public void takePicture(MCCameraManager.TakePhotoAction action, MCCameraManager.CapturePictureLister listener) {
        if (PatchProxy.isSupport(new Object[]{action, listener}, this, changeQuickRedirect, false, "731e299543b083875794c0f28fd37f7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action, listener}, this, changeQuickRedirect, false, "731e299543b083875794c0f28fd37f7b");
            return;
        }
        if (!bIsInit) {
            init();
        }
        if (mCamera == null || bIsInit == false) {
            listener.onResult(false, null);
            return;
        }
        getCameraManager().takePicture(action, listener);
    }

    @Override
    public void setSurfaceSize(int w, int h) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "324d6e5ae76756b5f9b5ed2afb4bc8ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, "324d6e5ae76756b5f9b5ed2afb4bc8ce");
            return;
        }
        super.setSurfaceSize(w, h);

    }

    /**
     * Ignored until the camera is open and initialized; the meaning of value is left to the camera
     * manager.
     */
    public void setZoom(float value) {
        if (PatchProxy.isSupport(new Object[]{new Float(value)}, this, changeQuickRedirect, false, "bf712d1849e79a07831001a32a171673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(value)}, this, changeQuickRedirect, false, "bf712d1849e79a07831001a32a171673");
            return;
        }
        if (mCamera == null || bIsInit == false) return;
        getCameraManager().setZoom(value);
    }

    /**
     * Returns 0 when the camera is not ready.
     */
    public float getZoom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5bbecde7a76dadcb6167fc6db4e528f", 4611686018427387904L)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5bbecde7a76dadcb6167fc6db4e528f");
        }
        if (mCamera == null || bIsInit == false) return 0;
        return getCameraManager().getZoom();
    }

    /**
     * Clamps value to the range 0 to 1 before forwarding, so 1.5 becomes 1 and -0.2 becomes 0.
     * Ignored when the camera is not ready.
     */
    public void setExposureCompensation(float value) {
        if (PatchProxy.isSupport(new Object[]{new Float(value)}, this, changeQuickRedirect, false, "adb566d115051879a7f5614b48dbe56a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(value)}, this, changeQuickRedirect, false, "adb566d115051879a7f5614b48dbe56a");
            return;
        }
        if (mCamera == null || bIsInit == false) return;

        if (value > 1) value = 1;

        if (value < 0) value = 0;
        getCameraManager().setExposureCompensation(value);
    }

    /**
     * Returns 0 when the camera is not ready.
     */
    public float getExposureCommpensation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "220bf3e474848feabe99d63e053eba5d", 4611686018427387904L)) {
            return (float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "220bf3e474848feabe99d63e053eba5d");
        }
        if (mCamera == null || bIsInit == false) return 0;
        return getCameraManager().getExposureCompensation();
    }


    /**
     * Forwarded only to an open camera; the rate is not stored for a later reopen.
     */
    public void setPicSizeRate(float picSizeRate) {
        if (PatchProxy.isSupport(new Object[]{new Float(picSizeRate)}, this, changeQuickRedirect, false, "010a853ca1802d7cc6a3b31e90eef8ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(picSizeRate)}, this, changeQuickRedirect, false, "010a853ca1802d7cc6a3b31e90eef8ed");
            return;
        }
        if (mCamera == null || bIsInit == false) return;
        getCameraManager().setPicSizeRate(picSizeRate);
    }

    /**
     * All six bounds go unchanged to the manager's setPictureSize. Nothing happens when the camera
     * is not ready.
     */
    public void setPicSize(int outPutWidth, int outputHeight, int minPreviewWidth, int maxPreviewWidth,
                           int minPictureWidth, int maxPictureWidth) {
        if (PatchProxy.isSupport(new Object[]{new Integer(outPutWidth), new Integer(outputHeight),
                new Integer(minPreviewWidth), new Integer(maxPreviewWidth), new Integer(minPictureWidth),
                new Integer(maxPictureWidth)}, this, changeQuickRedirect, false, "258ba19f183897f09820fa8c250fc472", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(outPutWidth), new Integer(outputHeight),
                    new Integer(minPreviewWidth), new Integer(maxPreviewWidth), new Integer(minPictureWidth),
                    new Integer(maxPictureWidth)}, this, changeQuickRedirect, false, "258ba19f183897f09820fa8c250fc472");
            return;
        }
        if (mCamera == null || bIsInit == false) return;
        getCameraManager().setPictureSize(outPutWidth, outputHeight, minPreviewWidth,
                maxPreviewWidth, minPictureWidth, maxPictureWidth);
    }

    /**
     * Goes to the manager's rotation for pictures, separate from mRotationDegree used for
     * recording.
     */
    public void setPictureRotationDegree(int value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, "576cff54f60f789e9868af6535b5cf1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, "576cff54f60f789e9868af6535b5cf1c");
            return;
        }
        if (mCamera == null || bIsInit == false) return;
        getCameraManager().setRotationDegree(value);
    }


    /**
     * Sorts the caller's list by descending width and returns the widest size whose ratio is near
     * th, or the widest overall if none is. Example: 4000x3000, 3840x2160 and 1920x1080 give
     * 3840x2160. An empty list throws IndexOutOfBoundsException.
     */
    private Camera.Size getPicMaxSize(List<Camera.Size> list, float th) {
        if (PatchProxy.isSupport(new Object[]{list, new Float(th)}, this, changeQuickRedirect, false, "e80f375c3be82afdd5517efa04a5e13b", 4611686018427387904L)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{list, new Float(th)}, this, changeQuickRedirect, false, "e80f375c3be82afdd5517efa04a5e13b");
        }
        Collections.sort(list, new CameraSizeDescendComparator());
        int i = 0;
        for (Camera.Size s : list) {
            if (equalSizeRate(s, th)) {
                break;
            }
            i++;
        }
        if (i == list.size()) {
            i = 0;
        }

        return list.get(i);
    }

    /**
     * Picture mode uses a 16:9 preview at least 1280 wide and the widest 16:9 picture size. It
     * prefers continuous-picture focus, then auto, and applies mCurrentFlashMode when supported.
     * PREVIEW_RESOLUTION_WIDTH and HEIGHT are not updated.
     */
    public void setPictureCameraParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "736ee1e525e91bd59339bef2420cc454", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "736ee1e525e91bd59339bef2420cc454");
            return;
        }
        if (mCamera != null) {
            Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
            if (parameters == null) {
                MCLog.codeLog(TAG, "setPictureCameraParams fail ,params is null");
                return;
            }
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
            Camera.Size previewSize = getPropPicSize(previewSizes, PICSIZERATE, 1280);
            Camera.Size maxPictureSize = getPicMaxSize(supportedPictureSizes, PICSIZERATE);
            int pictureWidth = maxPictureSize.width;
            int pictureHeight = maxPictureSize.height;
            parameters.setPreviewSize(previewSize.width, previewSize.height); // 16:9
            parameters.setPictureSize(pictureWidth, pictureHeight);
            // The logged values are the picture size, not the preview size.
            Log.d(TAG, String.format("picture previewSize Width %d Height %d", pictureWidth, pictureHeight));

            if ((parameters.getSupportedFocusModes() != null) && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if ((parameters.getSupportedFocusModes() != null) && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            if ((parameters.getSupportedFlashModes() != null) && parameters.getSupportedFlashModes().contains(mCurrentFlashMode)) {
                parameters.setFlashMode(mCurrentFlashMode);
            }

            CameraUtils.setCameraParams(mCamera, parameters);
        }
    }

    /**
     * Video mode picks both preview and picture sizes with getPropPicSize (16:9, at least 1280
     * wide) and publishes the preview size in the static resolution fields used by getVideoWidth
     * and getVideoHeight. It prefers continuous-video focus, then auto.
     */
    private void setVideoCameraParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee821bd839d28ff0fd529b6961962542", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee821bd839d28ff0fd529b6961962542");
            return;
        }
        if (mCamera != null) {
            Camera.Parameters parameters = CameraUtils.getCameraParameters(mCamera);
            if (parameters == null) {
                MCLog.codeLog(TAG, "setVideoCameraParams fail ,params is null");
                return;
            }
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            for (Camera.Size size : previewSizes) {
                MCLog.i("supportPreviewSize",
                        "width :" + size.width + "    height : " + size.height + "    rate  :" + 1.0f * size.width / size.height);
            }
            List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
            for (Camera.Size size : supportedPictureSizes) {
                MCLog.i("supportPictureSize",
                        "width :" + size.width + "    height : " + size.height + "    rate  :" + 1.0f * size.width / size.height);
            }

            // Frame rates and fps ranges are only logged in debug builds.
            if (MCDebug.isDebug()) {
                for (Integer frameRate : parameters.getSupportedPreviewFrameRates()) {
                    MCLog.i(TAG, "preview frame rate:" + frameRate);
                }
                List<int[]> previewFpsRangeList = parameters.getSupportedPreviewFpsRange();
                for (int i = 0; i < previewFpsRangeList.size(); i++) {
                    int[] fpsRange = previewFpsRangeList.get(i);
                    MCLog.i(TAG, "==============================");
                    for (int j = 0; j < fpsRange.length; j++) {
                        MCLog.i(TAG, "preview fps:" + fpsRange[j]);
                    }
                }
            }

            // This also sorts previewSizes in place, after they have been logged in the device's
            // order.
            Camera.Size previewSize = getPropPicSize(previewSizes, PICSIZERATE, 1280);

            Camera.Size pictureSize = getPropPicSize(supportedPictureSizes, PICSIZERATE, 1280);


            PREVIEW_RESOLUTION_WIDTH = previewSize.width;
            PREVIEW_RESOLUTION_HEIGHT = previewSize.height;

            int pictureWidth = pictureSize.width;
            int pictureHeight = pictureSize.height;
            parameters.setPreviewSize(PREVIEW_RESOLUTION_WIDTH, PREVIEW_RESOLUTION_HEIGHT); // 16:9
            parameters.setPictureSize(pictureWidth, pictureHeight);
            Log.d(TAG, String.format("PreviewSize Width %dx Height %d", pictureWidth, pictureHeight));

            if ((parameters.getSupportedFocusModes()).contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if ((parameters.getSupportedFocusModes()).contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            CameraUtils.setCameraParams(mCamera, parameters);
        }
    }

    /**
     * Does nothing for the current mode. Otherwise it reopens the camera through init so the new
     * mode's parameters apply and the listener hears onCameraInited.
     */
    public void switchShootingMode(int shootingMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(shootingMode)}, this, changeQuickRedirect, false, "39da792a4583b55d55a6a1e0e2c9736e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(shootingMode)}, this, changeQuickRedirect, false, "39da792a4583b55d55a6a1e0e2c9736e");
            return;
        }
        if (mCurrentShootingMode == shootingMode) {
            return;
        }
        mCurrentShootingMode = shootingMode;
        releaseCamera();
        init();
    }

    /**
     * Only stores the mode, which takes effect the next time the camera is opened.
     */
    public void setShootingMode(int shootingMode) {
        mCurrentShootingMode = shootingMode;
    }

    /**
     * Stored first, so it is applied again on the next picture-mode open even when the camera is
     * not ready now.
     */
    public void setFlashMode(String flashMode) {
        if (PatchProxy.isSupport(new Object[]{flashMode}, this, changeQuickRedirect, false, "e64f931283e913456979a73915f7eb7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flashMode}, this, changeQuickRedirect, false, "e64f931283e913456979a73915f7eb7e");
            return;
        }
        mCurrentFlashMode = flashMode;
        if (mCamera == null || bIsInit == false) return;
        getCameraManager().setFlashMode(flashMode);
    }

    public boolean isInit() {
        return bIsInit;
    }
}
