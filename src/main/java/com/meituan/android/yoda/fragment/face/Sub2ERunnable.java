/*
 * Runnable that calls FaceDetectionSubFragment2.InfoCallback.access$4900 with only the captured
 * callback.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2ERunnable implements Runnable {
    private final FaceDetectionSubFragment2.InfoCallback owner;

    private Sub2ERunnable(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        this.owner = infoCallback;
    }

    public static Runnable create(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        return new Sub2ERunnable(infoCallback);
    }

    @Override // java.lang.Runnable
    public void run() {
        // This is InfoCallback's accessor, not the same-numbered one on UploadFailDialogTask used
        // by Sub2CRunnable.
        FaceDetectionSubFragment2.InfoCallback.access$4900(this.owner);
    }
}
