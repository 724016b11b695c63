/*
 * Holds a list of RecycleItemInfo rows along with a hasMore flag, a hasOffline flag and a tip
 * string. It is a plain bean with no logic.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public class BizOnlineModel {
    private List<RecycleItemInfo> items;

    /**
     * The boolean flags default to false and items and tip stay null until their setters run.
     */
    private boolean hasMore;

    private boolean hasOffline;

    private String tip;

    public List<RecycleItemInfo> getItems() {
        return items;
    }

    public void setItems(List<RecycleItemInfo> items) {
        this.items = items;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasOffline() {
        return hasOffline;
    }

    public void setHasOffline(boolean hasOffline) {
        this.hasOffline = hasOffline;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
    
}
