package com.meituan.android.uitool.utils;

/**
 * The tool's process-wide state flags: whether its overlay is opened, and whether the mark
 * function is on and its page is open. While the mark page is open the overlays keep their touches
 * instead of replaying them to the app's activity.
 */
public class ToolStateUtils {

    private static volatile boolean toolOpened;
    private static volatile boolean markEnabled;
    private static volatile boolean markPageOpen;

    public static boolean isToolOpened() {
        return toolOpened;
    }

    public static void setToolOpened(boolean opened) {
        toolOpened = opened;
    }

    public static void setMarkEnabled(boolean enabled) {
        markEnabled = enabled;
    }

    /** The mark function is on: the menu's mark button then toggles its overlay instead of opening it. */
    public static boolean isEnabled() {
        return markEnabled;
    }

    public static void setMarkPageOpen(boolean open) {
        markPageOpen = open;
    }

    public static boolean isInterceptingTouch() {
        return markPageOpen;
    }

    public static boolean isTouchBlocked() {
        return markPageOpen;
    }
}
