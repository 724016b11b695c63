package com.meituan.android.yoda.interfaces;

/**
 * A page that takes the country or region picked on the country-code page: {name, code}, the code
 * with its "+" ("+86").
 */
public interface CountryCodeListener {
    void setCountryCode(String[] countryCode);
}
