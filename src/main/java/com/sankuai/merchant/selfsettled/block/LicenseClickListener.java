/*
 * Routes view clicks to the license block, with a PatchProxy check in front that can replace the
 * call.
 */
package com.sankuai.merchant.selfsettled.block;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that runs the license block's onLicenseTextClick and passes the clicked view
 * through.
 */
public final class LicenseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; each click goes to this one block.
     */
    private final SettleLicenseBlock licenseBlock;

    public LicenseClickListener(SettleLicenseBlock settleLicenseBlock) {
        this.licenseBlock = settleLicenseBlock;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        // Read once so isSupport and accessDispatch are given the same redirect.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // True means the patch handles the click and onLicenseTextClick is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9fab84d5082aa3c3558854f86e16419f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9fab84d5082aa3c3558854f86e16419f");
        } else {
            this.licenseBlock.onLicenseTextClick(view);
        }
    }
}
