/*
 * Runnable posted from onActivityPaused that, once the current looper reaches it, overwrites the
 * listener's inBackground flag with the strict background check for the paused activity, so a
 * false result also clears an earlier true.
 */
package com.meituan.android.recce.common.bridge.knb;

import android.app.Activity;

import unnamed.ScreenUtils14;

final class ForegroundCheckTask implements Runnable {
    private final ActivityLifecycleListener listener;
    private final Activity activity;

    private ForegroundCheckTask(ActivityLifecycleListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public static Runnable create(ActivityLifecycleListener listener, Activity activity) {
        return new ForegroundCheckTask(listener, activity);
    }

    @Override
    public void run() {
        listener.inBackground = ScreenUtils14.isAppInBackgroundStrict(activity);
    }
}
