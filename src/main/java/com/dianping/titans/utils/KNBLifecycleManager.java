package com.dianping.titans.utils;

/**
 * The app's foreground/background state as the host reports it to the web container.
 */
public class KNBLifecycleManager {

    private static volatile boolean inBackground;

    public static void onBackground() {
        inBackground = true;
    }

    public static void onForeground() {
        inBackground = false;
    }

    public static boolean isInBackground() {
        return inBackground;
    }
}
