package com.meituan.msc.jse.bridge;

import android.os.Handler;
import android.os.Looper;

/**
 * Checks for and posts to the main (UI) thread.
 */
public class UiThreadUtil {
    private static volatile Handler sMainHandler;

    private static Handler getMainHandler() {
        if (sMainHandler == null) {
            synchronized (UiThreadUtil.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    public static boolean isOnUiThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void assertOnUiThread() {
        if (!isOnUiThread()) {
            throw new IllegalStateException("Expected to run on UI thread!");
        }
    }

    public static void assertNotOnUiThread() {
        if (isOnUiThread()) {
            throw new IllegalStateException("Expected not to run on UI thread!");
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(runnable, 0);
    }

    public static void runOnUiThread(Runnable runnable, long delayInMs) {
        getMainHandler().postDelayed(runnable, delayInMs);
    }

    /**
     * Runs the task at once when already on the UI thread, else posts it there.
     */
    public static void runOnUiThreadSafe(Runnable runnable) {
        if (isOnUiThread()) {
            runnable.run();
        } else {
            runOnUiThread(runnable);
        }
    }

    public static void removeOnUiThread(Runnable runnable) {
        getMainHandler().removeCallbacks(runnable);
    }
}
