package unnamed;

/** Reports a network-config error: its key, message and stack, to the network log. */
public final class ErrorMonitor {
    private ErrorMonitor() {
    }

    public static void report(String key, String message, String stackTrace) {
        CronetUtils.logWarn("error ", key, ": ", message, "\n", stackTrace);
    }
}
