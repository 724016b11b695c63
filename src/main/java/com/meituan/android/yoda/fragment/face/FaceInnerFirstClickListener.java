/*
 * Wraps a FaceDetectionSubFragment2$1 host so that a view click calls the static
 * FaceDetectionSubFragment2$1.onRetryClick with that host and the clicked view, which gives the
 * static method an instance to act on.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceInnerFirstClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2$1 host;

    private FaceInnerFirstClickListener(FaceDetectionSubFragment2$1 host) {
        this.host = host;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2$1 host) {
        return new FaceInnerFirstClickListener(host);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2$1.onRetryClick(this.host, view);
    }
}
