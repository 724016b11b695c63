package com.sankuai.merchant.selfsettled.block;

import android.text.Editable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.view.FormEditText;

/**
 * Text listener that passes the live Editable to onNumberTextChanged on every edit.
 */
public final class LicenseTextChangeListener implements FormEditText.TextChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleLicenseBlock licenseBlock;

    public LicenseTextChangeListener(SettleLicenseBlock settleLicenseBlock) {
        this.licenseBlock = settleLicenseBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.view.FormEditText.TextChangeListener
    public void afterTextChange(Editable editable) {
        Object[] objArr = {editable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports this call, only the patch runs and onNumberTextChanged is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "42c1417b1d5c266e1e75da84d0da751a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "42c1417b1d5c266e1e75da84d0da751a");
        } else {
            this.licenseBlock.onNumberTextChanged(editable);
        }
    }
}
