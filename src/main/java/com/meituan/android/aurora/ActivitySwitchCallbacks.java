package com.meituan.android.aurora;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that also hear when the app as a whole goes to the foreground (the
 * first activity started) or to the background (the last started activity stopped). The
 * AuroraApplication's dispatcher keeps that count for the whole app, so subclasses may override
 * any lifecycle method without calling super. Subclasses override only what they need.
 */
public class ActivitySwitchCallbacks implements Application.ActivityLifecycleCallbacks {

    public void onForeground() {
    }

    public void onBackground() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
