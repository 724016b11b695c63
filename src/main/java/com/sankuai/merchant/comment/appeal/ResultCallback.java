/*
 * Per-image success listener. It pairs one upload's result with the index of the image it was
 * built for, and hands both to the activity's onImageUploaded.
 */
package com.sankuai.merchant.comment.appeal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.data.UploadImageInfo;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public final class ResultCallback implements SuccessListener {
    private final AppealDraftActivity activity;


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Index fixed at construction, so results that finish out of order still reach the right
     * image.
     */
    private final int position;

    public ResultCallback(AppealDraftActivity caller, int imgPos) {
        activity = caller;
        position = imgPos;
    }

    @Override
    public void onSuccess(Object result) {
        // A supported patch redirect takes the call instead of the body below.
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "928b5599e1c62cbf6cc89231228f115d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "928b5599e1c62cbf6cc89231228f115d");
            return;
        }
        // The result is cast without a check; a value of any other type throws ClassCastException
        // here.
        activity.onImageUploaded(position, (UploadImageInfo) result);
    }
}
