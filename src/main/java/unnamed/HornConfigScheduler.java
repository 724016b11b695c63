package unnamed;

/**
 * Stateless singleton whose schedule call forwards to HornConfigHandler2.runScheduled.
 */
final class HornConfigScheduler implements TaskScheduler.Schedulable {

    private static final HornConfigScheduler INSTANCE = new HornConfigScheduler();

    private HornConfigScheduler() {

    }

    public static TaskScheduler.Schedulable getInstance() {
        return INSTANCE;
    }

    @Override
    public void schedule() {
        HornConfigHandler2.runScheduled();
    }
}
