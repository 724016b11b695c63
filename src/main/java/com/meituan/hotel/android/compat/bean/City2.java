/*
 * Plain mutable holder for one city's data; the boxed Boolean and Double fields may be null, while
 * cityId is a primitive that defaults to 0.
 */
package com.meituan.hotel.android.compat.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class City2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pinyin;
    public Boolean isOverseas;
    public Double latitude;
    public Double longitude;
    public String cityName;
    public long cityId;

    static {
        Paladin.record("25fb11f8ffe9787399fbdfb67c0c32fa");
    }
}
