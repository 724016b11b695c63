/*
 * Turns a view click into FaceDetectionSubFragment2ResponseCallback.onCancelClick for the stored
 * callback; onError uses it as the negative button of its network-error dialog.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class CancelFlowClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2ResponseCallback owner;

    private CancelFlowClickListener(FaceDetectionSubFragment2ResponseCallback owner) {
        this.owner = owner;
    }

    /**
     * Each call returns a new listener, since the constructor is private.
     */
    public static View.OnClickListener create(FaceDetectionSubFragment2ResponseCallback owner) {
        return new CancelFlowClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2ResponseCallback.onCancelClick(owner, view);
    }
}
