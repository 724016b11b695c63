package com.meituan.android.common.statistics.utils;

/**
 * Short form of AppUtil: a(page) is the page's page info key.
 */
public final class a {

    private a() {
    }

    public static String a(Object page) {
        return AppUtil.generatePageInfoKey(page);
    }
}
