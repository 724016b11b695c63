/*
 * Adapts the platform StartListener callback to DecorationPromotionModule.onLoadFailed: whenever
 * onStart fires on this instance, the module is told its load failed.
 */
package com.sankuai.merchant.home.newmodule;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

/**
 * Implements StartListener, whose onStart is the only callback here, so the caller decides when
 * that call signals a failure.
 */
public final class DecorationPromotionFailListener implements StartListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DecorationPromotionModule decorationPromotionModule;

    public DecorationPromotionFailListener(DecorationPromotionModule decorationPromotionModule) {
        this.decorationPromotionModule = decorationPromotionModule;
    }

    @Override // com.sankuai.merchant.platform.net.listener.StartListener
    public void onStart() {
        // Robust patch check; the empty argument array matches onStart's empty parameter list.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "150077f8c6886d16ebf971a5650fc19d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "150077f8c6886d16ebf971a5650fc19d");
        } else {
            this.decorationPromotionModule.onLoadFailed();
        }
    }
}
