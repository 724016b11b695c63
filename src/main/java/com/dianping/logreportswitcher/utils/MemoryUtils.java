package com.dianping.logreportswitcher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dianping.logreportswitcher.LogReportSwitcher;

/**
 * The saved copy of the log report config: its text as last fetched and when it was last fetched
 * (or tried). Kept in the switcher's preferences; without a context nothing is kept.
 */
public class MemoryUtils {

    private static final String PREFS_NAME = "log_report_switcher";
    private static final String KEY_CONFIG = "config_info";
    private static final String KEY_MODIFY_TIME = "config_modify_time";

    private final SharedPreferences preferences;

    private MemoryUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static MemoryUtils newInstance() {
        Context context = LogReportSwitcher.instance().getApplicationContext();
        return new MemoryUtils(context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    /** Marks the config as fetched now. */
    public void saveConfigModifyKey() {
        if (preferences != null) {
            preferences.edit().putLong(KEY_MODIFY_TIME, System.currentTimeMillis()).apply();
        }
    }

    public long getConfigModifyTime() {
        return preferences == null ? 0 : preferences.getLong(KEY_MODIFY_TIME, 0);
    }

    public void saveConfigInfoFromNet(String config) {
        if (preferences != null) {
            preferences.edit().putString(KEY_CONFIG, config).apply();
        }
    }

    /** The config text as last fetched, or null. */
    public String getConfigInfo() {
        return preferences == null ? null : preferences.getString(KEY_CONFIG, null);
    }
}
