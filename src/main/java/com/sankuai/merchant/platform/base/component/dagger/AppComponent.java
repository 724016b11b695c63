package com.sankuai.merchant.platform.base.component.dagger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Written by hand in place of the generated application graph (annotation processing is off).
 * Holds the application context and hands out one shared SharedPreferences and one shared Editor
 * of the merchant preference file for the app's lifetime, as the singleton bindings did.
 */
public final class AppComponent {
    public static final String PREFS_NAME = "merchant_default_share_pref";
    private final Context application;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    AppComponent(Context application) {
        this.application = application.getApplicationContext() != null ? application.getApplicationContext() : application;
    }

    public Context application() {
        return this.application;
    }

    public synchronized SharedPreferences preferences() {
        if (this.preferences == null) {
            this.preferences = this.application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    public synchronized SharedPreferences.Editor editor() {
        if (this.editor == null) {
            this.editor = preferences().edit();
        }
        return this.editor;
    }
}
