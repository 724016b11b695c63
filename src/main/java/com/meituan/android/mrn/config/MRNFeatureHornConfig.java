/*
 * Supplies static feature switches and timing values: two switches are fixed constants, while the
 * two delays are read from AppProvider.instance() and replaced with a default when the value is
 * out of range. Each getter that reads the provider first asks PatchProxy whether a redirect is
 * supported for changeQuickRedirect and, if so, returns the dispatched result instead of running
 * its own body.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNFeatureHornConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds: 10 * 1000 = 10 000, used when the provider gives zero or a negative delay.
     */
    private static final int DEFAULT_CREATE_INSTANCE_INTERVAL = 10 * 1000;
    private static final int DEFAULT_LOOP_INTERVAL = 10 * 60 * 1000;
    /**
     * Lower bound of 120 000 ms; a provider interval below it is replaced with
     * DEFAULT_LOOP_INTERVAL (600 000 ms), not raised to the bound itself.
     */
    private static final int MIN_LOOP_INTERVAL = 2 * 60 * 1000;

    static {
        PaladinResolver.record("28de9392c3ec751e322277b82ef01603");
    }

    public static void init() {

    }

    public static boolean isAsyncCreateUIManager() {
        return true;
    }

    public static boolean needToCreateCodeCacheWhenBundleInstall(String bundleName) {
        return false;
    }

    public static int getCreatePrepareBridgeDelay() {
        ChangeQuickRedirect changeQuickRedirect = MRNFeatureHornConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e0c542cff822d76c77824e0f3672e56b", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e0c542cff822d76c77824e0f3672e56b")).intValue();
        }
        // For example, a provider value of 0 or -5 yields 10 000, while 3 000 is returned
        // unchanged.
        int createInterval = AppProvider.instance().createInstanceInterval();
        if (createInterval <= 0) {
            createInterval = DEFAULT_CREATE_INSTANCE_INTERVAL;
        }
        return createInterval;
    }

    public static int getEvaUpdateTimeInterval() {
        ChangeQuickRedirect changeQuickRedirect = MRNFeatureHornConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "81138442bc642cb727c2dbfc5ee29eb6", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "81138442bc642cb727c2dbfc5ee29eb6")).intValue();
        }
        int interval = AppProvider.instance().updateTimeInterval();
        // For example, 60 000 is below 120 000 and becomes 600 000, while exactly 120 000 passes
        // through unchanged.
        if (interval < MIN_LOOP_INTERVAL) {
            interval = DEFAULT_LOOP_INTERVAL;
        }
        return interval;
    }

}
