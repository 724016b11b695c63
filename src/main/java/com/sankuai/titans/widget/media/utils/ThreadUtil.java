package com.sankuai.titans.widget.media.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread for the media widgets.
 */
public class ThreadUtil {

    private static final ThreadUtil INSTANCE = new ThreadUtil();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadUtil getInstance() {
        return INSTANCE;
    }

    /** Runs at once when called on the UI thread, else posts to it. */
    public void executeOnUIThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
