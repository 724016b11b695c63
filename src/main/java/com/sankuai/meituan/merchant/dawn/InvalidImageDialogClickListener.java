/*
 * Turns a click on a view into a call to DawnMainActivity.onInvalidImageDialogClick with the
 * clicked view; the listener keeps no state besides the activity reference.
 */
package com.sankuai.meituan.merchant.dawn;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InvalidImageDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity activity;

    public InvalidImageDialogClickListener(DawnMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // When a redirect exists for this method, only accessDispatch runs and the activity is not
        // called.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e4c88e1e7ad2acfcfc9b8b8c84215a81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e4c88e1e7ad2acfcfc9b8b8c84215a81");
        } else {
            this.activity.onInvalidImageDialogClick(v);
        }
    }
}
