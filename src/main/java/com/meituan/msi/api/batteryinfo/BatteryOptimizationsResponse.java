/*
 * Result holder with a single isIgnoring flag about battery optimizations, marked with MsiSupport
 * like the other battery types.
 */
package com.meituan.msi.api.batteryinfo;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class BatteryOptimizationsResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5875601783019687650L);
    }

    public boolean isIgnoring;
}
