package com.dianping.nvnetwork;

/**
 * The process-wide network switches under the short names part of the callers use; each sets
 * the same state as {@link NVGlobal}.
 */
public final class f {
    private f() {
    }

    /** Whether the app is in the background, as {@link NVGlobal#setBackgroundMode(boolean)}. */
    public static void e(boolean background) {
        NVGlobal.setBackgroundMode(background);
    }
}
