package com.meituan.hotel.android.compat.geo;

import com.meituan.hotel.android.compat.bean.City;

/**
 * The selected city and the located city are separate IDs; getCity resolves either one to a City.
 */
public interface GeoProvider {

    long getSelectedCityID();

    long getLocationCityID();

    City getCity(long id);
}
