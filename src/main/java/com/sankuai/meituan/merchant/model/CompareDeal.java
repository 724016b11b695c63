/*
 * Holds one deal's comparison figures: id, title, price, total consumption, total sales and days
 * online. Every value, numbers included, is kept as a String, so any arithmetic or sorting must
 * parse it first, and each getter returns null until set.
 */
package com.sankuai.meituan.merchant.model;

public class CompareDeal {

    /**
     * The id is text, so two deals are matched by string equality, not numerically.
     */
    private String dealid;

    private String dealTitle;

    private String dealPrice;

    private String totalConsumption;

    private String totalSales;

    private String onlineDays;

    public String getDealid() {
        return dealid;
    }

    public void setDealid(String dealid) {
        this.dealid = dealid;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getTotalConsumption() {
        return totalConsumption;
    }

    public void setTotalConsumption(String totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

    public String getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(String totalSales) {
        this.totalSales = totalSales;
    }

    public String getOnlineDays() {
        return onlineDays;
    }

    public void setOnlineDays(String onlineDays) {
        this.onlineDays = onlineDays;
    }
}
