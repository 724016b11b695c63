/*
 * Relays a FormEditText move-view callback and its int argument to
 * SettleIDCardInfoBlock.onMoveView, or, when PatchProxy.isSupport returns true, hands the boxed
 * argument to accessDispatch instead and skips the block.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.view.FormEditText;

/**
 * Maps the field's move-view callback onto the block's onMoveView and passes the int straight
 * through, with no range check here.
 */
public final class IdCardIntListener implements FormEditText.MoveViewListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final reference set at construction; the listener keeps no other state.
     */
    private final SettleIDCardInfoBlock block;

    public IdCardIntListener(SettleIDCardInfoBlock settleIDCardInfoBlock) {
        block = settleIDCardInfoBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.view.FormEditText.MoveViewListener
    public void onViewMoved(int i) {
        // The int is boxed into the params array so the same value reaches PatchProxy, while the
        // local branch still uses the primitive i.
        Object[] params = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "c2773dc6df020c42526a12b5a9a3f304", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "c2773dc6df020c42526a12b5a9a3f304");
        } else {
            this.block.onMoveView(i);
        }
    }
}
