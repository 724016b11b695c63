/*
 * Camera callbacks for initialization with a reload flag, stop, and error.
 */
package com.meituan.doraemon.api.media.camera;

public interface ICameraEventListener {

    void onCameraInited(boolean reload);

    void onCameraStop();

    void onCameraError();
}
