/*
 * Answers MRN's city queries with the city values held by MCEnviroment.
 */
package com.meituan.doraemon.sdk.mrn;

import com.meituan.android.mrn.config.city.CityData;
import com.meituan.android.mrn.config.city.ICityControl;
import com.meituan.doraemon.sdk.MCEnviroment;

/**
 * 城市信息的提供者
 * 本类所有返回数据来源于：MCEnviroment
 */
public abstract class BaseInitCity implements ICityControl {
    /**
     * The cityId argument is ignored. Every call returns MCEnviroment's current city info,
     * whatever id is asked for.
     */
    @Override
    public CityData getCity(long cityId) {
        return MCEnviroment.getCityInfo();
    }

    @Override
    public long getLocationCityID() {
        return MCEnviroment.getLocationCityId();
    }

    @Override
    public long getSelectedCityID() {
        return MCEnviroment.getSelectCityId();
    }
}
