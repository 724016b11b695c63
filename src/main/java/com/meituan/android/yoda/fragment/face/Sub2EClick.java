/*
 * Forwards a click to FaceDetectionSubFragment2.InfoCallback.access$6100 with the InfoCallback
 * captured at creation and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2EClick implements View.OnClickListener {
    /**
     * Bound to an InfoCallback rather than to the fragment, and fixed for the listener's lifetime.
     */
    private final FaceDetectionSubFragment2.InfoCallback owner;

    private Sub2EClick(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        this.owner = infoCallback;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2.InfoCallback infoCallback) {
        return new Sub2EClick(infoCallback);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2.InfoCallback.access$6100(this.owner, view);
    }
}
