package com.sankuai.merchant.platform.utils.sharepref;

import android.content.SharedPreferences;

import unnamed.SharedPrefsProvider;

/**
 * The preference files by purpose: the app's default one (settings such as the voice switch), and
 * the merchant app's own file, which keeps the guides shown and the switches of the signed-in
 * merchant's screens.
 */
public final class SharePrefFactory {
    private SharePrefFactory() {
    }

    public static SharedPreferences getPreferences() {
        return SharedPrefsProvider.getDefaultPrefs();
    }

    public static SharedPreferences getDefault() {
        return getPreferences();
    }

    public static SharedPreferences getDefaultPreferences() {
        return getPreferences();
    }

    public static SharedPreferences getGuidePreferences() {
        return SharedPrefsProvider.getMerchantPrefs();
    }

    public static SharedPreferences.Editor getGuideEditor() {
        return SharedPrefsProvider.getMerchantPrefsEditor();
    }

    public static SharedPreferences getScopedPreferences() {
        return SharedPrefsProvider.getMerchantPrefs();
    }

    public static SharedPreferences.Editor getScopedEditor() {
        return SharedPrefsProvider.getMerchantPrefsEditor();
    }
}
