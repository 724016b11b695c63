/*
 * Routes a click to FaceDetectionSubFragment2.UploadFailDialogTask.access$5200 with the captured
 * UploadFailDialogTask and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2CClick5200 implements View.OnClickListener {
    private final FaceDetectionSubFragment2.UploadFailDialogTask owner;

    private Sub2CClick5200(FaceDetectionSubFragment2.UploadFailDialogTask uploadFailDialogTask) {
        this.owner = uploadFailDialogTask;
    }

    /**
     * Each call builds a new listener bound to the given task; nothing is cached between calls.
     */
    public static View.OnClickListener create(FaceDetectionSubFragment2.UploadFailDialogTask uploadFailDialogTask) {
        return new Sub2CClick5200(uploadFailDialogTask);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2.UploadFailDialogTask.access$5200(this.owner, view);
    }
}
