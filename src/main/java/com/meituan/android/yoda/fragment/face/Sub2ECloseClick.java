/*
 * Forwards a click to FaceDetectionSubFragment2.InfoCallback.access$5600, passing the captured
 * InfoCallback and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2ECloseClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2.InfoCallback owner;

    private Sub2ECloseClick(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        this.owner = infoCallback;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        // The constructor is private, so this factory is the only way to build the listener from
        // outside the class.
        return new Sub2ECloseClick(infoCallback);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2.InfoCallback.access$5600(this.owner, view);
    }
}
