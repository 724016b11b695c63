package com.dianping.base.push.pushservice;

import android.content.Context;

import unnamed.AppConfig12;
import unnamed.PushUtils;

/**
 * Settings and hooks of the app's own push channel: its token, whether it talks to the beta
 * environment, and the record of pushes shown inside the app.
 */
public class PushServiceConfig {

    private static final String PREFS_NAME = "push_service_config";
    private static final String KEY_BETA = "beta_environment";

    public static String getPushToken(Context context) {
        return AppConfig12.getPushToken(context);
    }

    public static boolean isBetaEnvironment(Context context) {
        return context != null && context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_BETA, false);
    }

    public static void setBetaEnvironment(Context context, boolean beta) {
        if (context != null) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_BETA, beta).apply();
        }
    }

    /** Records that a push was shown as a banner inside the app. */
    public static void onPushViewShown(Context context, String rawMessage) {
        PushUtils.recordMessageState(context, StatisticsProtocol.STATE_MSG_APP_SHOWED, rawMessage);
    }
}
