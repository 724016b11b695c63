/*
 * Forwards a view click, along with the captured FaceDetectionSubFragment2, to the static
 * _lambda$configFapButton$112.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceFragment2ConfigClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2 fragment;

    private FaceFragment2ConfigClickListener(FaceDetectionSubFragment2 instance) {
        this.fragment = instance;
    }

    /**
     * This factory is the only way to build one, since the constructor is private; the fragment is
     * kept for the listener's lifetime.
     */
    public static View.OnClickListener create(FaceDetectionSubFragment2 instance) {
        return new FaceFragment2ConfigClickListener(instance);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$configFapButton$112(this.fragment, view);
    }
}
