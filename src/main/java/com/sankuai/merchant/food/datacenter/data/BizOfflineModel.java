/*
 * Holds a list of RecycleItemInfo rows, with a getter and setter and no other logic.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public class BizOfflineModel {
    private List<RecycleItemInfo> items;

    public List<RecycleItemInfo> getItems() {
        return items;
    }

    public void setItems(List<RecycleItemInfo> items) {
        this.items = items;
    }
}
