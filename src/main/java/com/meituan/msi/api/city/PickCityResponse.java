package com.meituan.msi.api.city;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The city (and district, when shown) the user picked.
 */
@MsiSupport
public class PickCityResponse {
    public long cityId;
    public String cityName;
    public long districtId;
    public String districtName;
}
