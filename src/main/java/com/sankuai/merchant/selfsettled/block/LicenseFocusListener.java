/*
 * Sends focus changes from a FormEditText to the license block's onNumberFocusChanged, behind a
 * PatchProxy check.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.view.FormEditText;

/**
 * Focus listener that passes every focus change to onNumberFocusChanged, both when focus is gained and
 * when it is lost.
 */
public final class LicenseFocusListener implements FormEditText.EditFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; all focus events go to this block.
     */
    private final SettleLicenseBlock licenseBlock;

    public LicenseFocusListener(SettleLicenseBlock settleLicenseBlock) {
        this.licenseBlock = settleLicenseBlock;
    }

    @Override // com.sankuai.merchant.selfsettled.view.FormEditText.EditFocusChangeListener
    public void onFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the patch argument
        // array.
        Object[] objArr = {Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A true result routes the change to the patch alone, skipping onNumberFocusChanged.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b138af6a6e2a11e9ecf5c3e7192fa5e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b138af6a6e2a11e9ecf5c3e7192fa5e1");
        } else {
            this.licenseBlock.onNumberFocusChanged(hasFocus);
        }
    }
}
