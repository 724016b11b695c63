/*
 * Click handler that carries a DealInfoModel and a raw Map and passes both, with the clicked view,
 * to DealInfoModule.onOperateClick, whereas DealInfoClickListener routes to onRosClick instead.
 */
package com.sankuai.merchant.home.newmodule;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.DealInfoModel;

import java.util.Map;

public final class DealInfoExtraClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DealInfoModule dealInfoModule;
    private final DealInfoModel dealInfoModel;
    /**
     * Untyped Map kept as the creator passed it; this class never reads or changes it, so it
     * reaches onOperateClick exactly as given.
     */
    private final Map map;

    public DealInfoExtraClickListener(DealInfoModule dealInfoModule, DealInfoModel dealInfoModel, Map map) {
        this.dealInfoModule = dealInfoModule;
        this.dealInfoModel = dealInfoModel;
        this.map = map;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With a Robust patch installed for this method, the patch runs in place of the module
        // call.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5421f45e41674c6b891b2ad2339aee49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5421f45e41674c6b891b2ad2339aee49");
        } else {
            this.dealInfoModule.onOperateClick(this.dealInfoModel, this.map, view);
        }
    }
}
