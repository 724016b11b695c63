package com.sankuai.merchant.platform.utils.sharepref;

import android.content.SharedPreferences;

import unnamed.SharedPrefsProvider;

/**
 * The app's default preferences (voice switches, guides shown, the test environment) under the
 * names the home and setting screens use.
 */
public final class SharePrefHelper {
    private SharePrefHelper() {
    }

    public static SharedPreferences getPreferences() {
        return SharedPrefsProvider.getDefaultPrefs();
    }

    public static SharedPreferences getDefault() {
        return getPreferences();
    }

    /** A new editor each call: its changes last only once it is applied or committed. */
    public static SharedPreferences.Editor getEditor() {
        return SharedPrefsProvider.getDefaultPrefsEditor();
    }
}
