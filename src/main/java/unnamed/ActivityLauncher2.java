package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

/**
 * Starts the share pages and the pages they hand on to. A page that can't be found is logged,
 * not thrown, so a missing target never ends the caller's page.
 */
public final class ActivityLauncher2 {
    private static final String TAG = "ActivityLauncher2";

    /** When the last share was started (System.currentTimeMillis), 0 before the first. */
    public static volatile long lastShareStartTime;

    private ActivityLauncher2() {
    }

    public static boolean launch(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "cannot start " + intent, e);
            return false;
        }
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "cannot start " + intent, e);
            return false;
        }
    }

    /** Notes that a share starts now. */
    public static void markShareStart() {
        lastShareStartTime = System.currentTimeMillis();
    }
}
