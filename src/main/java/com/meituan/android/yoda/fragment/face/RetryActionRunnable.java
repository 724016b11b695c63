/*
 * Runnable bound to a FaceDetectionActionHandler that calls FaceDetectionActionHandler.retryAction
 * for it when run, so the retry can be posted to a handler instead of running inline.
 */
package com.meituan.android.yoda.fragment.face;

public final class RetryActionRunnable implements Runnable {

    public final FaceDetectionSubFragment2.FaceDetectionActionHandler owner;

    private RetryActionRunnable(FaceDetectionSubFragment2.FaceDetectionActionHandler owner) {
        this.owner = owner;
    }

    public static Runnable create(FaceDetectionSubFragment2.FaceDetectionActionHandler owner) {
        return new RetryActionRunnable(owner);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2.FaceDetectionActionHandler.retryAction(owner);
    }
}
