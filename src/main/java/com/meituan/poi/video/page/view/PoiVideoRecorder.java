package com.meituan.poi.video.page.view;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.Surface;

import com.sankuai.xm.recorder.CameraHelper;
import com.sankuai.xm.recorder.VideoLog;
import com.sankuai.xm.recorder.VideoRecordListener;
import com.sankuai.xm.recorder.VideoRecorder;

import java.io.File;
import java.util.List;

/**
 * The store-video recorder of the shooting page: the back camera's picture on the page's
 * TextureView, and recording with the microphone into the file the shoot's task names. Results
 * go to the VideoRecordListener with VideoRecorder's error codes (camera init, microphone init,
 * record, too short, focus lost); a stopped clip reports its length in ms as onEnd's duration.
 */
public class PoiVideoRecorder {

    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;

    private final VideoRecordListener listener;
    private Activity activity;
    private Camera camera;
    private Camera.Size videoSize;
    private int orientation;
    private MediaRecorder mediaRecorder;
    private String outputPath;
    private long startTime;

    public PoiVideoRecorder(VideoRecordListener listener) {
        this.listener = listener;
    }

    /** The page whose display rotation the picture and the recording follow. */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    /** Opens the back camera (if not open yet) and shows its picture on texture; the listener gets onPreview. */
    public void startPreview(SurfaceTexture texture) {
        if (texture == null) {
            return;
        }
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters params = camera.getParameters();
            videoSize = CameraHelper.getOptimalVideoSize(params.getSupportedVideoSizes(),
                    params.getSupportedPreviewSizes(), VIDEO_WIDTH, VIDEO_HEIGHT);
            if (videoSize != null) {
                params.setPreviewSize(videoSize.width, videoSize.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(params);
            orientation = cameraOrientation();
            camera.setDisplayOrientation(orientation);
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (Exception e) {
            VideoLog.e("PoiVideoRecorder::startPreview " + e);
            releaseCamera();
            error(VideoRecorder.ERROR_CAMERA_INIT, "camera init failed: " + e.getMessage());
            return;
        }
        if (listener != null) {
            listener.onPreview();
        }
    }

    /** Drops any recording and frees the camera; startPreview opens it again. */
    public void stopPreview() {
        if (mediaRecorder != null) {
            stopMediaRecorder();
            deleteOutput();
        }
        releaseCamera();
    }

    /** Records into path (its folder is made when missing); the listener gets onStart. */
    public void startRecord(String path) {
        if (camera == null) {
            error(VideoRecorder.ERROR_CAMERA_INIT, "no preview");
            return;
        }
        if (mediaRecorder != null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            error(VideoRecorder.ERROR_RECORD, "no file to record into");
            return;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            error(VideoRecorder.ERROR_RECORD, "no folder to record into");
            return;
        }
        outputPath = path;
        MediaRecorder recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            } catch (RuntimeException e) {
                recorder.release();
                lockCamera();
                error(VideoRecorder.ERROR_MIC_INIT, "microphone init failed: " + e.getMessage());
                return;
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (videoSize != null) {
                recorder.setVideoSize(videoSize.width, videoSize.height);
            }
            recorder.setVideoEncodingBitRate(VideoRecorder.BIT_RATE * 4);
            recorder.setVideoFrameRate(VideoRecorder.FRAME_RATE);
            recorder.setOrientationHint(orientation);
            recorder.setOutputFile(outputPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            VideoLog.e("PoiVideoRecorder::startRecord " + e);
            recorder.release();
            lockCamera();
            deleteOutput();
            error(VideoRecorder.ERROR_RECORD, "record failed: " + e.getMessage());
            return;
        }
        mediaRecorder = recorder;
        startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onStart(outputPath, null);
        }
    }

    /** Ends the recording and keeps the file (too short a clip is dropped); the listener gets onEnd. */
    public void stopRecord() {
        if (mediaRecorder == null) {
            return;
        }
        int elapsed = (int) (System.currentTimeMillis() - startTime);
        boolean stopped = stopMediaRecorder();
        if (!stopped || elapsed < VideoRecorder.MIN_RECORD_TIME) {
            deleteOutput();
            error(elapsed < VideoRecorder.MIN_RECORD_TIME ? VideoRecorder.ERROR_RECORD_SHORT : VideoRecorder.ERROR_RECORD, "record stopped");
            return;
        }
        int duration = elapsed;
        int width = videoSize == null ? 0 : videoSize.width;
        int height = videoSize == null ? 0 : videoSize.height;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(outputPath);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), duration);
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), width);
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), height);
        } catch (RuntimeException e) {
            VideoLog.e("PoiVideoRecorder::stopRecord metadata " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (listener != null) {
            listener.onEnd(outputPath, null, duration, (int) new File(outputPath).length(), (short) width, (short) height,
                    VideoRecorder.BIT_RATE * 4, VideoRecorder.FRAME_RATE);
        }
    }

    /** Ends the recording and deletes the file; the listener gets onCancel. */
    public void cancelRecord() {
        if (mediaRecorder == null) {
            return;
        }
        stopMediaRecorder();
        deleteOutput();
        if (listener != null) {
            listener.onCancel(outputPath, null);
        }
    }

    /** Focuses once; a camera that can't focus now reports the focus-lost error. */
    public void focus() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            error(VideoRecorder.ERROR_FOCUS_LOST, "focus failed: " + e.getMessage());
        }
    }

    /** The back camera's picture turned to the page's display rotation. */
    private int cameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int degrees = 0;
        if (activity != null) {
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private boolean stopMediaRecorder() {
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data and throws
            stopped = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        lockCamera();
        return stopped;
    }

    private void lockCamera() {
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    private void deleteOutput() {
        if (outputPath != null) {
            new File(outputPath).delete();
        }
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void error(int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
