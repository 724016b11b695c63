package com.meituan.android.uitool.biz.uitest.utils;

/**
 * The UI test session that runs while the tool's menu is on screen (when UI tests are enabled):
 * the menu starts it when shown and stops it when hidden.
 */
public class UiTestHelper {

    private static volatile boolean running;

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }
}
