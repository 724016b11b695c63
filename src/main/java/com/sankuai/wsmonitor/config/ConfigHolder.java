/*
 * Keeps the monitor's Context and MonitorConfig in static fields that init writes and the two
 * getters read back; the getters return null until init runs.
 */
package com.sankuai.wsmonitor.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class ConfigHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("");
    }

    private static MonitorConfig config;
    private static Context context;

    /** Set by the host when it starts the white-screen monitor; reports need both. */
    public static void init(Context appContext, MonitorConfig monitorConfig) {
        // Only the application context is kept, and a null argument stores null rather than
        // failing.
        context = appContext == null ? null : appContext.getApplicationContext();
        config = monitorConfig;
    }

    public static Context getContext() {
        return context;
    }

    public static MonitorConfig getConfig() {
        return config;
    }
}
