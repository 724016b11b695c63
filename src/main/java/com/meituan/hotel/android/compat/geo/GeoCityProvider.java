/*
 * Contract for getting the selected and located city ids, and for looking up a city's details by
 * its id.
 */
package com.meituan.hotel.android.compat.geo;

import com.meituan.hotel.android.compat.bean.City2;

public interface GeoCityProvider {

    /**
     * 获取用户选择的城市
     * @return 城市id
     */
    long getSelectedCityID();

    long getLocationCityID();

    City2 getCity(long cityId);
}
