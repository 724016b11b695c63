/*
 * Forwards a click to FaceDetectionSubFragment2.InfoCallback.access$5200 with the captured
 * InfoCallback, the captured Error and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.retrofit.Error;

final class Sub2ErrorClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2.InfoCallback owner;
    /**
     * The retrofit Error imported above, not java.lang.Error, held unchanged from creation until
     * the click.
     */
    private final Error error;

    private Sub2ErrorClick(FaceDetectionSubFragment2.InfoCallback infoCallback, Error error) {
        this.owner = infoCallback;
        this.error = error;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2.InfoCallback infoCallback, Error error) {
        return new Sub2ErrorClick(infoCallback, error);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // InfoCallback's access$5200 takes an Error plus the view, unlike the same-numbered
        // accessor on UploadFailDialogTask used by Sub2CClick5200.
        FaceDetectionSubFragment2.InfoCallback.access$5200(this.owner, this.error, view);
    }
}
