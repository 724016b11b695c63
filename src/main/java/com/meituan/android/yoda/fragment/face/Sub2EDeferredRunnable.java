/*
 * Runnable that calls FaceDetectionSubFragment2.InfoCallback.access$6000 with only the captured
 * InfoCallback.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2EDeferredRunnable implements Runnable {
    private final FaceDetectionSubFragment2.InfoCallback owner;

    private Sub2EDeferredRunnable(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        this.owner = infoCallback;
    }

    public static Runnable create(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        return new Sub2EDeferredRunnable(infoCallback);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs on whatever thread invokes run; this class adds no scheduling and carries no state
        // beyond the callback.
        FaceDetectionSubFragment2.InfoCallback.access$6000(this.owner);
    }
}
