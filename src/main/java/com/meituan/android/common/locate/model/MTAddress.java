package com.meituan.android.common.locate.model;

/** The address of a location, as the location server resolves it. */
public class MTAddress {
    public String country;
    public String province;
    public String city;
    public String district;
    public String simpleDistrict;
    public String townShip;
    public String townCode;
    public String adcode;
    public String detail;
    public String detailTypeName;
    public String formattedDetail;
    public String formattedDetailId;
    public String formattedDetailType;

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getSimpleDistrict() {
        return simpleDistrict;
    }

    public String getTownShip() {
        return townShip;
    }

    public String getTownCode() {
        return townCode;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailTypeName() {
        return detailTypeName;
    }

    public String getFormattedDetail() {
        return formattedDetail;
    }

    public String getFormattedDetailId() {
        return formattedDetailId;
    }

    public String getFormattedDetailType() {
        return formattedDetailType;
    }
}
