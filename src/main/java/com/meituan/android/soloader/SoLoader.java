package com.meituan.android.soloader;

import android.content.Context;

/**
 * Entry point of the native library loader. The start-up tasks initialise it once with the
 * application; later calls keep the first context.
 */
public class SoLoader {
    private static volatile Context sContext;
    private static volatile boolean sNativeExopackage;

    /**
     * Same as {@link #init(Context, boolean)}.
     */
    public static void h(Context context, boolean nativeExopackage) {
        init(context, nativeExopackage);
    }

    /**
     * Initialises with native exopackage off.
     */
    public static void w(Context context) {
        init(context, false);
    }

    public static synchronized void init(Context context, boolean nativeExopackage) {
        if (sContext != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        sNativeExopackage = nativeExopackage;
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
