/*
 * Carries a single url string, reachable as a public field or through a plain getter and setter.
 */
package com.sankuai.merchant.h5.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

@Keep
public class CustomServiceModel {

    static {
        a.c(-6623353638253655102L);
    }

    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
