/*
 * Holds one place in a three-level province, city and county hierarchy, each level stored as a
 * numeric id paired with a display name, alongside a name and a districtId. It is a plain mutable
 * bean: every field is read and written only through its own getter and setter, with no checks or
 * derived values.
 */
package com.sankuai.merchant.food.selfsettled.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class ClaimCityInfo {
    private String name;
    private int districtId;
    private int countyLocationId;
    private String provinceLocationName;
    private int provinceLocationId;
    private String cityLocationName;
    /**
     * cityLocationId and cityLocationName are independent fields; setting one never updates the
     * other, so callers must keep each id and name pair consistent themselves.
     */
    private int cityLocationId;
    private String countyLocationName;

    /**
     * Leaves every int at 0 and every String null until a setter runs, so a 0 id cannot be told
     * apart from an id that was never set.
     */
    public ClaimCityInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
