/*
 * Forwards a FormEditText focus-gained event to SettleIDCardInfoBlock.reportNameClick, unless
 * PatchProxy.isSupport returns true for this method, in which case accessDispatch takes the call
 * and the block is not called.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.view.FormEditText;

public final class IdCardFirstActionListener implements FormEditText.FocusGainListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor, so every focus event reaches this one block.
     */
    private final SettleIDCardInfoBlock block;

    public IdCardFirstActionListener(SettleIDCardInfoBlock settleIDCardInfoBlock) {
        block = settleIDCardInfoBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.view.FormEditText.FocusGainListener
    public void onFocusGained() {
        // onFocusGained takes no arguments, so an empty params array is passed to PatchProxy.
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b8437f1f2fc74d29f5204196505adb58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "b8437f1f2fc74d29f5204196505adb58");
        } else {
            this.block.reportNameClick();
        }
    }
}
