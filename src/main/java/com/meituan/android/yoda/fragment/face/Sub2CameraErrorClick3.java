/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$onCameraError$3; it differs from
 * Sub2CameraErrorClick2 only in which handler the click reaches.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2CameraErrorClick3 implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2CameraErrorClick3(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        return new Sub2CameraErrorClick3(faceDetectionSubFragment2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is passed straight through alongside the fragment captured when the
        // listener was made.
        FaceDetectionSubFragment2._lambda$onCameraError$3(this.fragment, view);
    }
}
