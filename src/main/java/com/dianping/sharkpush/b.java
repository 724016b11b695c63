package com.dianping.sharkpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Shark push's app-state watcher (the maker's SDK keeps it under this short name): it follows the
 * started activities and tells push whether the app is in the foreground.
 */
public class b implements Application.ActivityLifecycleCallbacks {

    private static final b INSTANCE = new b();

    private int startedActivities;
    private boolean registered;

    public static b d() {
        return INSTANCE;
    }

    /** Starts watching the application's activities. */
    public synchronized void f(Application application) {
        if (application == null || registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** A page of the app came to the front. */
    public void g(Context context) {
        a.setForeground(true);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (this) {
            startedActivities++;
        }
        a.setForeground(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean fg;
        synchronized (this) {
            startedActivities = Math.max(0, startedActivities - 1);
            fg = startedActivities > 0;
        }
        a.setForeground(fg);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
