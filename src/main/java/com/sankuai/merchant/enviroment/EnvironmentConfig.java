package com.sankuai.merchant.enviroment;

import android.content.Context;

/**
 * The app's environment under the name some screens use: the application context.
 */
public final class EnvironmentConfig {
    private EnvironmentConfig() {
    }

    public static Context getContext() {
        return AppEnvironment.getContext();
    }
}
