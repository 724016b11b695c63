/*
 * Sends every click on its view to a second handler on the order list activity that built it.
 */
package com.sankuai.merchant.orders.orderlist;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final OrderListActivity activity;

    public SecondClickListener(final OrderListActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View v) {
        // Robust patch
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b7e0d5bb9293d7fdd4667395b7a5a404", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b7e0d5bb9293d7fdd4667395b7a5a404");
            // When a redirect is active, the dispatch replaces the body, and this return keeps the
            // activity handler from running as well.
            return;
        }
        this.activity._lambda$initView$1$OrderListActivity(v);
    }
}
