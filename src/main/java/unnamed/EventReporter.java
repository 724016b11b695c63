/*
 * Declares three ways to report an event by category and action. They differ in which labels and
 * which numeric value come along.
 */
package unnamed;

public interface EventReporter {
    void reportTimedEvent(String category, String action, int value, String label);

    /**
     * Here the int value comes after label, but in reportTimedEvent it comes before label, so the
     * argument order must be checked per method.
     */
    void reportDetailedEvent(String category, String action, String label, int value,
                             String customLabel, String subCategory, String extra);

    void reportSimpleEvent(String category, String action, String label, String customLabel);

    /*
     * The block-lifecycle reports below have empty bodies, so calls have no effect.
     */
    static void start(BlockLifecycle lifecycle) {
    }

    static void setStatus(BlockLifecycle lifecycle, int status) {
    }

    static void setLabel(BlockLifecycle lifecycle, String label) {
    }

    static void reportEvent(BlockLifecycle lifecycle, boolean skipped, int eventType, String message, long code) {
    }
}
