/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$faceDetectRetryDialog$18 with the
 * fragment captured at creation.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2RetryDialogClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2RetryDialogClick(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        // Each call creates a new listener bound to the given fragment; nothing is cached or
        // reused.
        return new Sub2RetryDialogClick(faceDetectionSubFragment2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$faceDetectRetryDialog$18(this.fragment, view);
    }
}
