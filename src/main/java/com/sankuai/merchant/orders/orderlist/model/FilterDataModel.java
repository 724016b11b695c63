package com.sankuai.merchant.orders.orderlist.model;

import android.support.annotation.Keep;

/**
 * The order list's filter: the shop, the business and status (-1: all) and the notice-time range
 * in milliseconds (0: open on that side).
 */
@Keep
public class FilterDataModel {
    private String poiId;
    private int bizId = -1;
    private int statusId = -1;
    private long startDate;
    private long endDate;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
