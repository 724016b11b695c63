/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$onVerifyError$6 with the fragment
 * captured at creation.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2VerifyErrorClick6 implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2VerifyErrorClick6(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        return new Sub2VerifyErrorClick6(faceDetectionSubFragment2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Differs from Sub2VerifyErrorClick5 and Sub2VerifyErrorClick8 only in the handler number
        // reached.
        FaceDetectionSubFragment2._lambda$onVerifyError$6(this.fragment, view);
    }
}
