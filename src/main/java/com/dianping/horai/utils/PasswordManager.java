package com.dianping.horai.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * The password that guards leaving the customer self-service take-number screen. It is kept per
 * shop on this device: whether it is on, the password itself (initially "0000") and whether the
 * first-entry notice about it has been shown.
 */
public class PasswordManager {

    /** The password until the shop sets its own. */
    public static final String DEFAULT_PASSWORD = "0000";

    private static final String KEY_ENABLED = "user_take_password_enabled";
    private static final String KEY_PASSWORD = "user_take_password";
    private static final String KEY_NOTICE_SHOWN = "user_take_password_notice_shown";

    private static volatile PasswordManager instance;

    public static PasswordManager getInstance() {
        if (instance == null) {
            synchronized (PasswordManager.class) {
                if (instance == null) {
                    instance = new PasswordManager();
                }
            }
        }
        return instance;
    }

    private Context context() {
        return CommonUtilsKt.app();
    }

    public boolean isPasswordEnabled() {
        return PreferencesUtils.getBoolean(context(), DeviceUtils.prefKey(KEY_ENABLED), false);
    }

    public void setPasswordEnabled(boolean enabled) {
        PreferencesUtils.putBoolean(context(), DeviceUtils.prefKey(KEY_ENABLED), enabled);
    }

    /** Whether leaving the self-service screen asks for the password (the settings list shows this). */
    public boolean isPasswordSet() {
        return isPasswordEnabled();
    }

    public String getPassword() {
        return PreferencesUtils.getString(context(), DeviceUtils.prefKey(KEY_PASSWORD), DEFAULT_PASSWORD);
    }

    public void setPassword(String password) {
        PreferencesUtils.putString(context(), DeviceUtils.prefKey(KEY_PASSWORD), password);
    }

    public boolean isNoticeShown() {
        return PreferencesUtils.getBoolean(context(), DeviceUtils.prefKey(KEY_NOTICE_SHOWN), false);
    }

    public void markNoticeShown() {
        PreferencesUtils.putBoolean(context(), DeviceUtils.prefKey(KEY_NOTICE_SHOWN), true);
    }

    /**
     * Run when the queue screen opens: a password that is on but was stored empty falls back to
     * the default, so the self-service screen can always be left.
     */
    public void check() {
        if (isPasswordEnabled() && TextUtils.isEmpty(PreferencesUtils.getString(context(), DeviceUtils.prefKey(KEY_PASSWORD), ""))) {
            setPassword(DEFAULT_PASSWORD);
        }
    }
}
