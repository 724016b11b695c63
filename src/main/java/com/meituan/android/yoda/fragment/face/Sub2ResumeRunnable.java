/*
 * Runnable that passes its captured FaceDetectionSubFragment2 to
 * FaceDetectionSubFragment2._lambda$onResume$0 when run.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2ResumeRunnable implements Runnable {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2ResumeRunnable(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static Runnable create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        return new Sub2ResumeRunnable(faceDetectionSubFragment2);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs on the caller's thread; this class schedules nothing and carries no state beyond
        // the fragment.
        FaceDetectionSubFragment2._lambda$onResume$0(this.fragment);
    }
}
