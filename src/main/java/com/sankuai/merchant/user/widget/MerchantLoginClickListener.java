/*
 * Turns a click into a call to MerchantLoginView.onSubmitClick with the clicked view; the only
 * state is the view fixed at construction.
 */
package com.sankuai.merchant.user.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MerchantLoginClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantLoginView merchantLoginView;

    public MerchantLoginClickListener(MerchantLoginView merchantLoginView) {
        this.merchantLoginView = merchantLoginView;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patch found through changeQuickRedirect replaces the forwarding, and the return keeps
        // onSubmitClick from running as well.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4fae70b2f67490600bc029c022e8a371", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4fae70b2f67490600bc029c022e8a371");
            return;
        }
        this.merchantLoginView.onSubmitClick(v);
    }
}
