/*
 * Plain holder pairing a numeric city id with its name.
 */
package com.meituan.android.mrn.config.city;

import com.meituan.android.paladin.a;

/**
 * <p>city data</p>
 */
public class CityData {

    public long id;
    public String name;

    static {
        a.c(-7263591264343608435L);
    }
}
