/*
 * Adapts a CompoundButton checked-state change into a call to
 * FaceDetectionSubFragment1._lambda$initView$1, passing along the fragment captured at creation,
 * the toggled button and its new checked value.
 */
package com.meituan.android.yoda.fragment.face;

import android.widget.CompoundButton;

final class Fragment1CheckedChange implements CompoundButton.OnCheckedChangeListener {
    /**
     * Final and set once, so every toggle reported by this listener reaches the same fragment
     * instance.
     */
    private final FaceDetectionSubFragment1 fragment;

    private Fragment1CheckedChange(FaceDetectionSubFragment1 faceDetectionSubFragment1) {
        this.fragment = faceDetectionSubFragment1;
    }

    public static CompoundButton.OnCheckedChangeListener create(FaceDetectionSubFragment1 faceDetectionSubFragment1) {
        return new Fragment1CheckedChange(faceDetectionSubFragment1);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        FaceDetectionSubFragment1._lambda$initView$1(this.fragment, compoundButton, z);
    }
}
