/*
 * Turns a click into a call to MobileLoginView.onCaptchaClick with the clicked view; the only
 * state is the view fixed at construction.
 */
package com.sankuai.merchant.user.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MobileLoginTertiaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileLoginView mobileLoginView;

    public MobileLoginTertiaryClickListener(MobileLoginView mobileLoginView) {
        this.mobileLoginView = mobileLoginView;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is reported, accessDispatch handles the click and the return skips
        // onCaptchaClick.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "70256fa3e30d3a3c7e85f83074a237a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "70256fa3e30d3a3c7e85f83074a237a1");
            return;
        }
        this.mobileLoginView.onCaptchaClick(v);
    }
}
