/*
 * Forwards a click on one row of MarkTextAdapter back to that adapter. The row's position is fixed
 * when the listener is built during a full bind, so handleItemClick gets that index and the
 * clicked view.
 */
package com.sankuai.meituan.merchant.dawn.image.magic;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MarkTextAdapter adapter;
    private final int position;

    public ItemClickListener(MarkTextAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // If PatchProxy reports a replacement for this method, the call is dispatched to it and
        // the forward to the adapter is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d50c0fcc6a8ca709d97cb4821a5c58f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d50c0fcc6a8ca709d97cb4821a5c58f0");
            return;
        }
        adapter.handleItemClick(position, view);
    }
}
