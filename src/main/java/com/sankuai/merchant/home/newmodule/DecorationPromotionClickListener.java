/*
 * Click handler that asks DecorationPromotionModule to show its tips dialog for a given
 * DecorationPromotionModel, passing the clicked view along.
 */
package com.sankuai.merchant.home.newmodule;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.DecorationPromotionModel;

public final class DecorationPromotionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DecorationPromotionModule decorationPromotionModule;
    /**
     * Captured when the listener is created; every click passes this same object to
     * showTipsDialog, so a listener made before a newer model arrives still reports the old one.
     */
    private final DecorationPromotionModel decorationPromotionModel;

    public DecorationPromotionClickListener(DecorationPromotionModule decorationPromotionModule, DecorationPromotionModel decorationPromotionModel) {
        this.decorationPromotionModule = decorationPromotionModule;
        this.decorationPromotionModel = decorationPromotionModel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A Robust patch installed in changeQuickRedirect replaces the dialog call.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0758d678fdb79c1ab71dbc0251e1d011", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0758d678fdb79c1ab71dbc0251e1d011");
        } else {
            this.decorationPromotionModule.showTipsDialog(this.decorationPromotionModel, view);
        }
    }
}
