/*
 * Carries a list of RecycleItemInfo rows together with two flags and a tip string. Each field has
 * its own getter and setter, and none of them checks values. Fields that are never set keep the
 * Java defaults: false for both booleans and null for the list and the tip.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class BizOnlineModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean hasMore;
    private boolean hasOffline;
    private List<RecycleItemInfo> items;
    private String tip;

    public BizOnlineModel() {
        // Routes construction through PatchProxy.accessDispatch whenever PatchProxy.isSupport
        // accepts it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "797d951d46ac15f10be5e6755b208a5d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "797d951d46ac15f10be5e6755b208a5d", new Class[0], Void.TYPE);
        }
    }

    public List<RecycleItemInfo> getItems() {
        return this.items;
    }

    public void setItems(List<RecycleItemInfo> items) {
        this.items = items;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasOffline() {
        return this.hasOffline;
    }

    public void setHasOffline(boolean hasOffline) {
        this.hasOffline = hasOffline;
    }

    public String getTip() {
        return this.tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
