/*
 * Forwards a click to FaceDetectionSubFragment2.InfoCallback.access$6200 with the captured
 * InfoCallback and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2EDialogClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2.InfoCallback owner;

    private Sub2EDialogClick(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        this.owner = infoCallback;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        // Each call creates a fresh listener bound to the given callback; nothing is cached
        // between calls.
        return new Sub2EDialogClick(infoCallback);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2.InfoCallback.access$6200(this.owner, view);
    }
}
