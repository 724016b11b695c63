/*
 * Start listener that calls the license block's notifyLoading when a request begins, unless
 * PatchProxy redirects the call.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

public final class LicenseRetryCallback implements StartListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; each start goes to this block.
     */
    private final SettleLicenseBlock licenseBlock;

    public LicenseRetryCallback(SettleLicenseBlock settleLicenseBlock) {
        this.licenseBlock = settleLicenseBlock;
    }

    @Override // com.sankuai.merchant.platform.net.listener.StartListener
    public void onStart() {
        // Empty because onStart takes no arguments; the patch still receives this instance.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When true, the patch runs alone and notifyLoading is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c244bfbfdc49da0fe31c967e16cebf92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c244bfbfdc49da0fe31c967e16cebf92");
        } else {
            this.licenseBlock.notifyLoading();
        }
    }
}
