/*
 * Per-image error listener. Each image upload gets its own instance built with that image's index.
 * On failure the activity is told which index failed, so it can update only that image.
 */
package com.sankuai.merchant.comment.appeal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;

/**
 * Error listener for one image upload: a failed answer, or none, reports the upload at the stored
 * position as failed.
 */
public final class FailureCallback implements ErrorListener<ApiResponse.Error> {
    private final AppealDraftActivity activity;


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index of the image this listener was built for; one instance serves one upload.
     */
    private final int position;

    public FailureCallback(AppealDraftActivity caller, int imgPos) {
        activity = caller;
        position = imgPos;
    }

    @Override
    public void onError() {
        // A supported patch redirect takes the call, and onImageUploadFailed is not reached.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "64944027cb94e663a35553bf5719b67d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "64944027cb94e663a35553bf5719b67d");
            return;
        }
        // Only the stored index is passed; error details are not forwarded.
        activity.onImageUploadFailed(position);
    }
}
