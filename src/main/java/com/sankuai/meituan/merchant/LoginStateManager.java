package com.sankuai.meituan.merchant;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import unnamed.UiUtils;

/**
 * The sign-in state flags of the older screens, kept in the default preferences: whether the
 * session counts as signed in (the login screen clears it) and whether the state is being
 * watched (the main screen turns that off once it shows).
 */
public class LoginStateManager {
    private static LoginStateManager instance;

    private final SharedPreferences preferences;

    private LoginStateManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized LoginStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginStateManager(context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        UiUtils.apply(preferences.edit().putBoolean("login_state_enabled", enabled));
    }

    public void setLoggedIn(boolean loggedIn) {
        UiUtils.apply(preferences.edit().putBoolean("login_state_logged_in", loggedIn));
    }
}
