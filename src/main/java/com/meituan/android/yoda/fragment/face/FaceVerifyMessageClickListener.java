/*
 * Captures a fragment, a message string and a com.meituan.android.yoda.retrofit.Error at creation,
 * then on each view click passes all three plus the view to
 * FaceDetectionSubFragment2._lambda$onVerifyError$98.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceVerifyMessageClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2 fragment;
    public final com.meituan.android.yoda.retrofit.Error error;
    public final String message;

    /**
     * The constructor takes the message before the error, the same order that create uses and that
     * onClick passes them on in.
     */
    private FaceVerifyMessageClickListener(FaceDetectionSubFragment2 fragment, String message,
            com.meituan.android.yoda.retrofit.Error error) {
        this.fragment = fragment;
        this.message = message;
        this.error = error;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 fragment, String message,
            com.meituan.android.yoda.retrofit.Error error) {
        return new FaceVerifyMessageClickListener(fragment, message, error);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$onVerifyError$98(this.fragment, this.message, this.error, view);
    }
}
