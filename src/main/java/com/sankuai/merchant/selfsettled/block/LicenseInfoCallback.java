/*
 * Success listener for a license info request that casts the payload to LicenseInfo and gives it
 * to onLicenseInfoLoaded, unless PatchProxy takes the call.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.selfsettled.data.LicenseInfo;

public final class LicenseInfoCallback implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleLicenseBlock licenseBlock;

    public LicenseInfoCallback(SettleLicenseBlock settleLicenseBlock) {
        this.licenseBlock = settleLicenseBlock;
    }

    @Override // com.sankuai.merchant.platform.net.listener.SuccessListener
    public void onSuccess(Object obj) {
        Object[] objArr = {obj};
        // Read once so both PatchProxy calls see the same static redirect.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bc17c75a04cdd5db7b420905b848c0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bc17c75a04cdd5db7b420905b848c0c");
        } else {
            // Throws ClassCastException for a payload of another type; a null payload is passed on
            // as null.
            this.licenseBlock.onLicenseInfoLoaded((LicenseInfo) obj);
        }
    }
}
