package com.sankuai.eh.component.service.tools;

/**
 * The EH component's reports: log lines and caught failures (written through {@link a}), and
 * the count of EH container screens opened in this process.
 */
public final class Analytics {

    /** How many EH container screens have been opened in this process. */
    public static volatile int containerCount;

    private Analytics() {
    }

    public static void log(String message) {
        a.d(message);
    }

    public static void reportError(Throwable throwable) {
        a.c(throwable);
    }
}
