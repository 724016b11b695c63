package com.sankuai.xm.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Records a short video with the back camera and the microphone: preview on a surface, then
 * start, stop (keeps the clip and makes its thumbnail) or cancel (drops it). Results and
 * failures go to the VideoRecordListener; error codes: ERROR_CAMERA_INIT, ERROR_MIC_INIT,
 * ERROR_RECORD, ERROR_RECORD_SHORT, ERROR_FOCUS_LOST.
 */
public class VideoRecorder {

    public static final int ERROR_CAMERA_INIT = 2;
    public static final int ERROR_MIC_INIT = 3;
    public static final int ERROR_RECORD = 5;
    public static final int ERROR_RECORD_SHORT = 6;
    public static final int ERROR_FOCUS_LOST = 7;

    /** Clips shorter than this (ms) are dropped as too short. */
    public static final int MIN_RECORD_TIME = 1000;
    public static final int VIDEO_WIDTH = 640;
    public static final int VIDEO_HEIGHT = 480;
    public static final int BIT_RATE = 1024 * 1024;
    public static final int FRAME_RATE = 30;

    protected final VideoRecordListener mListener;
    protected Context mContext;
    private Camera mCamera;
    private Camera.Size mVideoSize;
    private SurfaceHolder mHolder;
    private MediaRecorder mMediaRecorder;
    private String mVideoPath;
    private String mThumbnailPath;
    private long mStartTime;

    public VideoRecorder(VideoRecordListener listener) {
        mListener = listener;
    }

    public void setContext(Context context) {
        mContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Opens the back camera and shows its picture on holder; the listener gets onPreview. */
    public void preview(SurfaceHolder holder) {
        mHolder = holder;
        try {
            if (mCamera == null) {
                mCamera = Camera.open();
            }
            if (mCamera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters params = mCamera.getParameters();
            mVideoSize = CameraHelper.getOptimalVideoSize(params.getSupportedVideoSizes(),
                    params.getSupportedPreviewSizes(), VIDEO_WIDTH, VIDEO_HEIGHT);
            if (mVideoSize != null) {
                params.setPreviewSize(mVideoSize.width, mVideoSize.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            mCamera.setParameters(params);
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            VideoLog.e("VideoRecorder::preview " + e);
            releaseCamera();
            error(ERROR_CAMERA_INIT, "camera init failed: " + e.getMessage());
            return;
        }
        if (mListener != null) {
            mListener.onPreview();
        }
    }

    /** Starts recording into folder (the app's movie folder when empty); the listener gets onStart. */
    public void startRecordVideo(String folder) {
        if (mCamera == null) {
            error(ERROR_CAMERA_INIT, "no preview");
            return;
        }
        if (mMediaRecorder != null) {
            return;
        }
        File dir = TextUtils.isEmpty(folder) ? defaultFolder() : new File(folder);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            error(ERROR_RECORD, "no folder to record into");
            return;
        }
        String name = "VID_" + System.currentTimeMillis();
        mVideoPath = new File(dir, name + ".mp4").getAbsolutePath();
        mThumbnailPath = new File(dir, name + ".jpg").getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            mCamera.unlock();
            recorder.setCamera(mCamera);
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            } catch (RuntimeException e) {
                recorder.release();
                mCamera.lock();
                error(ERROR_MIC_INIT, "microphone init failed: " + e.getMessage());
                return;
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (mVideoSize != null) {
                recorder.setVideoSize(mVideoSize.width, mVideoSize.height);
            }
            recorder.setVideoEncodingBitRate(BIT_RATE);
            recorder.setVideoFrameRate(FRAME_RATE);
            recorder.setOrientationHint(90);
            if (mHolder != null) {
                recorder.setPreviewDisplay(mHolder.getSurface());
            }
            recorder.setOutputFile(mVideoPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            VideoLog.e("VideoRecorder::startRecordVideo " + e);
            recorder.release();
            lockCamera();
            deleteFiles();
            error(ERROR_RECORD, "record failed: " + e.getMessage());
            return;
        }
        mMediaRecorder = recorder;
        mStartTime = System.currentTimeMillis();
        if (mListener != null) {
            mListener.onStart(mVideoPath, mThumbnailPath);
        }
    }

    /** Ends the recording and keeps it (too short a clip is dropped); the listener gets onEnd. */
    public void stopRecordVideo() {
        if (mMediaRecorder == null) {
            return;
        }
        int elapsed = (int) (System.currentTimeMillis() - mStartTime);
        boolean stopped = stopMediaRecorder();
        if (!stopped || elapsed < MIN_RECORD_TIME) {
            deleteFiles();
            error(elapsed < MIN_RECORD_TIME ? ERROR_RECORD_SHORT : ERROR_RECORD, "record stopped");
            return;
        }
        File video = new File(mVideoPath);
        int duration = elapsed;
        int width = mVideoSize == null ? 0 : mVideoSize.width;
        int height = mVideoSize == null ? 0 : mVideoSize.height;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoPath);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), duration);
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), width);
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), height);
        } catch (RuntimeException e) {
            VideoLog.e("VideoRecorder::stopRecordVideo metadata " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        saveThumbnail();
        if (mListener != null) {
            mListener.onEnd(mVideoPath, mThumbnailPath, duration, (int) video.length(), (short) width, (short) height,
                    BIT_RATE, FRAME_RATE);
        }
    }

    /** Ends the recording and drops it; the listener gets onCancel. */
    public void cancelRecordVideo() {
        if (mMediaRecorder == null) {
            return;
        }
        stopMediaRecorder();
        deleteFiles();
        if (mListener != null) {
            mListener.onCancel(mVideoPath, mThumbnailPath);
        }
    }

    /** Focuses the camera once; a camera that can't focus now reports ERROR_FOCUS_LOST. */
    public void recordVideoFocus() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.autoFocus(null);
        } catch (RuntimeException e) {
            error(ERROR_FOCUS_LOST, "focus failed: " + e.getMessage());
        }
    }

    /** Stops any recording (dropping it) and frees the recorder and the camera. */
    public void releaseRecorder() {
        if (mMediaRecorder != null) {
            stopMediaRecorder();
            deleteFiles();
        }
        releaseCamera();
    }

    private boolean stopMediaRecorder() {
        boolean stopped = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data and throws
            stopped = false;
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        lockCamera();
        return stopped;
    }

    private void lockCamera() {
        if (mCamera != null) {
            try {
                mCamera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    private void saveThumbnail() {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mVideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(mThumbnailPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            VideoLog.e("VideoRecorder::saveThumbnail " + e);
        }
    }

    private void deleteFiles() {
        if (mVideoPath != null) {
            new File(mVideoPath).delete();
        }
        if (mThumbnailPath != null) {
            new File(mThumbnailPath).delete();
        }
    }

    private File defaultFolder() {
        if (mContext == null) {
            return null;
        }
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        return dir != null ? dir : new File(mContext.getFilesDir(), "video");
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    protected void error(int code, String message) {
        if (mListener != null) {
            mListener.onError(code, message);
        }
    }
}
