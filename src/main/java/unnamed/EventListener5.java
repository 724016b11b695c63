package unnamed;

/**
 * Told when the dispatch of a log entry begins and when it ends (ListenerGroup fans both out).
 */
public interface EventListener5 {
    void dispatchBegin(BaseLogEntry entry);

    void dispatchEnd(BaseLogEntry entry);
}
