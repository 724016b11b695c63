/*
 * Forwards a click to FaceDetectionSubFragment2._lambda$processError$16 with the fragment, string
 * and retrofit Error all captured when the listener was built.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.retrofit.Error;

final class Sub2ProcessErrorRetryClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;
    private final String message;
    /**
     * The imported retrofit Error, which the single-type import makes shadow java.lang.Error.
     */
    private final Error error;

    private Sub2ProcessErrorRetryClick(FaceDetectionSubFragment2 faceDetectionSubFragment2, String str, Error error) {
        this.fragment = faceDetectionSubFragment2;
        this.message = str;
        this.error = error;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2, String str, Error error) {
        return new Sub2ProcessErrorRetryClick(faceDetectionSubFragment2, str, error);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Argument order is fragment, string, Error, then view, matching the order of the
        // factory's parameters.
        FaceDetectionSubFragment2._lambda$processError$16(this.fragment, this.message, this.error, view);
    }
}
