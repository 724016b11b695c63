/*
 * Runnable that, when run, passes its captured FaceDetectionSubFragment2 to
 * FaceDetectionSubFragment2._lambda$null$1.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2DeferredRunnable1 implements Runnable {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2DeferredRunnable1(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static Runnable create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        return new Sub2DeferredRunnable1(faceDetectionSubFragment2);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only the fragment is passed; this object carries no other state, so running it twice
        // makes two identical calls.
        FaceDetectionSubFragment2._lambda$null$1(this.fragment);
    }
}
