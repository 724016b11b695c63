// Stand-in for the Cronet fork's base ThreadUtils; no native engine here, so the engine reports unavailable and callers fall back to their other network path.
package org.chromium.meituan.base;

import android.os.Handler;
import android.os.Looper;

/** The UI thread: its Handler, and whether the caller runs on it. */
public final class ThreadUtils {
    /** Lock for the UI thread handler. */
    public static final Object a = new Object();

    private static Handler sUiThreadHandler;

    private ThreadUtils() {
    }

    /** The Handler of the UI (main) thread, made on first use. */
    public static Handler b() {
        synchronized (a) {
            if (sUiThreadHandler == null) {
                sUiThreadHandler = new Handler(Looper.getMainLooper());
            }
            return sUiThreadHandler;
        }
    }

    /** True when the caller runs on the UI thread. */
    public static boolean c() {
        return b().getLooper() == Looper.myLooper();
    }
}
