package unnamed;

/**
 * Every method has an empty body, so calls have no effect.
 */
public final class EventReporter {
    public static void start(BlockLifecycle lifecycle) {
    }

    public static void setStatus(BlockLifecycle lifecycle, int status) {
    }

    public static void setLabel(BlockLifecycle lifecycle, String label) {
    }

    public static void reportEvent(BlockLifecycle lifecycle, boolean skipped, int eventType, String message, long code) {
    }
}
