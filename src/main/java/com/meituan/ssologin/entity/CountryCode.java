/*
 * Carries four strings per entry, all set by the one constructor and each replaceable through its
 * own setter.
 */
package com.meituan.ssologin.entity;

import com.meituan.android.paladin.b;

public class CountryCode {
    static {
        b.a("e3f82c80f3f6de62ef74625190b2918d");
    }

    public String en;
    public String zh;
    public String code;
    public String pyFirst;

    /**
     * The values are taken in field order and stored without checks, so null or empty strings are
     * kept as given. equals is not overridden, so two entries with equal values still compare as
     * different objects.
     */
    public CountryCode(String en, String zh, String code, String pyFirst) {
        this.en = en;
        this.zh = zh;
        this.code = code;
        this.pyFirst = pyFirst;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPyFirst() {
        return pyFirst;
    }

    public void setPyFirst(String pyFirst) {
        this.pyFirst = pyFirst;
    }
}
