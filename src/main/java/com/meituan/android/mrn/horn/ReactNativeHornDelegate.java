/*
 * Holds the process-wide React Native core configuration: sHornConfig starts as the
 * DefaultReactNativeHornDelegate singleton, and getHornConfig returns whatever implementation is
 * current.
 */
package com.meituan.android.mrn.horn;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReactNativeHornDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1980414298764881227L);
    }

    public static IReactNativeHornConfigInterface sHornConfig = DefaultReactNativeHornDelegate.getInstance();

    /**
     * Replaces the React Native core configuration returned by getHornConfig; a null argument
     * throws IllegalArgumentException, so this setter never stores null.
     */
    public static void setComponentHornDelegate(IReactNativeHornConfigInterface hornConfigNew) {
        if (PatchProxy.isSupport(new Object[]{hornConfigNew}, null, changeQuickRedirect, 2836331)) {
            PatchProxy.accessDispatch(new Object[]{hornConfigNew}, null, changeQuickRedirect, 2836331);
            return;
        }
        if (hornConfigNew == null) {
            throw new IllegalArgumentException();
        }
        sHornConfig = hornConfigNew;
    }

    public static IReactNativeHornConfigInterface getHornConfig() {
        return sHornConfig;
    }
}
