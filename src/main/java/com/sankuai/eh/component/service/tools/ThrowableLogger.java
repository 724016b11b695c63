package com.sankuai.eh.component.service.tools;

/**
 * Logs a failure the EH component caught and went on from.
 */
public final class ThrowableLogger {

    private ThrowableLogger() {
    }

    public static void log(Throwable throwable) {
        a.c(throwable);
    }
}
