/*
 * Adapts a view click into a call to FaceDetectionActionHandler.onCancelActionClick, passing the
 * handler captured at creation and the tapped view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class CancelActionClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2.FaceDetectionActionHandler owner;

    private CancelActionClickListener(FaceDetectionSubFragment2.FaceDetectionActionHandler owner) {
        this.owner = owner;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static View.OnClickListener create(FaceDetectionSubFragment2.FaceDetectionActionHandler owner) {
        return new CancelActionClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2.FaceDetectionActionHandler.onCancelActionClick(owner, view);
    }
}
