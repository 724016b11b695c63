/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$faceDetInitFail$14; it differs from
 * Sub2FaceDetInitFailClick only in the target handler.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2FaceDetInitFailRetryClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2FaceDetInitFailRetryClick(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        return new Sub2FaceDetInitFailRetryClick(faceDetectionSubFragment2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is passed through unchanged alongside the fragment fixed when the
        // listener was made.
        FaceDetectionSubFragment2._lambda$faceDetInitFail$14(this.fragment, view);
    }
}
