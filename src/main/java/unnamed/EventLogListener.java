package unnamed;

/**
 * Receives each entry EventLogger dispatches, as JSON text.
 */
public interface EventLogListener {
    void onMessage(String message);
}
