/*
 * Turns a view click into a call to FaceDetectionSubFragment1._lambda$initView$0 with the fragment
 * captured at creation and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

final class Fragment1InitViewClick implements View.OnClickListener {
    private final FaceDetectionSubFragment1 fragment;

    private Fragment1InitViewClick(FaceDetectionSubFragment1 faceDetectionSubFragment1) {
        this.fragment = faceDetectionSubFragment1;
    }

    /**
     * The constructor is private, so this factory is the only way to obtain the listener from
     * outside the class.
     */
    public static View.OnClickListener create(FaceDetectionSubFragment1 faceDetectionSubFragment1) {
        return new Fragment1InitViewClick(faceDetectionSubFragment1);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        FaceDetectionSubFragment1._lambda$initView$0(this.fragment, view);
    }
}
