/*
 * Adapts a view click into a call to DawnMainActivity.onFirstInitViewClick with the clicked view,
 * so that activity method can serve as a View.OnClickListener.
 */
package com.sankuai.meituan.merchant.dawn;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FirstInitViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity activity;

    public FirstInitViewClickListener(DawnMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The clicked view goes into the argument array, so a redirect receives the same input as
        // the normal path.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "56cb9a7e574a5a57b15c35f1af04e3e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "56cb9a7e574a5a57b15c35f1af04e3e4");
        } else {
            this.activity.onFirstInitViewClick(v);
        }
    }
}
