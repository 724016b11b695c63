/*
 * Forwards a click to FaceDetectionSubFragment2.InfoCallback.access$5500, passing the captured
 * InfoCallback, the Error captured alongside it, and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.retrofit.Error;

final class Sub2EErrorClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2.InfoCallback owner;
    /**
     * This is the imported com.meituan.android.yoda.retrofit.Error, which the single-type import
     * makes shadow java.lang.Error; it stays fixed for the listener's lifetime.
     */
    private final Error error;

    private Sub2EErrorClick(FaceDetectionSubFragment2.InfoCallback infoCallback, Error error) {
        this.owner = infoCallback;
        this.error = error;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2.InfoCallback infoCallback, Error error) {
        return new Sub2EErrorClick(infoCallback, error);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2.InfoCallback.access$5500(this.owner, this.error, view);
    }
}
