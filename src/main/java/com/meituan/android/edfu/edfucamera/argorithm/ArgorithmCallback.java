/*
 * Called from the algorithm thread with a start signal, config changes, and each frame's buffer,
 * texture and preview geometry.
 */
package com.meituan.android.edfu.edfucamera.argorithm;

/**
 * 算法线程的回调
 */
public interface ArgorithmCallback {
    void onStart();

    void onConfigChanged(ArgorithmConfig config);

    void processFrame(byte[] data, int width, int height, int textureId,
                      int previewWidth, int previewHeight, int orientation, boolean needData);
}
