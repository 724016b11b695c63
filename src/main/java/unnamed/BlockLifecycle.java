package unnamed;

/**
 * The lifecycle report of one block: started, labelled, its status, and the event it ends with
 * (see EventReporter's block reports and LifecycleAdapter).
 */
public interface BlockLifecycle {
    void start();

    void setLabel(String label);

    void setStatus(int status);

    void reportEvent(boolean skipped, int eventType, String message, long code);
}
