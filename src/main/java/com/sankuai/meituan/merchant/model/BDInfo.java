package com.sankuai.meituan.merchant.model;

/**
 * The business manager of a deal, or a message when none can be reached.
 */
public class BDInfo {
    private String bdName;
    private String bdMobile;
    private String info;

    public String getBdName() {
        return bdName;
    }

    public String getBdMobile() {
        return bdMobile;
    }

    public String getInfo() {
        return info;
    }
}
