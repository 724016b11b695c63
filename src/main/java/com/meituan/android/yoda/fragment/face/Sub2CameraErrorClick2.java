/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$onCameraError$2 with the fragment
 * captured at construction.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2CameraErrorClick2 implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2CameraErrorClick2(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    /**
     * Each call builds a new listener bound to the given fragment; nothing is cached or shared
     * between calls.
     */
    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        return new Sub2CameraErrorClick2(faceDetectionSubFragment2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$onCameraError$2(this.fragment, view);
    }
}
