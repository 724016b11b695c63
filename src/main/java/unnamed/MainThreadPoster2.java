/*
 * Schedules runnables on the main thread's looper after a delay, through one Handler shared by all
 * instances.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster2 {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public void runDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

}
