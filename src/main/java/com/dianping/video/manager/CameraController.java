/*
 * Contract for a camera backend. Preview is set up through a size and a SurfaceTexture, and raw
 * frames can also be delivered through PreviewFrameCallback. A MediaRecorder is prepared against
 * an output path, frame rate and size. Zoom, orientation, flash and facing are exposed as
 * read-only getters.
 */
package com.dianping.video.manager;

import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.view.MotionEvent;

/**
 * 负责初始化、管理相机硬件以及录制功能
 */
public interface CameraController {

    void setPreviewSize(int width, int height);

    void setPreviewTexture(SurfaceTexture surfaceTexture);

    void setExposureCompensation(float level);

    void startPreview();

    void onTouchFocus(MotionEvent event, int viewWidth, int viewHeight);

    void release2();

    void stopPreview();

    void setZoom(float level);

    void setPreviewCallback(PreviewFrameCallback callback);

    void prepareRecorder(MediaRecorder mediaRecorder, String outputPath, int frameRate,
                         int width, int height);

    void setOutputPath(String outputPath);

    int getPreviewWidth();

    int getPreviewHeight();

    float getZoom();

    float getMaxZoom();

    boolean isFrontCamera();

    boolean isRecording();

    int getOrientation();

    boolean isFlashOn();

    /**
     * Receives raw preview bytes together with the frame dimensions once it has been registered
     * through setPreviewCallback.
     */
    interface PreviewFrameCallback {
        void onPreviewFrame(byte[] data, int with, int height);
    }
}
