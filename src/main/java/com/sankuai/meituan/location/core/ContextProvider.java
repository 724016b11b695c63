package com.sankuai.meituan.location.core;

import android.content.Context;

/**
 * The application context that the location SDK's core registers receivers and reads settings
 * with: the app's singleton context (as MTLocationManager takes it), or null before the app has
 * set it.
 */
public class ContextProvider {

    public static Context getContext() {
        Context app = com.meituan.android.singleton.a.a();
        return app == null ? null : app.getApplicationContext();
    }
}
