package com.sankuai.wsmonitor.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class ConfigHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("");
    }

    private static MonitorOptions config;
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static MonitorOptions getConfig() {
        return config;
    }
}
