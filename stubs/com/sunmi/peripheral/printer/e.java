/*
 * Stand-in for the Sunmi printer SDK (the built-in printer service of Sunmi POS terminals), which
 * is not served. Names are the ones the app calls. This host has no Sunmi printer service.
 */
package com.sunmi.peripheral.printer;

import android.content.Context;

/**
 * Binds the terminal's printer service. On a device without it, as here, nothing is bound and
 * the callback is never told of a service.
 */
public class e {

    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    /** Starts binding; false when the device has no printer service. */
    public boolean a(Context context, d callback) {
        return false;
    }
}
