/*
 * Holds one list of RecycleItemInfo rows, the same row type that BizOnlineModel carries, through a
 * plain getter and setter. The list starts as null, and the getter returns the same reference that
 * was set.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class BizOfflineModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<RecycleItemInfo> items;

    public BizOfflineModel() {
        // When PatchProxy.isSupport accepts this call, construction is routed through
        // PatchProxy.accessDispatch; there is no other constructor body to run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30f24edd4686cc6d9f993891c2bbdc2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30f24edd4686cc6d9f993891c2bbdc2c", new Class[0], Void.TYPE);
        }
    }

    public List<RecycleItemInfo> getItems() {
        return this.items;
    }

    public void setItems(List<RecycleItemInfo> items) {
        this.items = items;
    }
}
