/*
 * Relays visibility changes of a NewBaseModuleView to
 * DecorationPromotionModule.onViewVisibilityChanged, passing the view and the boolean unchanged.
 */
package com.sankuai.merchant.home.newmodule;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements the nested NewBaseModuleView.ViewVisibleChangeListener callback and holds only the
 * module it forwards to.
 */
public final class DecorationPromotionViewListener implements NewBaseModuleView.ViewVisibleChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DecorationPromotionModule decorationPromotionModule;

    public DecorationPromotionViewListener(DecorationPromotionModule decorationPromotionModule) {
        this.decorationPromotionModule = decorationPromotionModule;
    }

    @Override // com.sankuai.merchant.home.newmodule.NewBaseModuleView.ViewVisibleChangeListener
    public void onViewVisibilityChanged(View view, boolean z) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, only for the Robust patch
        // arguments; the module still receives the original boolean.
        if (PatchProxy.isSupport(new Object[]{view, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b596222eba3230cc8bf6638810db0635", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b596222eba3230cc8bf6638810db0635");
        } else {
            this.decorationPromotionModule.onViewVisibilityChanged(view, z);
        }
    }
}
