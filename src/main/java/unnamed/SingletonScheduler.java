package unnamed;

/**
 * A singleton Schedulable that saves the cache write time when scheduled.
 */
final class SingletonScheduler implements Executor2.ScheduledTask {
    private static final SingletonScheduler INSTANCE = new SingletonScheduler();

    public static Executor2.ScheduledTask getInstance() {
        return INSTANCE;
    }

    private SingletonScheduler() {
    }

    /**
     * Each call only records the cache write time; the shared instance keeps no state.
     */
    @Override
    public void schedule() {
        ConfigCallback.saveCacheWriteTime();
    }
}
