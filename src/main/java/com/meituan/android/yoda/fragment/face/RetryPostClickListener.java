/*
 * Retry button listener for the network-error dialog in onError. The click only calls
 * onRetryClick, which posts RetryInfoRunnable instead of retrying inline.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

public final class RetryPostClickListener implements View.OnClickListener {

    public final FaceDetectionSubFragment2ResponseCallback owner;

    private RetryPostClickListener(FaceDetectionSubFragment2ResponseCallback owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(FaceDetectionSubFragment2ResponseCallback owner) {
        return new RetryPostClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        FaceDetectionSubFragment2ResponseCallback.onRetryClick(owner, view);
    }
}
