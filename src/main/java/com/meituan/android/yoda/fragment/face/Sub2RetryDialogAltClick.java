/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$faceDetectRetryDialog$19 with the
 * fragment captured at creation.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2RetryDialogAltClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2RetryDialogAltClick(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        return new Sub2RetryDialogAltClick(faceDetectionSubFragment2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Differs from Sub2RetryDialogClick only in the handler reached, $19 here versus $18
        // there.
        FaceDetectionSubFragment2._lambda$faceDetectRetryDialog$19(this.fragment, view);
    }
}
