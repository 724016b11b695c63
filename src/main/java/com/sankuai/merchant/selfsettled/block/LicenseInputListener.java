package com.sankuai.merchant.selfsettled.block;

import android.text.Editable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.view.FormEditText;

/**
 * Text listener that passes the Editable to onLegalNameTextChanged. The Editable is the live, mutable
 * buffer, so anything read from it later sees later edits.
 */
public final class LicenseInputListener implements FormEditText.TextChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SettleLicenseBlock licenseBlock;

    public LicenseInputListener(SettleLicenseBlock settleLicenseBlock) {
        this.licenseBlock = settleLicenseBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.view.FormEditText.TextChangeListener
    public void afterTextChange(Editable editable) {
        Object[] objArr = {editable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports this call, only the patch runs and onLegalNameTextChanged is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b074f02f452de5c62171bdb889ffeadb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b074f02f452de5c62171bdb889ffeadb");
        } else {
            this.licenseBlock.onLegalNameTextChanged(editable);
        }
    }
}
