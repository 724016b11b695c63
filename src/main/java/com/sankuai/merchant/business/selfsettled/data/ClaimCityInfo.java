/*
 * A plain location record with a county, a city and a province, each an int id and a name, plus a
 * separate name and district id. There are only getters and setters, with no checks, so ints
 * default to 0 and strings to null until set. @Keep stops the shrinker from removing or renaming
 * the members.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ClaimCityInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int countyLocationId;
    private String countyLocationName;
    private int cityLocationId;
    private String cityLocationName;
    private int provinceLocationId;
    private String provinceLocationName;

    /**
     * Kept apart from the three location names; nothing here links them.
     */
    private String name;

    /**
     * No code ties districtId to the county, city or province ids.
     */
    private int districtId;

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
