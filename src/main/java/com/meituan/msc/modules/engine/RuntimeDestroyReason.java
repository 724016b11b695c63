package com.meituan.msc.modules.engine;

/**
 * Why a runtime was destroyed, as its reports name it.
 */
public enum RuntimeDestroyReason {
    /** The page failed to load and the user asked to retry: the next open starts a fresh runtime. */
    RETRY_WHEN_LOAD_ERROR,
    /** The page failed to load and the user closed it. */
    CLOSE_WHEN_LOAD_ERROR;

    /** The name reports give the reason, for example "retry_when_load_error"; "unknown" for none. */
    public static String toString(RuntimeDestroyReason reason) {
        return reason == null ? "unknown" : reason.name().toLowerCase(java.util.Locale.ROOT);
    }
}
