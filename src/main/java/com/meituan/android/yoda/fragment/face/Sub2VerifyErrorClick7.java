/*
 * Forwards a click to FaceDetectionSubFragment2._lambda$onVerifyError$7 with the fragment, string
 * and retrofit Error captured when the listener was built.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.retrofit.Error;

final class Sub2VerifyErrorClick7 implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;
    private final String message;
    /**
     * The imported retrofit Error, which shadows java.lang.Error here, held unchanged from
     * creation until the click.
     */
    private final Error error;

    private Sub2VerifyErrorClick7(FaceDetectionSubFragment2 faceDetectionSubFragment2, String str, Error error) {
        this.fragment = faceDetectionSubFragment2;
        this.message = str;
        this.error = error;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2, String str, Error error) {
        return new Sub2VerifyErrorClick7(faceDetectionSubFragment2, str, error);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The only one of the four onVerifyError listeners that carries data beyond the fragment
        // and the clicked view.
        FaceDetectionSubFragment2._lambda$onVerifyError$7(this.fragment, this.message, this.error, view);
    }
}
