package com.meituan.msc.modules.engine;

/** How a runtime (engine) came to be: made for a page, preloaded with the base package or for a program, or kept alive. */
public enum RuntimeSource {
    NEW,
    BASE_PRELOAD,
    BIZ_PRELOAD,
    KEEP_ALIVE;

    /** The name reports carry: "new", "basePreload", "bizPreload", "keepAlive"; "unknown" for null. */
    public static String toReportString(RuntimeSource source) {
        if (source == null) {
            return "unknown";
        }
        switch (source) {
            case NEW:
                return "new";
            case BASE_PRELOAD:
                return "basePreload";
            case BIZ_PRELOAD:
                return "bizPreload";
            case KEEP_ALIVE:
                return "keepAlive";
            default:
                return "unknown";
        }
    }
}
