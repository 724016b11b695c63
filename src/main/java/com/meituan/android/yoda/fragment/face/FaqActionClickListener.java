/*
 * Forwards a click to FaceDetectionActionHandler.onFaqActionClick with the handler captured at
 * creation and the tapped view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaqActionClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2.FaceDetectionActionHandler owner;

    private FaqActionClickListener(FaceDetectionSubFragment2.FaceDetectionActionHandler owner) {
        this.owner = owner;
    }

    /**
     * The constructor is private; this factory returns a new listener on each call.
     */
    public static View.OnClickListener create(FaceDetectionSubFragment2.FaceDetectionActionHandler owner) {
        return new FaqActionClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2.FaceDetectionActionHandler.onFaqActionClick(owner, view);
    }
}
