/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$childFragmentHandleBackPressed$102
 * with the captured fragment and the clicked view; it matches the $101 listener except for which
 * static method receives the click.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceBackPressedConfirmClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2 fragment;

    private FaceBackPressedConfirmClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 fragment) {
        return new FaceBackPressedConfirmClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$childFragmentHandleBackPressed$102(this.fragment, view);
    }
}
