/*
 * Forwards a click to FaceDetectionSubFragment2ResponseCallback.onHelpClick. onError attaches it
 * as the help button of its fallback dialog, and the click then dismisses that dialog and opens
 * the FAQ page.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaqClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2ResponseCallback owner;

    private FaqClickListener(FaceDetectionSubFragment2ResponseCallback owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2ResponseCallback owner) {
        return new FaqClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2ResponseCallback.onHelpClick(owner, view);
    }
}
