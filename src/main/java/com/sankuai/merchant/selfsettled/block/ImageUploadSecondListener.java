/*
 * Connects a SettleImageUploadBlock add click to SettleIDCardInfoBlock.onBackAdd; if
 * PatchProxy.isSupport returns true for this method, accessDispatch handles the call and onBackAdd
 * is skipped.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageUploadSecondListener implements SettleImageUploadBlock.AddListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held final, so each add click is forwarded to this same block.
     */
    private final SettleIDCardInfoBlock block;

    public ImageUploadSecondListener(SettleIDCardInfoBlock settleIDCardInfoBlock) {
        block = settleIDCardInfoBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.block.SettleImageUploadBlock.AddListener
    public void onAddClick() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "9f91230b81adf222052ee89cdaa24d64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "9f91230b81adf222052ee89cdaa24d64");
        } else {
            this.block.onBackAdd();
        }
    }
}
