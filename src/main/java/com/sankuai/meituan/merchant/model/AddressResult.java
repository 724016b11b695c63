package com.sankuai.meituan.merchant.model;

/**
 * The address found for a place: city, district and the rest.
 */
public class AddressResult {
    private String city;
    private String district;
    private String detail;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getDetail() {
        return detail;
    }
}
