package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

/**
 * Times how long each screen of the older merchant app stays in front. The statistics service
 * is not part of this build: each visit is written to the log with its length.
 */
public final class SessionTracker {
    private static final String TAG = "SessionTracker";

    private static String resumedPage;
    private static long resumedAt;

    private SessionTracker() {
    }

    public static void onActivityResume(Activity activity) {
        resumedPage = activity.getClass().getSimpleName();
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onActivityPause(Activity activity) {
        String page = activity.getClass().getSimpleName();
        if (page.equals(resumedPage)) {
            Log.i(TAG, "page " + page + " " + (SystemClock.elapsedRealtime() - resumedAt) + "ms");
            resumedPage = null;
        }
    }
}
