/*
 * Forwards a view click, together with the clicked view, to DawnMainActivity.onThirdInitViewClick,
 * so that activity method can be attached as a View.OnClickListener.
 */
package com.sankuai.meituan.merchant.dawn;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThirdInitViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DawnMainActivity activity;

    public ThirdInitViewClickListener(DawnMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The view is passed into the redirect arguments so a replacement sees the same clicked
        // view.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a4dae0b79c5f54359aa01907cb350aa3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a4dae0b79c5f54359aa01907cb350aa3");
        } else {
            this.activity.onThirdInitViewClick(v);
        }
    }
}
