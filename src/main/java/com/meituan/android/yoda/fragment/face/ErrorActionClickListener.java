/*
 * Holds a request code and the Error it failed with until the user taps the error dialog's
 * positive button, then passes all three plus the view to
 * FaceDetectionSubFragment2ResponseCallback.onErrorActionClick.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class ErrorActionClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2ResponseCallback owner;
    /**
     * Forwarded unchanged to onErrorActionClick, which reports it together with the error to the
     * parent's proxy listener.
     */
    public final String requestCode;
    public final com.meituan.android.yoda.retrofit.Error error;

    private ErrorActionClickListener(FaceDetectionSubFragment2ResponseCallback owner, String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.error = error;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2ResponseCallback owner, String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        return new ErrorActionClickListener(owner, requestCode, error);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2ResponseCallback.onErrorActionClick(owner, requestCode, error, view);
    }
}
