/*
 * Records the camera preview into a video through a MediaRecorderUnit. Each GL frame is drawn by
 * the base view, and its camera texture and speed-scaled timestamp are then passed on. startRecord
 * configures a unit and raises mIsRecording. The first frame drawn after that sets the output
 * path, sizes, the shared EGL context and the orientation, then prepares the unit and starts it
 * once it is prepared. stopRecord stops the unit and keeps it as the former unit, which still gets
 * frames until it reports stopped or error. New recordings are refused until that report arrives.
 * A motion detector is shared by the recording callback (key "record") and the autofocus feature
 * (key "focus").
 */
package com.dianping.video.view;

import android.content.Context;
import android.opengl.EGL14;
import android.util.AttributeSet;

import com.dianping.video.recorder.MediaRecorderUnit;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.DeviceModelUtil;
import unnamed.MotionDetector;

public class DPVideoCodecRecordView extends DPVideoRecordView {

    public static final String TAG = "DPVideoCodecRecordView";

    /**
     * Notified from both the stopped and error callbacks that initMediaRecorderUnit installs on
     * each unit.
     */
    public OnRecordingStatusListener mRecordingStatusListener;
    public MediaRecorderUnit mMediaRecorderUnit;
    /**
     * Unit that stopRecord has stopped but that has not yet reported stopped or error; while
     * mIsRecording is false it keeps receiving frame timestamps.
     */
    public MediaRecorderUnit mFormerMediaRecorderUnit;
    /**
     * Divisor applied to every frame timestamp in onDrawFrame: at 2, a SurfaceTexture timestamp of
     * 1,000,000,000 ns is passed on as 500,000,000.
     */
    public double mVideoMultiple = 1; //1: 1倍，2：2倍，0.5 0.5倍
    public String mLatestRecordVideoPath;
    //录制时长
    public long mLatestRecordDuration = 0;
    //视频录制状态
    public static final int RECORDING_OFF = 0;
    public static final int RECORDING_ON = 1;
    /**
     * videoOnDrawFrame turns RECORDING_RESUMED back into RECORDING_ON without preparing the unit
     * again.
     */
    public static final int RECORDING_RESUMED = 2;
    public int mRecordingStatus;
    /**
     * Set by stopRecord when it hands a unit over to mFormerMediaRecorderUnit, and cleared by that
     * unit's stopped or error callback; startRecord returns false while it is true.
     */
    public boolean isWaitingFormerRecorderFinish;

    public int mVideoOrientation;
    public int mCanvasWidth;
    public int mCanvasHeight;
    public int mRecordVideoWidth;
    public int mRecordVideoHeight;

    public String mEncodeVideoPath;
    public String mVideoCacheDir;

    public MediaRecorderUnit.MediaType mMediaType = MediaRecorderUnit.MediaType.Video;
    public int mFrameRate = 30;
    /**
     * Default of 10 * 1024 * 1024 = 10,485,760; like the other settings here, it is pushed into
     * each unit by initMediaRecorderUnit.
     */
    public int mBitRate = 10 * 1024 * 1024;
    public boolean mFlipVertical = false;
    public boolean mFlipHorizontal = false;
    //高质量
    public boolean mEnableEncoderProfileHigh = true;
    public boolean mEnableKeepTextureType;

    public MotionDetector.Callback mRecordMovementDetectCallback;
    public MotionDetector mGyroscopeSensorHelper;

    /**
     * Chooses, on every frame, whether the timestamp goes to the current unit or to the former
     * one.
     */
    public boolean mIsRecording;

    public DPVideoCodecRecordView(Context context, String previewHostName) {
        this(context, null, previewHostName);
    }

