/*
 * Captures a fragment, a request code and an Error when a dialog button is set up. On click it
 * hands all three, plus the view, to FaceDetectionSubFragment2._lambda$processError$115.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceFragment2ProcessErrorClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2 fragment;
    public final String requestCode;
    public final com.meituan.android.yoda.retrofit.Error error;

    private FaceFragment2ProcessErrorClickListener(FaceDetectionSubFragment2 instance, String str, com.meituan.android.yoda.retrofit.Error error) {
        this.fragment = instance;
        this.requestCode = str;
        this.error = error;
    }

    /**
     * Only references are stored, so later changes to the same Error object are seen at click
     * time.
     */
    public static View.OnClickListener create(FaceDetectionSubFragment2 instance, String str, com.meituan.android.yoda.retrofit.Error error) {
        return new FaceFragment2ProcessErrorClickListener(instance, str, error);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$processError$115(this.fragment, this.requestCode, this.error, view);
    }
}
