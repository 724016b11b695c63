/*
 * Reports whether indicators should be sent for an app; the answer is fixed at true for every app
 * name, and init does nothing.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;

public class MRNReportHornConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("69a155c3bb8527a358d8ba055dc2ce14");
    }

    public static void init() {

    }

    public static boolean needReportIndicator(String appName) {
        return true;
    }
}
