/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$onVerifyError$8 with the fragment
 * captured at creation.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2VerifyErrorClick8 implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2VerifyErrorClick8(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        return new Sub2VerifyErrorClick8(faceDetectionSubFragment2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is passed through unchanged alongside the fragment fixed when the
        // listener was made.
        FaceDetectionSubFragment2._lambda$onVerifyError$8(this.fragment, view);
    }
}
