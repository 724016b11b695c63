package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * One page of a dish's customer pictures.
 */
@Keep
public class CustomerDishImageResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CustomerDishImage> items;
    private int totalCount;

    public List<CustomerDishImage> getItems() {
        return items;
    }

    public void setItems(List<CustomerDishImage> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
