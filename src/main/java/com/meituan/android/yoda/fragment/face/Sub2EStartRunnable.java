/*
 * Runnable that calls FaceDetectionSubFragment2.InfoCallback.access$5000 with the captured
 * InfoCallback.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2EStartRunnable implements Runnable {
    private final FaceDetectionSubFragment2.InfoCallback owner;

    private Sub2EStartRunnable(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        this.owner = infoCallback;
    }

    public static Runnable create(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        return new Sub2EStartRunnable(infoCallback);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Targets InfoCallback's accessor; Sub2CClick5000 uses the same number on
        // UploadFailDialogTask with a different signature.
        FaceDetectionSubFragment2.InfoCallback.access$5000(this.owner);
    }
}
