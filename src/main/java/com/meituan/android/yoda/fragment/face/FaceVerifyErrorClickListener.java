/*
 * Routes a view click to FaceDetectionSubFragment2._lambda$onVerifyError$96 with the captured
 * fragment and the clicked view; FaceVerifyRetryClickListener and FaceVerifyCancelClickListener
 * reach the $97 and $99 methods the same way.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class FaceVerifyErrorClickListener implements View.OnClickListener {
    public final FaceDetectionSubFragment2 fragment;

    private FaceVerifyErrorClickListener(FaceDetectionSubFragment2 fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2 fragment) {
        return new FaceVerifyErrorClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2._lambda$onVerifyError$96(this.fragment, view);
    }
}
