package com.sankuai.eh.component.service.tools;

/**
 * The EH component's debug log (written through {@link a}).
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String message) {
        a.d(message);
    }
}
