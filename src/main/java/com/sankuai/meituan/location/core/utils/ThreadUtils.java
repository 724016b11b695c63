package com.sankuai.meituan.location.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread checks and hand-offs of the location SDK's core.
 */
public class ThreadUtils {
    private static volatile Handler mainHandler;

    public static boolean isCurrentMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }
}
