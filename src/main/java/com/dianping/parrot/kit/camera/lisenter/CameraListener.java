package com.dianping.parrot.kit.camera.lisenter;

import android.graphics.Bitmap;

/**
 * Results of the camera view: a photo taken (the picture and its file), a video recorded (its file
 * and first frame), or the user leaving.
 */
public interface CameraListener {
    void captureSuccess(Bitmap bitmap, String url);

    void recordSuccess(String url, Bitmap firstFrame);

    void quit();
}
