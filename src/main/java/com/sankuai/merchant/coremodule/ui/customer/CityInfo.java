/*
 * Plain data holder for a name, a district id, and the ids and names of a city, a province and a
 * county. Getters and setters expose the fields with no checks and no derived values. Unset int
 * ids read as 0 and unset names as null, so callers cannot tell an unset id from a real 0.
 */
package com.sankuai.merchant.coremodule.ui.customer;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CityInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    /**
     * districtId stands apart from the three location id and name pairs below and has no matching
     * name field.
     */
    private int districtId;
    private int cityLocationId;
    private String cityLocationName;

    private String provinceLocationName;
    private int provinceLocationId;
    private String countyLocationName;
    private int countyLocationId;

    public CityInfo() {
        // No field is set here; every value arrives through the setters.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51c9ab93ff4c71b57d1a41419093f6ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51c9ab93ff4c71b57d1a41419093f6ad", new Class[0], Void.TYPE);
        }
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
