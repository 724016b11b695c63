/*
 * Carries one claimed place as paired ids and names for province, city and county, plus a district
 * id and a name. Every accessor only reads or writes its matching public field. Nothing ties an id
 * to its name, so a caller that sets one must set the other itself.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ClaimCityInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Int ids start at 0 and names at null until they are set, and no setter checks the value it
     * is given.
     */
    public int cityLocationId;
    public String cityLocationName;
    public int countyLocationId;
    public String countyLocationName;
    public int districtId;
    public String name;
    public int provinceLocationId;
    public String provinceLocationName;

    static {
        a.c(-6510576860428401430L);
    }

    public int getCityLocationId() {
        return this.cityLocationId;
    }

    public String getCityLocationName() {
        return this.cityLocationName;
    }

    public int getCountyLocationId() {
        return this.countyLocationId;
    }

    public String getCountyLocationName() {
        return this.countyLocationName;
    }

    public int getDistrictId() {
        return this.districtId;
    }

    public String getName() {
        return this.name;
    }

    public int getProvinceLocationId() {
        return this.provinceLocationId;
    }

    public String getProvinceLocationName() {
        return this.provinceLocationName;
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
