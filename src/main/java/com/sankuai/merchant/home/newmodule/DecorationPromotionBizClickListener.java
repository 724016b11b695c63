/*
 * Click handler that ties one DecorationPromotionModel.OpenBiz.Bizs entry to a
 * DecorationSuggestionHandler; clicking calls onBizClick with that entry and the view, so each
 * entry needs its own listener instance.
 */
package com.sankuai.merchant.home.newmodule;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.DecorationPromotionModel;

public final class DecorationPromotionBizClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DecorationSuggestionHandler decorationSuggestionHandler;
    /**
     * Nested model entry captured at construction; the handler receives this exact object on every
     * click.
     */
    private final DecorationPromotionModel.OpenBiz.Bizs bizs;

    public DecorationPromotionBizClickListener(DecorationSuggestionHandler decorationSuggestionHandler, DecorationPromotionModel.OpenBiz.Bizs bizs) {
        this.decorationSuggestionHandler = decorationSuggestionHandler;
        this.bizs = bizs;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With a Robust patch installed for this method, the patch runs instead of onBizClick.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "993dc12dfb84bb7382f580f84eacdb0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "993dc12dfb84bb7382f580f84eacdb0b");
        } else {
            this.decorationSuggestionHandler.onBizClick(this.bizs, view);
        }
    }
}
