package com.meituan.android.yoda.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the country-code list: its title (the initial letter) and its countries or
 * regions, each a name and a dialling code ("+86").
 */
public class CountryGroupBean {
    private final String title;
    private final List<CountryCodeBean> countryCodes;

    public CountryGroupBean(String title, List<CountryCodeBean> countryCodes) {
        this.title = title;
        this.countryCodes = countryCodes != null ? countryCodes : new ArrayList<CountryCodeBean>();
    }

    public String getTitle() {
        return title;
    }

    public List<CountryCodeBean> getCountryCodes() {
        return countryCodes;
    }

    public static class CountryCodeBean {
        private final String name;
        private final String code;

        public CountryCodeBean(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
