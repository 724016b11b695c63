/*
 * Forwards a CompoundButton check change, with its new checked state, to
 * FaceDetectionSubFragment1._lambda$initView$83 for the fragment captured by create.
 */
package com.meituan.android.yoda.fragment.face;

import android.widget.CompoundButton;

public final class FaceFragment1CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FaceDetectionSubFragment1 fragment;

    private FaceFragment1CheckedListener(FaceDetectionSubFragment1 instance) {
        this.fragment = instance;
    }

    /**
     * The private constructor makes this factory the only entry point; each call yields a separate
     * listener.
     */
    public static CompoundButton.OnCheckedChangeListener create(FaceDetectionSubFragment1 instance) {
        return new FaceFragment1CheckedListener(instance);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        FaceDetectionSubFragment1._lambda$initView$83(this.fragment, compoundButton, isChecked);
    }
}
