/*
 * Deprecated runtime check that performs no detection: startDetection is empty and getIsUnsafe
 * returns a constant.
 */
package com.meituan.android.common.runtimestatus;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public class RuntimeDetectProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinResolver.register("9f47346e7d4ef384df4eabb6a13871ee");
    }
    @Deprecated
    public static void startDetection() {
    }
    /**
     * Callers always get 0, whatever the device state.
     */
    @Deprecated
    public static int getIsUnsafe() {
        return 0;
    }
}
