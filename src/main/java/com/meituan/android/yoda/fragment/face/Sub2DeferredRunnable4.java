/*
 * Runnable that passes its captured FaceDetectionSubFragment2 to
 * FaceDetectionSubFragment2._lambda$null$4 when run.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2DeferredRunnable4 implements Runnable {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2DeferredRunnable4(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static Runnable create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        // Each call makes a new Runnable bound to the given fragment; instances are not reused or
        // cached.
        return new Sub2DeferredRunnable4(faceDetectionSubFragment2);
    }

    @Override // java.lang.Runnable
    public void run() {
        FaceDetectionSubFragment2._lambda$null$4(this.fragment);
    }
}
