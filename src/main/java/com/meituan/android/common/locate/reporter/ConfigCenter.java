package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The location reporter's settings, as the configuration server last sent them: whether reports
 * are on ("enable_report") and how often they are made ("interval", in milliseconds).
 */
public final class ConfigCenter {

    private static final String PREFS = "locate_reporter_config";

    private ConfigCenter() {
    }

    public static SharedPreferences getConfigSharePreference(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
