/*
 * Binds a FaceDetectionSubFragment1 to a view click and forwards it, with the tapped view, to the
 * static FaceDetectionSubFragment1._lambda$initView$82.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceFragment1ClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment1 fragment;

    private FaceFragment1ClickListener(FaceDetectionSubFragment1 instance) {
        this.fragment = instance;
    }

    /**
     * Each call makes a new listener for the given fragment.
     */
    public static View.OnClickListener create(FaceDetectionSubFragment1 instance) {
        return new FaceFragment1ClickListener(instance);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment1._lambda$initView$82(this.fragment, view);
    }
}
