/*
 * Holds one location record: numeric ids and display names for province, city and county, plus a
 * district id and a name. Every field is public and also has a matching getter and setter, so
 * callers can use either path.
 */
package com.sankuai.merchant.h5.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

@Keep
public class CityInfo {
    static {
        a.c(-5224066027858980384L);
    }
    /**
     * The int ids default to 0 and the String names to null until set, so a 0 id reads the same as
     * an id that was never filled.
     */
    public int cityLocationId;
    public String cityLocationName;
    public int countyLocationId;
    public String countyLocationName;
    public int districtId;
    public String name;
    public int provinceLocationId;
    public String provinceLocationName;

    /**
     * The getters and setters only read and write the public fields with no checks, so any int and
     * any String, null included, is stored as given.
     */
    public int getCityLocationId() {
        return cityLocationId;
    }

    public String getCityLocationName() {
        return cityLocationName;
    }

    public int getCountyLocationId() {
        return countyLocationId;
    }

    public String getCountyLocationName() {
        return countyLocationName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getName() {
        return name;
    }

    public int getProvinceLocationId() {
        return provinceLocationId;
    }

    public String getProvinceLocationName() {
        return provinceLocationName;
    }

    public void setCityLocationId(int cityLocationId) {
        this.cityLocationId = cityLocationId;
    }

    public void setCityLocationName(String cityLocationName) {
        this.cityLocationName = cityLocationName;
    }

    public void setCountyLocationId(int countyLocationId) {
        this.countyLocationId = countyLocationId;
    }

    public void setCountyLocationName(String countyLocationName) {
        this.countyLocationName = countyLocationName;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceLocationId(int provinceLocationId) {
        this.provinceLocationId = provinceLocationId;
    }

    public void setProvinceLocationName(String provinceLocationName) {
        this.provinceLocationName = provinceLocationName;
    }
}
