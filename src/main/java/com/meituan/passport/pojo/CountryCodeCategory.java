package com.meituan.passport.pojo;

import java.util.List;

/**
 * One group of the country code picker: the index letter shown on the alphabet bar and the
 * countries or regions listed under it, as the asset passport_country_code.json holds them.
 */
public class CountryCodeCategory {
    public String letter;
    public List<CountryAndCode> countries;

    /** A country or region name with its dialling code, such as "中国" and "+86". */
    public static class CountryAndCode {
        public String country;
        public String code;
    }
}
