/*
 * A Runnable that calls FaceDetectionSubFragment2._lambda$null$92 with the fragment captured at
 * creation, so that call can be passed to any code that takes a Runnable.
 */
package com.meituan.android.yoda.fragment.face;

public final class FaceStartRunnable implements Runnable {
    public final FaceDetectionSubFragment2 fragment;

    private FaceStartRunnable(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(FaceDetectionSubFragment2 fragment) {
        return new FaceStartRunnable(fragment);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2._lambda$null$92(this.fragment);
    }
}
