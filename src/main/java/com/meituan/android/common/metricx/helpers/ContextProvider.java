package com.meituan.android.common.metricx.helpers;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the metrics SDK. The first context given also starts AppBus
 * following the app's activities.
 */
public final class ContextProvider {

    private static final ContextProvider INSTANCE = new ContextProvider();

    private volatile Context context;

    private ContextProvider() {
    }

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void updateContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context = app;
        if (app instanceof Application) {
            AppBus.getInstance().attach((Application) app);
        }
    }
}
