/*
 * Runnable that holds a FaceDetectionSubFragment2 and, when run, calls the static
 * FaceDetectionSubFragment2._lambda$onResume$88 with it.
 */
package com.meituan.android.yoda.fragment.face;

public final class FaceFragment2ResumeRunnable implements Runnable {
    public final FaceDetectionSubFragment2 fragment;

    private FaceFragment2ResumeRunnable(FaceDetectionSubFragment2 instance) {
        this.fragment = instance;
    }

    /**
     * Each call returns a new runnable bound to the given fragment.
     */
    public static Runnable create(FaceDetectionSubFragment2 instance) {
        return new FaceFragment2ResumeRunnable(instance);
    }

    @Override
    public void run() {
        FaceDetectionSubFragment2._lambda$onResume$88(this.fragment);
    }
}
