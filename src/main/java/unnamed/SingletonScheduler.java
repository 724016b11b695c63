package unnamed;

/**
 * A singleton Schedulable that saves the cache write time when scheduled.
 */
final class SingletonScheduler implements Schedulable {
    private static final SingletonScheduler INSTANCE = new SingletonScheduler();

    public static Schedulable getInstance() {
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
