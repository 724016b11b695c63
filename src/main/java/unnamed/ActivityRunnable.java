/*
 * Packs an activity, a name string and a main-thread Handler into a Runnable whose run passes all
 * three, unchanged, to ActivityHelper.execute.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

final class ActivityRunnable implements Runnable {
    private final Activity activity;
    private final String refWatchName;
    private final Handler mainThreadHandler;

    private ActivityRunnable(Activity activity, String refWatchName, Handler mainThreadHandler) {
        this.activity = activity;
        this.refWatchName = refWatchName;
        this.mainThreadHandler = mainThreadHandler;
    }

    /**
     * The constructor is private, so this static factory is the only way to build one.
     */
    public static Runnable create(Activity activity, String refWatchName, Handler mainThreadHandler) {
        return new ActivityRunnable(activity, refWatchName, mainThreadHandler);
    }

    @Override
    public void run() {
        ActivityHelper.execute(activity, refWatchName, mainThreadHandler);
    }
}
