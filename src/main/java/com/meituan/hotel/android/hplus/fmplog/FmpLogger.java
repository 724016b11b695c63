package com.meituan.hotel.android.hplus.fmplog;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The FMP debug log. It is on when the "enable_fmp_debug" preference is set, as read at init.
 */
public class FmpLogger {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        a.a(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enable_fmp_debug", false));
    }
}
