package com.sankuai.meituan.merchant.model;

/**
 * A shop of the comparison list: its name, deal count and coupons consumed.
 */
public class ComparePoi {
    private String poiName;
    private String dealCount;
    private String totalConsumption;

    public String getPoiName() {
        return poiName;
    }

    public String getDealCount() {
        return dealCount;
    }

    public String getTotalConsumption() {
        return totalConsumption;
    }
}
