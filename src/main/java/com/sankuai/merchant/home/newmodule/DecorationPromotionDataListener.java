/*
 * Success callback that casts the response to DecorationPromotionModel and hands it to the
 * module's bindModel.
 */
package com.sankuai.merchant.home.newmodule;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.DecorationPromotionModel;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public final class DecorationPromotionDataListener implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Module that receives the result; this listener only forwards to it and keeps no state of its
     * own.
     */
    private final DecorationPromotionModule decorationPromotionModule;

    public DecorationPromotionDataListener(DecorationPromotionModule decorationPromotionModule) {
        this.decorationPromotionModule = decorationPromotionModule;
    }

    @Override // com.sankuai.merchant.platform.net.listener.SuccessListener
    public void onSuccess(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "d5904c029dd45ef59829869505d1bfd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "d5904c029dd45ef59829869505d1bfd9");
        } else {
            // Unchecked cast: any other response type throws ClassCastException, while a null
            // response is passed through as null.
            this.decorationPromotionModule.bindModel((DecorationPromotionModel) obj);
        }
    }
}
