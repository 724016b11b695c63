package com.sankuai.merchant.platform.base.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Passes the shell application's activity and foreground/background events on to the platform:
 * the resumed activity is kept (weakly) until it stops, and foreground/background changes go to the
 * listeners of MerchantLifeCycleObserver.
 */
public final class AppLifecycleDispatcher {

    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    private AppLifecycleDispatcher() {
    }

    public static void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    public static void onActivityStopped(Activity activity) {
        // Only the activity that was resumed last is forgotten; a late stop of an older one is not.
        if (resumedActivity.get() == activity) {
            resumedActivity = new WeakReference<>(null);
        }
    }

    public static void onForeground() {
        MerchantLifeCycleObserver.notifyAppForeground();
    }

    public static void onBackground() {
        MerchantLifeCycleObserver.notifyAppBackground();
    }
}
