package com.meituan.android.uitool.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.android.singleton.ApplicationSingleton;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The activity the tool works on: the app's resumed activity, read from the process's
 * ActivityThread records (the tool keeps no list of its own), and the checks that tell whether an
 * activity can still be drawn on.
 */
public class ActivityUtils2 {

    private static final String TOOL_PACKAGE = "com.meituan.android.uitool";

    public static Context getContext() {
        return ApplicationSingleton.getApplication();
    }

    /**
     * The activity that is not paused; when every record is paused (a dialog or the tool's window
     * on top), the last one found. Null when the records can't be read.
     */
    @SuppressWarnings("unchecked")
    public static Activity getTopActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(thread);
            if (activities == null) {
                return null;
            }
            Activity last = null;
            for (Object record : activities.values()) {
                Class<?> recordClass = record.getClass();
                Field activityField = recordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null) {
                    continue;
                }
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    return activity;
                }
                last = activity;
            }
            return last;
        } catch (Exception e) {
            return null;
        }
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** Null, finishing or destroyed. */
    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public static boolean isInvalidActivity(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isInvalid(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isActivityFinished(Activity activity) {
        return isActivityInvalid(activity);
    }

    public static boolean isActivityValid(Activity activity) {
        return !isActivityInvalid(activity);
    }

    /** An activity the tool leaves alone: one that can't be drawn on, or one of the tool's own. */
    public static boolean isIgnoredActivity(Activity activity) {
        return isActivityInvalid(activity) || activity.getClass().getName().startsWith(TOOL_PACKAGE);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setTranslucentStatus(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
