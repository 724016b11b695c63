/*
 * Packages a FaceDetectionSubFragment2$2 host and a message string into a Runnable whose run calls
 * FaceDetectionSubFragment2$2.notifyParamError with both, so that call can be handed to anything
 * accepting a Runnable.
 */
package com.meituan.android.yoda.fragment.face;

public final class FaceInnerMessageRunnable implements Runnable {
    public final FaceDetectionSubFragment2$2 host;
    public final String message;

    private FaceInnerMessageRunnable(FaceDetectionSubFragment2$2 host, String message) {
        this.host = host;
        this.message = message;
    }

    public static Runnable create(FaceDetectionSubFragment2$2 host, String message) {
        return new FaceInnerMessageRunnable(host, message);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2$2.notifyParamError(this.host, this.message);
    }
}
