/*
 * Bridges a View click into the owning MobileLoginView; the final reference set in the constructor
 * is the listener's only state, so each click reaches that same view.
 */
package com.sankuai.merchant.user.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Routes a click to MobileLoginView.onHelpCenterClick with the clicked view.
 */
public final class MobileLoginSecondaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileLoginView mobileLoginView;

    public MobileLoginSecondaryClickListener(MobileLoginView mobileLoginView) {
        this.mobileLoginView = mobileLoginView;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patch registered in changeQuickRedirect takes over the click here, and the return
        // keeps onHelpCenterClick from also running.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5c19b9b7f9a4deef578a62c43d9fefd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5c19b9b7f9a4deef578a62c43d9fefd8");
            return;
        }
        this.mobileLoginView.onHelpCenterClick(v);
    }
}
