package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The map SDK's UI-thread helpers: whether the caller is on the main thread, and posting work to it.
 */
public class UiThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postToUiThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /** Posts the runnable to the main thread, even when called from it. */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /** Runs the runnable at once on the main thread, or posts it there from any other thread. */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
