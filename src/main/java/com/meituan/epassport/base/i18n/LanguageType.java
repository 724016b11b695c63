package com.meituan.epassport.base.i18n;

/**
 * The languages the passport screens can be shown in, each with the locale code sent to the
 * server.
 */
public enum LanguageType {
    SIMPLIFIED_CHINESE("zh-Hans");

    private final String localeCode;

    LanguageType(String localeCode) {
        this.localeCode = localeCode;
    }

    public String getLocaleCode() {
        return localeCode;
    }
}
