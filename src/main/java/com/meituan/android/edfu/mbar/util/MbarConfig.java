/*
 * Process-wide settings held as mutable static fields with initial values; there is no loading
 * logic, so any change made by other code is seen by every reader.
 */
package com.meituan.android.edfu.mbar.util;

import com.meituan.robust.ChangeQuickRedirect;

public class MbarConfig {

    static {
        com.meituan.android.paladin.b.a("5877aa407e1d3ec02fdb65a528428074");
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String appName = "aiplatform_mbar";

    public static String logTag = "Mbar";

    public static boolean uploadEnabled = false;
    public static boolean reportEnabled = false;
    public static boolean verbose = false;

    public static int minLevel = 0;
    public static int maxLevel = 1;
    public static int defaultLevel = 0;
    public static int maxRetries = 3;
}
