package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Image change listener for the license block. Every change calls onImageDrawableChanged, and nothing
 * here filters which change fired.
 */
public final class LicenseUploadListener implements SettleImageUploadBlock.ImageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleLicenseBlock licenseBlock;

    public LicenseUploadListener(SettleLicenseBlock settleLicenseBlock) {
        this.licenseBlock = settleLicenseBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.block.SettleImageUploadBlock.ImageChangeListener
    public void onImageChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports this call, only the patch runs and onImageDrawableChanged is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "78f7cdc6c51435fcd739ba97af2c73cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "78f7cdc6c51435fcd739ba97af2c73cd");
        } else {
            this.licenseBlock.onImageDrawableChanged();
        }
    }
}
