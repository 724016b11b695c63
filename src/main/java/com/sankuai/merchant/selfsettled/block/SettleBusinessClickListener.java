/*
 * Handles clicks on an Android View by passing the clicked view to
 * SettleBusinessBlock.onPayLayoutClick; when PatchProxy.isSupport returns true, accessDispatch
 * receives the view instead and the block is not called.
 */
package com.sankuai.merchant.selfsettled.block;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SettleBusinessClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final reference to the block that handles the click, set once in the constructor.
     */
    private final SettleBusinessBlock block;

    public SettleBusinessClickListener(SettleBusinessBlock settleBusinessBlock) {
        block = settleBusinessBlock;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "3e3e6f3fe185f32d44c09ea801aeeff4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "3e3e6f3fe185f32d44c09ea801aeeff4");
        } else {
            this.block.onPayLayoutClick(view);
        }
    }
}
