/*
 * Runnable that, when run, calls FaceDetectionSubFragment2._lambda$null$17 with the fragment
 * captured at creation.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2DeferredRunnable17 implements Runnable {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2DeferredRunnable17(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static Runnable create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        return new Sub2DeferredRunnable17(faceDetectionSubFragment2);
    }

    @Override // java.lang.Runnable
    public void run() {
        // The same fragment reference is passed on every run, since the field is final and set
        // only by the constructor.
        FaceDetectionSubFragment2._lambda$null$17(this.fragment);
    }
}
