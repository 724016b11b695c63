package com.meituan.android.uitool.utils;

import android.app.Activity;

/**
 * The activity under the tool, as ActivityUtils2 finds it, under the names the tool's views and
 * fragments call (b() is the top activity, a(activity) the invalid check).
 */
public class ActivityHelper {

    public static Activity getTopActivity() {
        return ActivityUtils2.getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return ActivityUtils2.getTopActivity();
    }

    public static Activity b() {
        return ActivityUtils2.getTopActivity();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return ActivityUtils2.isActivityInvalid(activity);
    }

    public static boolean isFinishing(Activity activity) {
        return ActivityUtils2.isActivityInvalid(activity);
    }

    public static boolean a(Activity activity) {
        return ActivityUtils2.isActivityInvalid(activity);
    }

    /** One of the tool's own activities, or one that can't be drawn on. */
    public static boolean isToolActivity(Activity activity) {
        return ActivityUtils2.isIgnoredActivity(activity);
    }
}
