/*
 * Holds four public, mutable strings, biz, entry, component and bundleName, all set by one
 * constructor; toString prints each one quoted under its field name.
 */
package com.meituan.doraemonpluginframework.sdk.bean;

public class BundleInfo {

    public String biz;
    public String entry;
    public String component;
    public String bundleName;

    /**
     * No argument is checked, so any field may be null.
     */
    public BundleInfo(String biz, String entry, String component, String bundleName) {
        this.biz = biz;
        this.entry = entry;
        this.component = component;
        this.bundleName = bundleName;
    }

    @Override
    public String toString() {
        return "BundleInfo{" +
                "biz='" + biz + '\'' +
                ", entry='" + entry + '\'' +
                ", component='" + component + '\'' +
                ", bundleName='" + bundleName + '\'' +
                '}';
    }
}
