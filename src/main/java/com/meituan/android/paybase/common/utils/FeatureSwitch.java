/*
 * Holds one process-wide flag: the static initializer sets it to false, isEnabled reports it, and
 * nothing shown here changes it.
 */
package com.meituan.android.paybase.common.utils;

import com.meituan.robust.ChangeQuickRedirect;

public class FeatureSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    static {
        com.meituan.android.paladin.b.a("6e8ddc7e2479f320d3a651d2318c3e90");
        enabled = false;
    }
}
