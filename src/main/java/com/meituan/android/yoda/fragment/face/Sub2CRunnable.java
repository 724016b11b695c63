/*
 * Packages a call to FaceDetectionSubFragment2.UploadFailDialogTask.access$4900 as a Runnable;
 * each run passes only the captured UploadFailDialogTask.
 */
package com.meituan.android.yoda.fragment.face;

final class Sub2CRunnable implements Runnable {
    private final FaceDetectionSubFragment2.UploadFailDialogTask owner;

    private Sub2CRunnable(FaceDetectionSubFragment2.UploadFailDialogTask uploadFailDialogTask) {
        this.owner = uploadFailDialogTask;
    }

    public static Runnable create(FaceDetectionSubFragment2.UploadFailDialogTask uploadFailDialogTask) {
        return new Sub2CRunnable(uploadFailDialogTask);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs on whichever thread invokes run; this class adds no threading or scheduling of its
        // own.
        FaceDetectionSubFragment2.UploadFailDialogTask.access$4900(this.owner);
    }
}
