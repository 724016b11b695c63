package com.sankuai.merchant.comment.appeal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

/**
 * Although this is a StartListener, onStart reports the upload at the stored position as failed.
 * It fires whenever the start event fires.
 */
public final class FailureCallback implements StartListener {
    private final AppealDraftActivity activity;


    public static ChangeQuickRedirect changeQuickRedirect;
    private final int position;

    public FailureCallback(AppealDraftActivity caller, int imgPos) {
        activity = caller;
        position = imgPos;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "64944027cb94e663a35553bf5719b67d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "64944027cb94e663a35553bf5719b67d");
            return;
        }
        activity.onImageUploadFailed(position);
    }
}
