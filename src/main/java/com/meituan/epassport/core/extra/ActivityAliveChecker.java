package com.meituan.epassport.core.extra;

import android.app.Activity;
import android.os.Build;

/**
 * Whether the screen behind a presenter, callback or fragment can still take results: an activity
 * that is neither finishing nor destroyed, or a fragment added to such an activity.
 */
public class ActivityAliveChecker {

    public static boolean check(Object owner) {
        if (owner == null) {
            return false;
        }
        if (owner instanceof Activity) {
            return isActivityAlive((Activity) owner);
        }
        if (owner instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) owner;
            return fragment.isAdded() && !fragment.isRemoving() && isActivityAlive(fragment.getActivity());
        }
        if (owner instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) owner;
            return fragment.isAdded() && !fragment.isRemoving() && isActivityAlive(fragment.getActivity());
        }
        // Any other owner (a plain callback) has no lifecycle of its own.
        return true;
    }

    public static boolean isAlive(Object owner) {
        return check(owner);
    }

    public static boolean isActive(Object owner) {
        return check(owner);
    }

    private static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
