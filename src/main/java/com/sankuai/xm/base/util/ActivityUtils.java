package com.sankuai.xm.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.sankuai.xm.log.BaseLog;

/**
 * Activity helpers of the IM SDK: finding the activity behind a context, checking that it is still
 * usable, and starting activities without crashing when nothing can handle an intent.
 */
public class ActivityUtils {

    /** An activity that is neither finishing nor destroyed. */
    public static boolean isValidActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    /** The activity a context is, or wraps; null when there is none. */
    public static Activity obtainActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /** Whether some activity can handle intent. */
    public static boolean isResolvable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Starts intent, from a non-activity context as a new task; false when it could not start. */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (obtainActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            BaseLog.e(e, "ActivityUtils::startActivity failed, intent=%s", intent);
            return false;
        }
    }

    /**
     * Starts intent when something can handle it; otherwise shows the string errorResId (when it
     * is a resource id, i.e. not -1) and returns false.
     */
    public static boolean startLocalActivity(Context context, Intent intent, int errorResId) {
        if (isResolvable(context, intent) && startActivity(context, intent)) {
            return true;
        }
        if (context != null && errorResId != -1) {
            Toast.makeText(context, errorResId, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /** The helper fragment of activity, added the first time it is asked for. */
    public static HelperFragment obtainHelperFragment(Activity activity) {
        android.app.FragmentManager fm = activity.getFragmentManager();
        android.app.Fragment fragment = fm.findFragmentByTag(HelperFragment.TAG);
        if (fragment instanceof HelperFragment) {
            return (HelperFragment) fragment;
        }
        HelperFragment helper = new HelperFragment();
        fm.beginTransaction().add(helper, HelperFragment.TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        return helper;
    }

    /**
     * Starts intent for its result from the top activity; the callback gets the result data, or
     * fails when there is no usable activity or the started one did not answer RESULT_OK.
     */
    public static void startActivityForResult(Intent intent, com.sankuai.xm.base.callback.Callback<Intent> callback) {
        Activity top = com.sankuai.xm.base.lifecycle.LifecycleService.getInstance().getTopActivity();
        if (!isValidActivity(top)) {
            com.sankuai.xm.base.callback.CallbackHelper.fail(callback, -1, "no valid activity");
            return;
        }
        obtainHelperFragment(top).startActivityForResult(intent, callback);
    }
}
