/*
 * Posted to the main handler by onRetryClick. When run it calls retryInfo, which dismisses the
 * dialog, stops the preview and requests info again.
 */
package com.meituan.android.yoda.fragment.face;

public final class RetryInfoRunnable implements Runnable {

    public final FaceDetectionSubFragment2ResponseCallback owner;

    private RetryInfoRunnable(FaceDetectionSubFragment2ResponseCallback owner) {
        this.owner = owner;
    }

    public static Runnable create(FaceDetectionSubFragment2ResponseCallback owner) {
        return new RetryInfoRunnable(owner);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2ResponseCallback.retryInfo(owner);
    }
}
