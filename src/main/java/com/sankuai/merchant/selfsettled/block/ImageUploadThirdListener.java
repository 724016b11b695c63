/*
 * Reacts to a SettleImageUploadBlock image-change callback by calling
 * SettleIDCardInfoBlock.updateFrontImageState, unless PatchProxy.isSupport returns true, in which
 * case accessDispatch runs instead.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageUploadThirdListener implements SettleImageUploadBlock.ImageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleIDCardInfoBlock block;

    public ImageUploadThirdListener(SettleIDCardInfoBlock settleIDCardInfoBlock) {
        block = settleIDCardInfoBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.block.SettleImageUploadBlock.ImageChangeListener
    public void onImageChanged() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "b5d28bb20af7fbe2fdfcee555c010e4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "b5d28bb20af7fbe2fdfcee555c010e4e");
        } else {
            // The callback carries no argument, so nothing about the changed image is passed on to
            // the block.
            this.block.updateFrontImageState();
        }
    }
}
