package com.meituan.android.common.kitefly;

import android.content.Context;

/**
 * The log SDK's switches: whether it runs in debug mode (its users then log what they drop).
 */
public final class KiteFly {

    /** Whether the app runs as a debug build; set by debug(). */
    public static volatile boolean isDebug;

    private KiteFly() {
    }

    /** Turns the SDK's debug mode on or off for the app. */
    public static void debug(Context context, boolean debug) {
        isDebug = debug;
    }
}
