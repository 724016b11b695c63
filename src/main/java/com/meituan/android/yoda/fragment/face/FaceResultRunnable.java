/*
 * A Runnable that calls FaceDetectionSubFragment2._lambda$null$95 with the fragment captured at
 * creation; each run repeats the call, and every create returns a new instance.
 */
package com.meituan.android.yoda.fragment.face;

public final class FaceResultRunnable implements Runnable {
    public final FaceDetectionSubFragment2 fragment;

    private FaceResultRunnable(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(FaceDetectionSubFragment2 fragment) {
        return new FaceResultRunnable(fragment);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2._lambda$null$95(this.fragment);
    }
}
