package com.sankuai.eh.component.service;

import android.content.Context;

import unnamed.AppSchemeProvider;

/**
 * What the EH components know of the app: its context and the scheme provider that gives its
 * version, device and user. Both are handed over when the EH engine is initialised at app start,
 * and are null before that.
 */
public final class a {
    private static volatile Context context;
    private static volatile AppSchemeProvider schemeProvider;

    private a() {
    }

    public static void init(Context appContext, AppSchemeProvider provider) {
        context = appContext == null ? null
                : appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        schemeProvider = provider;
    }

    /** The app's context. */
    public static Context a() {
        return context;
    }

    /** The app's scheme provider. */
    public static AppSchemeProvider b() {
        return schemeProvider;
    }
}
