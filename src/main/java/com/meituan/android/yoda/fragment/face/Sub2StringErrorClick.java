/*
 * Forwards a click to FaceDetectionSubFragment2.InfoCallback.access$5400 with the captured
 * InfoCallback, string and retrofit Error, plus the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.retrofit.Error;

final class Sub2StringErrorClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2.InfoCallback owner;
    /**
     * Set once by the constructor, so every click passes the same string, including null if null
     * was supplied.
     */
    private final String message;
    private final Error error;

    private Sub2StringErrorClick(FaceDetectionSubFragment2.InfoCallback infoCallback, String str, Error error) {
        this.owner = infoCallback;
        this.message = str;
        this.error = error;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2.InfoCallback infoCallback, String str, Error error) {
        return new Sub2StringErrorClick(infoCallback, str, error);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Argument order is callback, string, Error, view, matching create's parameters followed
        // by the clicked view.
        FaceDetectionSubFragment2.InfoCallback.access$5400(this.owner, this.message, this.error, view);
    }
}
