/*
 * Dialog button listener bound to one LicenseInfo: a click passes that info and the clicked dialog
 * to onResetConfirmed on SettleLicenseBlock, unless PatchProxy redirects the call.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.selfsettled.data.LicenseInfo;

public final class LicenseDialogConfirmListener implements BaseDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured in the constructor; a click passes this reference, not whatever info the block
     * holds at click time.
     */
    private final LicenseInfo info;
    private final SettleLicenseBlock outer;

    public LicenseDialogConfirmListener(SettleLicenseBlock settleLicenseBlock, LicenseInfo licenseInfo) {
        this.outer = settleLicenseBlock;
        this.info = licenseInfo;
    }

    @Override // com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog.OnButtonClickListener
    public void onButtonClick(BaseDialog baseDialog) {
        Object[] objArr = {baseDialog};
        // Local copy keeps both PatchProxy calls on one redirect value.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If true, only the patch runs and onResetConfirmed is not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7205d5458ab9715457287b0c5f26b01e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7205d5458ab9715457287b0c5f26b01e");
        } else {
            // Nothing here closes the dialog; that is left to onResetConfirmed.
            this.outer.onResetConfirmed(this.info, baseDialog);
        }
    }
}
