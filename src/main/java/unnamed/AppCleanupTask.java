package unnamed;

/**
 * Work that AppForegroundTracker runs when an activity is destroyed while none is started.
 */
public interface AppCleanupTask {
    void execute();
}
