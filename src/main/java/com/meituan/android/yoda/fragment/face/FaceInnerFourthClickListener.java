/*
 * Wraps a FaceDetectionSubFragment2$2 host so that a view click calls the static
 * FaceDetectionSubFragment2$2.onRetryKnbClick with that host and the clicked view, which gives the
 * static method an instance to act on.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceInnerFourthClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2$2 host;

    private FaceInnerFourthClickListener(FaceDetectionSubFragment2$2 host) {
        this.host = host;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2$2 host) {
        return new FaceInnerFourthClickListener(host);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2$2.onRetryKnbClick(this.host, view);
    }
}
