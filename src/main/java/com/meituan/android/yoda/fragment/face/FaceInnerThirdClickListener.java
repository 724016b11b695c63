/*
 * Wraps a FaceDetectionSubFragment2$2 host so a view click calls the static
 * FaceDetectionSubFragment2$2.onCancelKnbClick with that host and the view;
 * FaceInnerFourthClickListener does the same for onRetryKnbClick.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceInnerThirdClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2$2 host;

    private FaceInnerThirdClickListener(FaceDetectionSubFragment2$2 host) {
        this.host = host;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2$2 host) {
        return new FaceInnerThirdClickListener(host);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2$2.onCancelKnbClick(this.host, view);
    }
}
