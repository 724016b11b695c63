/*
 * Passes a click on the cancel control to the VideoCropActivity given at construction, unless
 * PatchProxy redirects the call.
 */
package com.sankuai.meituan.merchant.dawn.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VideoCropCancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VideoCropActivity activity;

    public VideoCropCancelClickListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // If isSupport reports a redirect for this method, accessDispatch handles the click and
        // the early return keeps onCancelClicked from also running.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3d5f408b345075b31aea0a8b1b7c1fe8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3d5f408b345075b31aea0a8b1b7c1fe8");
            return;
        }
        activity.onCancelClicked(view);

    }

}
