/*
 * Runnable that hands its captured FaceDetectionSubFragment2 to
 * FaceDetectionSubFragment2._lambda$null$12 each time it runs.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2DeferredRunnable12 implements Runnable {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2DeferredRunnable12(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static Runnable create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        return new Sub2DeferredRunnable12(faceDetectionSubFragment2);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs on the caller's thread; this class schedules nothing itself and carries no state
        // beyond the fragment.
        FaceDetectionSubFragment2._lambda$null$12(this.fragment);
    }
}
