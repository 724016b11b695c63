/*
 * Routes a view click to FaceDetectionSubFragment2._lambda$processError$114 with the fragment
 * captured at creation and the tapped view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceFragment2ErrorClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2 fragment;

    private FaceFragment2ErrorClickListener(FaceDetectionSubFragment2 instance) {
        this.fragment = instance;
    }

    /**
     * The constructor is private; this factory returns a new listener each time.
     */
    public static View.OnClickListener create(FaceDetectionSubFragment2 instance) {
        return new FaceFragment2ErrorClickListener(instance);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$processError$114(this.fragment, view);
    }
}
