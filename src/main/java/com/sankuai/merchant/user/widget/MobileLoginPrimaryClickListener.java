/*
 * Turns a click into a call to MobileLoginView.onLoginClick with the clicked view; the only state
 * is the view fixed at construction.
 */
package com.sankuai.merchant.user.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MobileLoginPrimaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileLoginView mobileLoginView;

    public MobileLoginPrimaryClickListener(MobileLoginView mobileLoginView) {
        this.mobileLoginView = mobileLoginView;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is reported, accessDispatch handles the click and the return skips
        // onLoginClick.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e024907c06f4892bf9bcb32122eda094", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e024907c06f4892bf9bcb32122eda094");
            return;
        }
        this.mobileLoginView.onLoginClick(v);
    }
}
