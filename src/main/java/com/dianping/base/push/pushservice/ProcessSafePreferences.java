package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences shared by the push service's processes: every read and write opens the file again
 * (multi-process mode), so a value written in one process is seen in the others. The default set
 * is the push preferences ("push_config"), where the push token is kept.
 */
public class ProcessSafePreferences {
    private static final String DEFAULT_NAME = "push_config";

    private final Context context;
    private final String name;

    private ProcessSafePreferences(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    public static ProcessSafePreferences getDefault(Context context) {
        return get(context, DEFAULT_NAME);
    }

    public static ProcessSafePreferences get(Context context, String name) {
        return new ProcessSafePreferences(context, name);
    }

    @SuppressWarnings("deprecation")
    private SharedPreferences preferences() {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }
}
