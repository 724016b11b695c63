package com.sankuai.merchant;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity that was resumed last. The base activities hand themselves in from
 * onResume as a WeakReference, so a destroyed activity is not kept alive here.
 */
public class ActivityTracker {
    private static volatile WeakReference<FragmentActivity> currentActivity;

    public static void setCurrentActivity(WeakReference<FragmentActivity> activity) {
        currentActivity = activity;
    }

    /**
     * The activity resumed last, or null when none was resumed or it has been collected.
     */
    public static FragmentActivity getCurrentActivity() {
        WeakReference<FragmentActivity> ref = currentActivity;
        return ref == null ? null : ref.get();
    }
}
