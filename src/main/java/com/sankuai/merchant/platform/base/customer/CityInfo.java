/*
 * Holds one location record: a name, a district id, and the id and name of its province, city and
 * county. Every field is read and written only through a plain getter and setter, with no checks,
 * so an unset int reads as 0 and an unset String reads as null.
 */
package com.sankuai.merchant.platform.base.customer;

import android.support.annotation.Keep;

@Keep
public class CityInfo {
    private String name; //名称
    private int districtId; //区域id
    private int countyLocationId; //区id
    private String countyLocationName; //区名称
    private String provinceLocationName; //省名称
    private int provinceLocationId; //省id
    private String cityLocationName; //市名称
    private int cityLocationId;  //市id

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * districtId is a separate value from the county, city and province ids; no setter
     * cross-checks these fields against each other.
     */
    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getCountyLocationId() {
        return countyLocationId;
    }

    public void setCountyLocationId(int countyLocationId) {
        this.countyLocationId = countyLocationId;
    }

    public String getProvinceLocationName() {
        return provinceLocationName;
    }

    public void setProvinceLocationName(String provinceLocationName) {
        this.provinceLocationName = provinceLocationName;
    }

    public int getProvinceLocationId() {
        return provinceLocationId;
    }

    public void setProvinceLocationId(int provinceLocationId) {
        this.provinceLocationId = provinceLocationId;
    }

    public String getCityLocationName() {
        return cityLocationName;
    }

    public void setCityLocationName(String cityLocationName) {
        this.cityLocationName = cityLocationName;
    }

    public int getCityLocationId() {
        return cityLocationId;
    }

    public void setCityLocationId(int cityLocationId) {
        this.cityLocationId = cityLocationId;
    }

    public String getCountyLocationName() {
        return countyLocationName;
    }

    public void setCountyLocationName(String countyLocationName) {
        this.countyLocationName = countyLocationName;
    }
}
