/*
 * A Runnable whose run calls the static FaceDetectionSubFragment2$2.startPreviewSafely on the host
 * captured at creation, so that call can be handed to any code that takes a Runnable.
 */
package com.meituan.android.yoda.fragment.face;

public final class FaceInnerSecondRunnable implements Runnable {
    public final FaceDetectionSubFragment2$2 host;

    private FaceInnerSecondRunnable(FaceDetectionSubFragment2$2 host) {
        this.host = host;
    }

    public static Runnable create(FaceDetectionSubFragment2$2 host) {
        return new FaceInnerSecondRunnable(host);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2$2.startPreviewSafely(this.host);
    }
}
