package com.sankuai.ehcore;

/**
 * Part of the plain stand-in for the EH page engine (the maker's own SDK, not rebuilt): whether
 * the engine was started, as {@link a} reports it.
 */
public final class EhCoreStatus {

    private EhCoreStatus() {
    }

    public static boolean isInitialized() {
        return a.f();
    }
}
