package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Image change listener for the ID card block. Every change calls updateBackImageState, and nothing
 * here filters which change fired.
 */
public final class IdCardUploadListener implements SettleImageUploadBlock.ImageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleIDCardInfoBlock idCardBlock;

    public IdCardUploadListener(SettleIDCardInfoBlock settleIDCardInfoBlock) {
        this.idCardBlock = settleIDCardInfoBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.block.SettleImageUploadBlock.ImageChangeListener
    public void onImageChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports this call, only the patch runs and updateBackImageState is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0a679e3296ae23eef43a7f87668a76ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0a679e3296ae23eef43a7f87668a76ca");
        } else {
            this.idCardBlock.updateBackImageState();
        }
    }
}