    public DPVideoCodecRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, "default");
    }

    public DPVideoCodecRecordView(Context context, AttributeSet attrs, String previewHostName) {
        super(context, attrs, previewHostName);
    }

    // 根据屏幕旋转角度计算输出视频的方向
    private int getOrientation() {
        // Maps mRotationDegree to the encoder orientation: 0→90, 90→0, 180→270, 270→180, with the
        // result turned by a further 180 on the model DeviceModelUtil checks first. Any other
        // degree leaves mVideoOrientation as it was, including a value given to
        // setVideoOrientation.
        if (mRotationDegree == 0) {
            if (DeviceModelUtil.isNexus5X()) {
                mVideoOrientation = 270;
            } else {
                mVideoOrientation = 90;
            }
        } else if (mRotationDegree == 90) {
            if (DeviceModelUtil.isNexus5X()) {
                mVideoOrientation = 180;
            } else {
                mVideoOrientation = 0;
            }
        } else if (mRotationDegree == 180) {
            if (DeviceModelUtil.isNexus5X()) {
                mVideoOrientation = 90;
            } else {
                mVideoOrientation = 270;
            }
        } else if (mRotationDegree == 270) {
            if (DeviceModelUtil.isNexus5X()) {
                mVideoOrientation = 0;
            } else {
                mVideoOrientation = 180;
            }
        }
        return mVideoOrientation;
    }

    private void initMediaRecorderUnit() {
        // Locks on the view, the same lock the draw path holds, and reuses a unit left from an
        // earlier start. Listeners and settings are applied again either way.
        synchronized (DPVideoCodecRecordView.this) {
            if (mMediaRecorderUnit == null) {
                mMediaRecorderUnit = new MediaRecorderUnit(mMediaType);
            }
        }
        mMediaRecorderUnit.setOnStoppedListener(new MediaRecorderUnit.OnStoppedListener() {
            @Override
            public void onStopped() {
                if (mRecordingStatusListener != null) {
                    mRecordingStatusListener.onStopped();
                }

                // Clearing the flag here is what lets the next startRecord proceed once the
                // stopped unit has finished.
                if (isWaitingFormerRecorderFinish) {
                    isWaitingFormerRecorderFinish = false;
                }

                // Listeners are detached and the reference dropped, so the finished unit is no
                // longer fed frames.
                if (mFormerMediaRecorderUnit != null) {
                    mFormerMediaRecorderUnit.setOnErrorListener(null);
                    mFormerMediaRecorderUnit.setOnStoppedListener(null);
                    mFormerMediaRecorderUnit = null;
                }
            }
        });
        mMediaRecorderUnit.setOnErrorListener(new MediaRecorderUnit.OnErrorListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (mRecordingStatusListener != null) {
                    mRecordingStatusListener.onError(errorCode, errorMsg);
                }

                if (isWaitingFormerRecorderFinish) {
                    isWaitingFormerRecorderFinish = false;
                }

                if (mFormerMediaRecorderUnit != null) {
                    mFormerMediaRecorderUnit.setOnErrorListener(null);
                    mFormerMediaRecorderUnit.setOnStoppedListener(null);
                    mFormerMediaRecorderUnit = null;
                }
            }
        });
        mMediaRecorderUnit.setFrameRate(mFrameRate);
        mMediaRecorderUnit.setBitRate(mBitRate);
        mMediaRecorderUnit.setFlip(mFlipHorizontal, mFlipVertical);
        mMediaRecorderUnit.setEnableKeepTextureType(mEnableKeepTextureType);
        mMediaRecorderUnit.setEnableEncoderProfileHigh(mEnableEncoderProfileHigh);
    }

    /**
     * Called from onDrawFrame on the rendering thread. Recording is set up lazily here, because
     * the encoder needs the EGL context that is current on this thread.
     */
    private void videoOnDrawFrame(int textureId, long timeStamp) {
        if (mIsRecording) {
            if (mRecordingStatus == RECORDING_OFF) {
                // A record size of zero or less falls back to the preview size.
                int videoWidth = mRecordVideoWidth > 0 ? mRecordVideoWidth : getVideoWidth();
                int videoHeight = mRecordVideoHeight > 0 ? mRecordVideoHeight : getVideoHeight();

                int canvasWidth = mCanvasWidth > 0 ? mCanvasWidth : getSurfaceWidth();
                // Height follows the width and the video aspect. For example, a width of 1080 with
                // 1280x720 video gives 1080 * 1280 / 720 = 1920. Multiplying before dividing keeps
                // the integer result exact here.
                int canvasHeight = canvasWidth * videoWidth / videoHeight;
                int orientation = getOrientation();

                // Camera id 1 on legacy devices is turned by 180 degrees, so 90 becomes 270 and
                // 270 becomes 90.
                if (cameraId == 1 && DeviceModelUtil.isLegacyDevice()) {
                    orientation = (orientation + 180) % 360;
                }
                synchronized (this) {
                    if (mMediaRecorderUnit != null) {
                        mMediaRecorderUnit.setOutputPath(mEncodeVideoPath);
                        mLatestRecordVideoPath = mEncodeVideoPath;
                        mMediaRecorderUnit.setCacheDir(mVideoCacheDir);
                        mMediaRecorderUnit.setVideoSize(videoWidth, videoHeight);
                        mMediaRecorderUnit.setCanvasSize(canvasWidth, canvasHeight);
                        // Sharing the current context is what lets the encoder read the preview
                        // texture by its id.
                        mMediaRecorderUnit.setSharedContext(EGL14.eglGetCurrentContext(), textureId);
                        mMediaRecorderUnit.setOrientation(orientation);
                        // Preparation completes through the callback, which then starts the unit.
                        // The status is set to ON right away so the following frames do not
                        // prepare it again.
                        mMediaRecorderUnit.prepare(new MediaRecorderUnit.OnPreparedListener() {
                            @Override
                            public void onPrepared() {
                                mMediaRecorderUnit.start();
                            }
                        }, mPrivacyToken);
                        mRecordingStatus = RECORDING_ON;
                    }
                }
            } else if (mRecordingStatus == RECORDING_RESUMED) {
                mRecordingStatus = RECORDING_ON;
            }
            // Every frame during recording is announced with its scaled timestamp, including the
            // frame that triggered preparation.
            synchronized (this) {
                if (mMediaRecorderUnit != null) {
                    mMediaRecorderUnit.frameAvailable(timeStamp);
                }
            }
        } else {
            // After a stop, the former unit keeps getting timestamps until one of its callbacks
            // drops it.
            if (mFormerMediaRecorderUnit != null)
                mFormerMediaRecorderUnit.frameAvailable(timeStamp);
        }
    }

    public void exitRecord() {
        // Recording is stopped before the camera is released.
        stopRecord();

        releaseCamera();
    }

    /**
     * Reports the live unit's duration while it exists. After stopRecord it reports the value
     * captured at the stop, and startRecord resets that value to 0.
     */
    public long getVideoDuration() {
        synchronized (this) {
            if (mMediaRecorderUnit != null) {
                return mMediaRecorderUnit.getDuration();
            }
        }
        return mLatestRecordDuration;
    }

    public boolean isLatestRecordValid() {
        // 先判断mLatestRecordVideoPath是否为空，否则new File(null)会抛异常
        return mLatestRecordVideoPath != null && new File(mLatestRecordVideoPath).length() > 0;
    }

    /**
     * Only detaches listeners from both units so their callbacks stop reaching this view; neither
     * unit is stopped here.
     */
    public void onDestroy() {
        if (mMediaRecorderUnit != null) {
            mMediaRecorderUnit.setOnErrorListener(null);
            mMediaRecorderUnit.setOnStoppedListener(null);
        }
        if (mFormerMediaRecorderUnit != null) {
            mFormerMediaRecorderUnit.setOnErrorListener(null);
            mFormerMediaRecorderUnit.setOnStoppedListener(null);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        // The base draw runs first, then the timestamp is divided by the speed and truncated to
        // long.
        videoOnDrawFrame(genTextureID, (long) (mSurfaceTexture.getTimestamp() / mVideoMultiple));
    }

    @Override
    public void onPause() {
        // Recording is ended before the base pause runs.
        stopRecord();

        super.onPause();
    }

    @Override
    public void releaseCamera() {
        super.releaseCamera();

        if (mGyroscopeSensorHelper != null)
            mGyroscopeSensorHelper.removeListener(null);
    }

    @Override
    public void setCameraController(int type, String previewHostName) {
        super.setCameraController(type, previewHostName);
        // Reattaches the motion detector to the new controller; it may be null if no detector was
        // created.
        mCameraController.setCameraCallback(mGyroscopeSensorHelper);
    }

    /**
     * Only the width is read when recording starts; the height used there is derived from the
     * width.
     */
    public void setCanvasSize(int width, int height) {
        mCanvasWidth = width;
        mCanvasHeight = height;
    }

    /**
     * Like the setters below it, this stores the value for the next unit and forwards it to the
     * live one.
     */
    public void setEnableEncoderProfileHigh(boolean enable) {
        mEnableEncoderProfileHigh = enable;
        if (mMediaRecorderUnit != null) {
            mMediaRecorderUnit.setEnableEncoderProfileHigh(enable);
        }
    }

    public void setEnableKeepTextureType(boolean enable) {
        mEnableKeepTextureType = enable;
        if (mMediaRecorderUnit != null) {
            mMediaRecorderUnit.setEnableKeepTextureType(enable);
        }
    }

    /**
     * A new unit is built with mMediaType only when none exists, so the live unit is also updated
     * directly.
     */
    public void setMediaType(MediaRecorderUnit.MediaType mediaType) {
        mMediaType = mediaType;
        if (mMediaRecorderUnit != null) {
            mMediaRecorderUnit.setMediaType(mediaType);
        }
    }

    public void setRecordBitRate(int bitRate) {
        mBitRate = bitRate;
        if (mMediaRecorderUnit != null) {
            mMediaRecorderUnit.setBitRate(bitRate);
        }
    }

    public void setRecordFrameRate(int frameRate) {
        mFrameRate = frameRate;
        if (mMediaRecorderUnit != null) {
            mMediaRecorderUnit.setFrameRate(frameRate);
        }
    }

    /**
     * Creates the detector on demand. The listener itself is registered under "record" by
     * startRecord, and passing null removes it.
     */
    public void setRecordMovementDetectCallback(MotionDetector.Callback recordMovementDetectCallback) {
        mRecordMovementDetectCallback = recordMovementDetectCallback;
        if (mRecordMovementDetectCallback != null) {
            if (mGyroscopeSensorHelper == null)
                mGyroscopeSensorHelper = new MotionDetector(getContext(), mPrivacyToken);
        } else {
            if (mGyroscopeSensorHelper != null)
                mGyroscopeSensorHelper.removeListener("record");
        }
    }

    public void setRecordVideoSize(int width, int height) {
        mRecordVideoWidth = width;
        mRecordVideoHeight = height;
    }

    /**
     * Enabling makes the detector the camera callback. Disabling removes the "focus" listener and
     * clears the callback.
     */
    public void setResetAutoFocusWithMovementDetection(boolean enable) {
        if (enable) {
            if (mGyroscopeSensorHelper == null) {
                mGyroscopeSensorHelper = new MotionDetector(getContext(), mPrivacyToken);
            }
            mCameraController.setCameraCallback(mGyroscopeSensorHelper);
        } else {
            if (mGyroscopeSensorHelper != null) {
                mGyroscopeSensorHelper.removeListener("focus");
            }
            mCameraController.setCameraCallback(null);
        }
    }

    @Override
    public void setRotationDegree(int rotationDegree) {
        super.setRotationDegree(rotationDegree);
        // Recomputes mVideoOrientation so it follows the new rotation.
        getOrientation();
    }

    public boolean startRecord() {
        // The saved duration is reset even when the start is refused below.
        mLatestRecordDuration = 0;

        if (isWaitingFormerRecorderFinish) {
            return false;
        }

        // The motion listener is added only when both the detector and the callback are present.
        if (mGyroscopeSensorHelper != null && mRecordMovementDetectCallback != null) {
            mGyroscopeSensorHelper.addListener("record", mRecordMovementDetectCallback);
        }

        initMediaRecorderUnit();
        startWatchDog();
        mCameraController.startRecord();
        // The flag is raised last, so the draw thread begins preparing only after the unit and
        // camera are set up.
        mIsRecording = true;
        return true;
    }

    /**
     * Always returns true. It acts only when a frame has already moved the status to ON or
     * RESUMED. If no frame was drawn since the start, the unit stays and is reused by the next
     * startRecord.
     */
    public boolean stopRecord() {
        stopWatchDog();
        mIsRecording = false;
        synchronized (this) {
            if (mGyroscopeSensorHelper != null) {
                mGyroscopeSensorHelper.removeListener("record");
            }

            if (mRecordingStatus == RECORDING_ON || mRecordingStatus == RECORDING_RESUMED) {
                if (mMediaRecorderUnit != null) {
                    mMediaRecorderUnit.stop();
                    // Duration and path are read right after stop and kept for getVideoDuration
                    // and isLatestRecordValid.
                    mLatestRecordDuration = mMediaRecorderUnit.getDuration();

                    mLatestRecordVideoPath = mMediaRecorderUnit.getOutputPath();
                    isWaitingFormerRecorderFinish = true;
                    // The stopped unit becomes the former unit, and startRecord is blocked until
                    // it reports.
                    mFormerMediaRecorderUnit = mMediaRecorderUnit;
                }

                mCameraController.stopRecord();

                // Nulling the unit makes the next startRecord build a fresh one.
                mMediaRecorderUnit = null;
                mRecordingStatus = RECORDING_OFF;
            }
        }
        return true;
    }

    @Override
    public void switchCamera() {
        // Flip flags are set from cameraId as it is before the base switch runs. A non-zero id
        // gives no flip; id 0 gives a horizontal flip, or a vertical one on the model
        // DeviceModelUtil checks.
        if (cameraId != 0) {
            mFlipVertical = false;
            mFlipHorizontal = false;
        } else {
            if (DeviceModelUtil.isNexus6P()) {
                mFlipVertical = true;
                mFlipHorizontal = false;
            } else {
                mFlipHorizontal = true;
                mFlipVertical = false;
            }
        }
        // A live unit gets the new flips at once; otherwise they apply when the next unit is set
        // up.
        if (mMediaRecorderUnit != null) {
            mMediaRecorderUnit.setFlip(mFlipHorizontal, mFlipVertical);
        }
        super.switchCamera();
    }

    public String getEncodeVideoPath() {
        return mEncodeVideoPath;
    }

    public MotionDetector getGyroscopeSensorHelper() {
        return mGyroscopeSensorHelper;
    }

    public String getLatestRecordVideoPath() {
        return mLatestRecordVideoPath;
    }

    /**
     * Both preview getters return the base view's video size, which is the fallback record size.
     */
    public int getPreviewVideoHeight() {
        return getVideoHeight();
    }

    public int getPreviewVideoWidth() {
        return getVideoWidth();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
    }

    /**
     * Read only at the first drawn frame of a recording, so a change during recording applies to
     * the next one.
     */
    public void setEncodeVideoPath(String encodeVideoPath) {
        mEncodeVideoPath = encodeVideoPath;
    }

    public void setRecordingStatusListener(OnRecordingStatusListener recordingStatusListener) {
        mRecordingStatusListener = recordingStatusListener;
    }

    /**
     * Takes effect from the next drawn frame, including during a recording.
     */
    public void setSpeed(double speed) {
        mVideoMultiple = speed;
    }

    public void setVideoCacheDir(String videoCacheDir) {
        mVideoCacheDir = videoCacheDir;
    }

    /**
     * Overwritten by getOrientation on any rotation of 0, 90, 180 or 270, and again at the first
     * frame of each recording.
     */
    public void setVideoOrientation(int videoOrientation) {
        mVideoOrientation = videoOrientation;
    }

    /**
     * Both methods are called from a unit's stopped and error callbacks, on whatever thread the
     * unit reports from.
     */
    public interface OnRecordingStatusListener {
        void onStopped();

        void onError(int errorCode, String errorMsg);
    }
}
