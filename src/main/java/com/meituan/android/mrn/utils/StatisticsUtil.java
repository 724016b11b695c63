/*
 * Static accessors for CtPoi and Stid; both getters return null and both setters discard their
 * argument, so no value is stored.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class StatisticsUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("45e09d733a0c237cac8821de2599d248");
    }

    public static String getCtPoi() {
        return null;
    }

    public static String getStid() {
        return null;
    }

    public static void setCtPoi(String str) {
    }

    public static void setStid(String str) {
    }
}
