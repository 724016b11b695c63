/*
 * Pairs an order view id with the list of promotion ids linked to it. Instances start with an
 * empty, mutable ArrayList, so callers can add ids without a null check.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * description 营销同步model
 */
public class PromotionSync {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderViewId;
    private List<String> promotionIds;


    public PromotionSync() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6259d33289e060635cd568dcb37224d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6259d33289e060635cd568dcb37224d0");
            return;
        }
        // This step is skipped on a redirected call, and promotionIds then stays null.
        // setPromotionIds also replaces the list by reference and accepts null.
        promotionIds = new ArrayList<>();
    }

    public String getOrderViewId() {
        return orderViewId;
    }

    public void setOrderViewId(String orderViewId) {
        this.orderViewId = orderViewId;
    }

    public List<String> getPromotionIds() {
        return promotionIds;
    }

    public void setPromotionIds(List<String> promotionIds) {
        this.promotionIds = promotionIds;
    }
}
