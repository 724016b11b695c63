package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * Counts the started screens of the older merchant app, so the moves of the app to the front and
 * to the back are seen. The statistics service is not part of this build: they are logged.
 */
public final class ActivityStatsHelper {
    private static final String TAG = "ActivityStatsHelper";

    private static int startedCount;

    private ActivityStatsHelper() {
    }

    public static void onActivityStart(Activity activity) {
        if (startedCount++ == 0) {
            Log.i(TAG, "app to front with " + activity.getClass().getSimpleName());
        }
    }

    public static void onActivityStop(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            Log.i(TAG, "app to back from " + activity.getClass().getSimpleName());
        }
    }
}
