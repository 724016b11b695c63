/*
 * Holds a list of RecycleItemInfo entries and a hasMore flag, and @Keep stops code shrinking from
 * removing the class or its accessors.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class StoresModel {
    /**
     * Stays false until setHasMore is called and is read back through isHasMore.
     */
    private boolean hasMore;
    private List<RecycleItemInfo> items;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public StoresModel() {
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
