/*
 * Click handler that binds one DealInfoModel to its DealInfoModule, so the module's onRosClick
 * learns which deal a tapped view belongs to without the view carrying it.
 */
package com.sankuai.merchant.home.newmodule;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.DealInfoModel;

public final class DealInfoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DealInfoModule dealInfoModule;
    /**
     * Fixed at construction, so every click on this listener reports the same deal model.
     */
    private final DealInfoModel dealInfoModel;

    public DealInfoClickListener(DealInfoModule dealInfoModule, DealInfoModel dealInfoModel) {
        this.dealInfoModule = dealInfoModule;
        this.dealInfoModel = dealInfoModel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A Robust patch installed in changeQuickRedirect takes over the click; otherwise the
        // module handles it.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ae7877328994afe7265cb3eb885f4b14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ae7877328994afe7265cb3eb885f4b14");
        } else {
            this.dealInfoModule.onRosClick(this.dealInfoModel, view);
        }
    }
}
