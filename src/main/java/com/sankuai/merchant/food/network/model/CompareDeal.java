/*
 * Plain data holder for one deal in a comparison: price, title, id, days online, total consumption
 * and total sales. All six are kept as strings, with no parsing, checks or derived values.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class CompareDeal {
    private String dealPrice;
    private String dealTitle;
    private String dealid;
    /**
     * Held as text, like the totals below, so a caller needing a number must parse it and handle
     * null or non-numeric values itself.
     */
    private String onlineDays;
    private String totalConsumption;
    private String totalSales;

    public String getDealPrice() {
        return dealPrice;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public String getDealid() {
        return dealid;
    }

    public String getOnlineDays() {
        return onlineDays;
    }

    public String getTotalConsumption() {
        return totalConsumption;
    }

    public String getTotalSales() {
        return totalSales;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public void setDealid(String dealid) {
        this.dealid = dealid;
    }

    public void setOnlineDays(String onlineDays) {
        this.onlineDays = onlineDays;
    }

    public void setTotalConsumption(String totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

    public void setTotalSales(String totalSales) {
        this.totalSales = totalSales;
    }
}
