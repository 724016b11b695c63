/*
 * Declares the camera control surface a capture screen drives: state queries, preview setup,
 * recording, switching, zoom, exposure, flash and touch handling. Results come back through two
 * listener interfaces, one for preview size and focus events and one for raw preview frames.
 */
package com.dianping.video.manager;

import android.graphics.SurfaceTexture;
import android.view.MotionEvent;

import unnamed.MotionDetector;

public interface ICameraController {
    public interface CameraEventListener {

        void onSizeChanged(int width, int height);

        void onFocusChanged(boolean isSuc);
    }



    int getCameraIndex();

    boolean isFrontCamera();

    boolean isCameraOpened();

    void setPreviewFrameListener(PreviewFrameListener listener);

    void setCameraCallback(MotionDetector callback);

    void setPreviewSize(int nPreviewWidth, int nPreviewHeight);

    void setPreviewTexture(SurfaceTexture mSurfaceTexture);

    void startPreview();

    void stopRecord();

    void switchCamera();

    void startRecord();

    void release2();

    String getCameraId();

    void setExposureCompensation(float value);

    float getMaxZoom();

    int getDisplayOrientation();

    /**
     * 设置缩放数值
     */
    void setZoom(float zoom);

    /**
     * 获取缩放数值
     */
    float getZoom();

    /**
     * 设置flash mode
     */
    void setFlashMode(@FlashMode int flashMode);

    /**
     * 获取flash mode
     *
     * @return @FlashMode
     */
    int getFlashMode();

    void handleTouch(MotionEvent event, int viewWidth, int viewHeight, boolean isFocus);

    void setCameraStateListener(CameraEventListener mCameraEventListener);

    public interface PreviewFrameListener {
        /**
         * The frame bytes come with the width and height needed to interpret the buffer.
         */
        public void onPreviewFrame(byte[] data, int dataWidth, int dataHeight);
    }

    /**
     * This annotation has no members, retention or value range, so it does not restrict the ints
     * passed to setFlashMode.
     */
    @interface FlashMode {
    }

}
