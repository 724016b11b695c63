/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$processError$15 with the fragment
 * captured at creation.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2ProcessErrorClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2ProcessErrorClick(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        // The constructor is private, so this factory is the only way to obtain the listener from
        // outside the class.
        return new Sub2ProcessErrorClick(faceDetectionSubFragment2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$processError$15(this.fragment, view);
    }
}
