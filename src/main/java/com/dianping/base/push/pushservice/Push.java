package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.gc.push.PushHelper;
import com.dianping.util.AppUtils;

import unnamed.AppConfig12;
import unnamed.TokenReporter;

/**
 * The push service's entry for the app: which process it runs in.
 */
public class Push {

    /** Whether the calling process is the app's main process (the one named as the package). */
    public static boolean isMainProcess(Context context) {
        return AppUtils.isMainProcess(context);
    }

    /** The push token as last stored in the push preferences, or "" when there is none. */
    public static String getToken(Context context) {
        return AppConfig12.getPushToken(context);
    }

    /** Points the push channel at its beta environment (true) or the online one; read when it starts. */
    public static void setBetaEnv(Context context, boolean beta) {
        PushServiceConfig.setBetaEnvironment(context, beta);
    }

    // No push connection is built here (its server is not part of the app): stop and start redo the token's registration.
    /** Stops the push channel: forgets that its token was reported, so the next start registers it afresh. */
    public static void stopPushService(Context context) {
        PushHelper.resetPushTokenState();
    }

    /** Starts the push channel: reports the stored token again, as a token refresh does (when logged in). */
    public static void startPushService(Context context) {
        TokenReporter.reportTokenIfLoggedIn(context);
    }
}
