/*
 * Forwards a click to FaceDetectionSubFragment2.InfoCallback.access$5300, passing the captured
 * InfoCallback, the captured Error and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.retrofit.Error;

final class Sub2ErrorRetryClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2.InfoCallback owner;
    /**
     * The retrofit Error chosen when the listener was built; every click passes this same object.
     */
    private final Error error;

    private Sub2ErrorRetryClick(FaceDetectionSubFragment2.InfoCallback infoCallback, Error error) {
        this.owner = infoCallback;
        this.error = error;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2.InfoCallback infoCallback, Error error) {
        return new Sub2ErrorRetryClick(infoCallback, error);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Shares its shape with Sub2ErrorClick and differs only in the accessor it reaches,
        // access$5300 here.
        FaceDetectionSubFragment2.InfoCallback.access$5300(this.owner, this.error, view);
    }
}
