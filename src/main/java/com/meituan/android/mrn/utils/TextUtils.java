/*
 * Null-safe string helper: getSafeString returns its argument, or an empty string when that is
 * null.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.a;

public final class TextUtils {

    static {
        a.c(8007873948082490625L);
    }

    /**
     * 返回安全的String对象，null 时返回空字符串
     */
    public static String getSafeString(String string) {
        String str = "";
        if (string != null) {
            str = string;
        }
        return str;
    }
}
