/*
 * Add-button listener for the license image upload, with a PatchProxy check ahead of the block
 * call.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Add listener for the license image block. An add tap calls showImageExample.
 */
public final class LicenseUploadCallback implements SettleImageUploadBlock.AddListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in the constructor; every add tap goes to this block.
     */
    private final SettleLicenseBlock licenseBlock;

    public LicenseUploadCallback(SettleLicenseBlock settleLicenseBlock) {
        this.licenseBlock = settleLicenseBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.block.SettleImageUploadBlock.AddListener
    public void onAddClick() {
        // No arguments to pass, so the patch gets an empty array and this instance.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If true, only the patch runs and showImageExample is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9701a651415f66e8b18af41f98f46dc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9701a651415f66e8b18af41f98f46dc8");
        } else {
            this.licenseBlock.showImageExample();
        }
    }
}
