package com.meituan.epassport.constants;

/**
 * Constants of the business login screens: the region codes their country drop-down offers.
 */
public class BizConstants {

    public static final String[] COUNTRY_ARRAY = CountryCodes.countryCodes;
}
