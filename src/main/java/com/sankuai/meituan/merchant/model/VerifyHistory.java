package com.sankuai.meituan.merchant.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a deal's verification history: the deal's title and price, how many coupons were
 * verified in all, and this page's coupons.
 */
public class VerifyHistory {
    private String title;
    private String price;
    private int total;
    private List<DailyConsume> coupons;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getTotal() {
        return total;
    }

    /** Never null: a page without coupons gives an empty list. */
    public List<DailyConsume> getCoupons() {
        return coupons == null ? new ArrayList<DailyConsume>() : coupons;
    }
}
