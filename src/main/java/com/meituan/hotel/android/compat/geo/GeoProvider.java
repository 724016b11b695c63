package com.meituan.hotel.android.compat.geo;

import com.meituan.hotel.android.compat.bean.City2;

/**
 * The selected city and the located city are separate IDs; getCity resolves either one to a City2.
 */
public interface GeoProvider {

    long getSelectedCityID();

    long getLocationCityID();

    City2 getCity(long id);
}
