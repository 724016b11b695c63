package com.sankuai.ehcore;

import android.app.Application;
import android.content.Context;

import unnamed.AppSchemeProvider;

/**
 * Plain stand-in for the entry of the EH web-page enhancement engine (the maker's own SDK, not
 * served; names kept as the callers use them). The engine itself is not here, so it reports
 * itself disabled and only keeps what the app hands it.
 */
public class a {
    private static volatile AppSchemeProvider schemeProvider;
    private static volatile b config;

    /** The engine's settings, handed over by the web environment. */
    public static class b {
    }

    /** Initialisation at app start with the app's scheme and account values. */
    public static void c(Application application, AppSchemeProvider provider) {
        schemeProvider = provider;
        com.sankuai.eh.component.service.a.init(application, provider);
    }

    /** Initialisation by the web environment with the engine's settings. */
    public static void d(Context context, b ehCoreConfig) {
        config = ehCoreConfig;
    }

    /** Whether the engine runs: never, as it is not here. */
    public static boolean f() {
        return false;
    }
}
