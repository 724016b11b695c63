/*
 * Routes a click to FaceDetectionSubFragment2._lambda$onCameraError$94 with the captured fragment
 * and the clicked view; it pairs with the $93 listener, and the two differ only in which static
 * method receives the click.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceCameraRetryClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2 fragment;

    private FaceCameraRetryClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 fragment) {
        return new FaceCameraRetryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$onCameraError$94(this.fragment, view);
    }
}
