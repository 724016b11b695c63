package com.dianping.base.push.pushservice.util;

import android.content.Context;

/**
 * The clock push statistics are stamped with.
 */
public class TimeUtils {

    /** The current time (ms since the epoch) on this device. */
    public static long currentTimeMillis(Context context) {
        return System.currentTimeMillis();
    }
}
