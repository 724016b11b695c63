/*
 * Forwards a view click to FaceDetectionSubFragment2._lambda$childFragmentHandleBackPressed$101,
 * handing it the fragment captured when the listener was built and the clicked view.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceBackPressedClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2 fragment;

    private FaceBackPressedClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 fragment) {
        return new FaceBackPressedClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        // Each click repeats the call; nothing is cached between clicks.
        FaceDetectionSubFragment2._lambda$childFragmentHandleBackPressed$101(this.fragment, view);
    }
}
