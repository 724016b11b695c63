/*
 * Starts an optional Flipper integration through reflection, so its class does not have to be
 * present at build time. The integration is enabled when the app is debuggable or when the stored
 * "flipper_enable" flag is true.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;

import com.meituan.android.mrn.common.MRNCIPStorageCenter;

import java.lang.reflect.Method;

public class FlipperUtils {

    static {
        com.meituan.android.paladin.b.a(-1137560031569459567L);
    }

    public static final String KEY_FLIPPER_ENABLE = "flipper_enable";

    public static void initializeFlipper(Context context) {
        if (context == null) {
            return;
        }

        if (isFlipperEnable(context)) {
            try {
                // If the class or its static init(Context) method is missing, control goes to the
                // catch block. The error is printed and startup carries on.
                Class clz = Class.forName("com.meituan.android.flipperplugin.MRNFlipperManager");
                Method init = clz.getMethod("init", Context.class);
                init.invoke(null, context);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static boolean isFlipperEnable(Context context) {
        try {
            // Any exception while reading either flag is treated as disabled.
            return Environments.isFlagDebuggable(context) || MRNCIPStorageCenter.getBoolean(context, KEY_FLIPPER_ENABLE, false);
        } catch (Exception e) {
            return false;
        }
    }
}
