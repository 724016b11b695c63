package com.sankuai.merchant.platform.utils;

/**
 * How much heap the app may still use, in bytes: its limit less what it holds now.
 */
public final class MemoryUtils {
    private MemoryUtils() {
    }

    public static long getAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
