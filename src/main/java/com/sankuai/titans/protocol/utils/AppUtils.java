package com.sankuai.titans.protocol.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * App and activity helpers of the web container.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Whether the activity can still show things: there, not finishing and not destroyed. */
    public static boolean isActivityAlive(Context context) {
        if (!(context instanceof Activity)) {
            return context != null;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The app's version name, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
