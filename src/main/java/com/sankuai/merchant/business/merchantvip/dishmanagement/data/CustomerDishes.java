package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * One page of customer-recommended dishes.
 */
@Keep
public class CustomerDishes {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<DishInfo> items;
    private int totalCount;

    public List<DishInfo> getItems() {
        return items;
    }

    public void setItems(List<DishInfo> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
