/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$faceDetInitFail$13 with the fragment
 * captured at creation.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Sub2FaceDetInitFailClick implements View.OnClickListener {
    private final FaceDetectionSubFragment2 fragment;

    private Sub2FaceDetInitFailClick(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        this.fragment = faceDetectionSubFragment2;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 faceDetectionSubFragment2) {
        // Each call builds a new listener bound to the given fragment; nothing is cached between
        // calls.
        return new Sub2FaceDetInitFailClick(faceDetectionSubFragment2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$faceDetInitFail$13(this.fragment, view);
    }
}
