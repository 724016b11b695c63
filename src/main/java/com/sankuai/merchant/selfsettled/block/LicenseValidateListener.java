package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.view.FormEditText;

/**
 * Statistics listener: each report callback calls onNameStatistics on the license block.
 */
public final class LicenseValidateListener implements FormEditText.FocusGainListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleLicenseBlock licenseBlock;

    public LicenseValidateListener(SettleLicenseBlock settleLicenseBlock) {
        this.licenseBlock = settleLicenseBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.view.FormEditText.FocusGainListener
    public void onFocusGained() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports this call, only the patch runs and onNameStatistics is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "98401d4c4c51c967d4ee04bbb5a1612e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "98401d4c4c51c967d4ee04bbb5a1612e");
        } else {
            this.licenseBlock.onNameStatistics();
        }
    }
}
