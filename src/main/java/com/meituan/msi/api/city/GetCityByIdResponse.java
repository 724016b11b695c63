package com.meituan.msi.api.city;

import com.meituan.msi.annotations.MsiSupport;

/**
 * A city as the host app knows it.
 */
@MsiSupport
public class GetCityByIdResponse {
    public long cityId;
    public String cityName;
    public String pinyin;
    public double latitude;
    public double longitude;
}
