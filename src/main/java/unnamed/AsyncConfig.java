package unnamed;

/**
 * Whether Recce run reports are sent from the report executor (the default) or on the caller's
 * thread.
 */
public final class AsyncConfig {

    private static volatile boolean runAsync = true;

    private AsyncConfig() {
    }

    public static boolean shouldRunAsync() {
        return runAsync;
    }

    public static void setRunAsync(boolean async) {
        runAsync = async;
    }
}
