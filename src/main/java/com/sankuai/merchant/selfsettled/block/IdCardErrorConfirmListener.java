/*
 * Confirm-button listener that hands its stored error and the clicked dialog to onErrorConfirm on
 * SettleIDCardInfoBlock$1$1, unless PatchProxy redirects the call.
 */
package com.sankuai.merchant.selfsettled.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.ApiResponse;

public final class IdCardErrorConfirmListener implements BaseDialog.OnButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured in the constructor; each click passes this same object.
     */
    private final ApiResponse.Error error;
    private final SettleIDCardInfoBlock$1$1 outer;

    public IdCardErrorConfirmListener(SettleIDCardInfoBlock$1$1 settleIDCardInfoBlock$1$1, ApiResponse.Error error) {
        this.outer = settleIDCardInfoBlock$1$1;
        this.error = error;
    }

    @Override // com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog.OnButtonClickListener
    public void onButtonClick(BaseDialog baseDialog) {
        Object[] objArr = {baseDialog};
        // Copied to a local so both PatchProxy calls use one redirect value.
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A true result means only the patch runs; onErrorConfirm is not reached.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "17213b3735da2d08c4f0a3ff4a78827e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "17213b3735da2d08c4f0a3ff4a78827e");
        } else {
            this.outer.onErrorConfirm(this.error, baseDialog);
        }
    }
}
