/*
 * Pairs an array of rule strings with a redirectUrl. Both are public fields with no accessors, and
 * both are null until assigned.
 */
package com.sankuai.merchant.h5.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

@Keep
public class UrlInterceptor {
    static {
        a.c(-8181798548248374240L);
    }
    public String[] rules;
    public String redirectUrl;
}
