/*
 * Contract that maps a city name string to a region name string.
 */
package com.meituan.android.regioninfo.serviceinterface;

public interface RegionInfoService {
    String getRegionName(String cityName);
}
