/*
 * Holds a list of RecycleItemInfo rows and a hasMore flag that defaults to false.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public class StoresModel {
    private boolean hasMore;

    private List<RecycleItemInfo> items;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<RecycleItemInfo> getItems() {
        return items;
    }

    public void setItems(List<RecycleItemInfo> items) {
        this.items = items;
    }
}
