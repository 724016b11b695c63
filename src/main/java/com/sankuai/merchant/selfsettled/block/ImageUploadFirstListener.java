/*
 * Connects a SettleImageUploadBlock add click to SettleIDCardInfoBlock.onFrontAdd; if
 * PatchProxy.isSupport returns true for this method, accessDispatch handles the call and
 * onFrontAdd is skipped.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageUploadFirstListener implements SettleImageUploadBlock.AddListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleIDCardInfoBlock block;

    public ImageUploadFirstListener(SettleIDCardInfoBlock settleIDCardInfoBlock) {
        block = settleIDCardInfoBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.block.SettleImageUploadBlock.AddListener
    public void onAddClick() {
        // onAddClick has no arguments, so an empty params array goes to PatchProxy.
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "d58aa74350c4767e0096e9f6d9d406a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "d58aa74350c4767e0096e9f6d9d406a0");
        } else {
            this.block.onFrontAdd();
        }
    }
}
