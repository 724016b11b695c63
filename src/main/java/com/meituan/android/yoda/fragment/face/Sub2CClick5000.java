/*
 * Routes a click to the static accessor
 * FaceDetectionSubFragment2.UploadFailDialogTask.access$5000, passing the UploadFailDialogTask it
 * was built for and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2CClick5000 implements View.OnClickListener {
    /**
     * The task instance that receives every click from this listener, fixed at creation.
     */
    private final FaceDetectionSubFragment2.UploadFailDialogTask owner;

    private Sub2CClick5000(FaceDetectionSubFragment2.UploadFailDialogTask uploadFailDialogTask) {
        this.owner = uploadFailDialogTask;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2.UploadFailDialogTask uploadFailDialogTask) {
        return new Sub2CClick5000(uploadFailDialogTask);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2.UploadFailDialogTask.access$5000(this.owner, view);
    }
}
