/*
 * Returns an A/B strategy string for a key; getABStrategy gives an empty string for every context
 * and key.
 */
package com.meituan.android.mrn.utils;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class ABTestUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("bda516439cd248f072b54a899387406e");
    }

    public static String getABStrategy(Context context, String key) {
        return "";
    }
}
