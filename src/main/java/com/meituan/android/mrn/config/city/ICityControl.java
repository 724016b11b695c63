/*
 * Reports the selected and located city IDs and returns CityData by ID; DEF_CITY_ID is -1.
 */
package com.meituan.android.mrn.config.city;

/**
 * 城市信息的获取接口
 */
public interface ICityControl {

    long DEF_CITY_ID = -1;

    long getSelectedCityID();

    long getLocationCityID();

    CityData getCity(long cityId);
}
