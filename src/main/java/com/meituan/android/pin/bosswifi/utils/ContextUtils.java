package com.meituan.android.pin.bosswifi.utils;

import android.content.Context;

import com.meituan.android.singleton.ApplicationSingleton;

/**
 * The application context the Wi-Fi module runs in (the host's Application).
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Context getContext() {
        return ApplicationSingleton.getApplication();
    }

    public static Context getAppContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }
}
