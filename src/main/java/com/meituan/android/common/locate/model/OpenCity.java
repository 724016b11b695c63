package com.meituan.android.common.locate.model;

/** The city of a location, with its ids in the Meituan (mt) and Dianping (dp) city lists. */
public class OpenCity {
    public long mtId;
    public long dpId;
    public long districtId;
    public long dpDistrictId;
    public long originCityId;
    public String name;
    public String pinyin;
    public String dpName;
    public String dpPinyin;
    public long frontAreaId;
    public String frontAreaName;
    public String mtLevel;

    public long getMtId() {
        return mtId;
    }

    public long getDpId() {
        return dpId;
    }

    public long getDistrictId() {
        return districtId;
    }

    public long getDpDistrictId() {
        return dpDistrictId;
    }

    public long getOriginCityId() {
        return originCityId;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getDpName() {
        return dpName;
    }

    public String getDpPinyin() {
        return dpPinyin;
    }

    public long getFrontAreaId() {
        return frontAreaId;
    }

    public String getFrontAreaName() {
        return frontAreaName;
    }

    public String getMtLevel() {
        return mtLevel;
    }
}
