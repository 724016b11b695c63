/*
 * Passes every click on its view to the order list activity it was built with, so the activity's
 * own handler does the work.
 */
package com.sankuai.merchant.orders.orderlist;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FirstClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final OrderListActivity activity;

    public FirstClickListener(final OrderListActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View v) {
        // Robust patch
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f6f8204b750f759e034f72bb01a76296", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f6f8204b750f759e034f72bb01a76296");
            // When a redirect is active, the dispatch replaces the body, and returning here stops
            // the activity handler from also running.
            return;
        }
        this.activity._lambda$initView$0$OrderListActivity(v);
    }
}
