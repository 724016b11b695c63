/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$onVerifyError$5 with the fragment
 * captured at creation.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2VerifyErrorClick5 implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2VerifyErrorClick5(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        // Each call builds a new listener bound to the given fragment; instances are not shared
        // between calls.
        return new Sub2VerifyErrorClick5(faceDetectionSubFragment2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$onVerifyError$5(this.fragment, view);
    }
}
