/*
 * Plain data holder for one place in a comparison, with its deal count, name, id and total
 * consumption, all as strings with no parsing, checks or derived values.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class ComparePoi {
    /**
     * Text, not a number: parse it before comparing or summing, and allow for null.
     */
    private String dealCount;
    private String poiName;
    private String poiid;
    private String totalConsumption;

    public String getDealCount() {
        return dealCount;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getPoiid() {
        return poiid;
    }

    public String getTotalConsumption() {
        return totalConsumption;
    }

    public void setDealCount(String dealCount) {
        this.dealCount = dealCount;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public void setTotalConsumption(String totalConsumption) {
        this.totalConsumption = totalConsumption;
    }
}
