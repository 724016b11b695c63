/*
 * Forwards a click to FaceDetectionSubFragment2.InfoCallback.access$5800 with the captured
 * InfoCallback and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2EUploadClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2.InfoCallback owner;

    private Sub2EUploadClick(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        this.owner = infoCallback;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        // Each call makes a new listener bound to the given callback; instances are not shared or
        // reused.
        return new Sub2EUploadClick(infoCallback);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2.InfoCallback.access$5800(this.owner, view);
    }
}
