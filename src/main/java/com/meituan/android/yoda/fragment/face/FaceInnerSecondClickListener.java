/*
 * Wraps a FaceDetectionSubFragment2$1 host so a view click calls the static
 * FaceDetectionSubFragment2$1.onCancelClick with that host and the clicked view;
 * FaceInnerFirstClickListener does the same for onRetryClick.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceInnerSecondClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2$1 host;

    private FaceInnerSecondClickListener(FaceDetectionSubFragment2$1 host) {
        this.host = host;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2$1 host) {
        return new FaceInnerSecondClickListener(host);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2$1.onCancelClick(this.host, view);
    }
}
