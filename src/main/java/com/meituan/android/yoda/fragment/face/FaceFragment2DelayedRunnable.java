/*
 * Runnable that, when run, calls FaceDetectionSubFragment2._lambda$null$100 with the fragment
 * given to create; it holds no other state.
 */
package com.meituan.android.yoda.fragment.face;

public final class FaceFragment2DelayedRunnable implements Runnable {
    public final FaceDetectionSubFragment2 fragment;

    private FaceFragment2DelayedRunnable(FaceDetectionSubFragment2 instance) {
        this.fragment = instance;
    }

    /**
     * Returns a fresh instance on every call.
     */
    public static Runnable create(FaceDetectionSubFragment2 instance) {
        return new FaceFragment2DelayedRunnable(instance);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2._lambda$null$100(this.fragment);
    }
}
