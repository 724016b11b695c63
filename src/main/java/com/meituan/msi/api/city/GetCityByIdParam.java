package com.meituan.msi.api.city;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Request of getCityById / getCityByIdSync.
 */
@MsiSupport
public class GetCityByIdParam {
    public long cityId;
}
