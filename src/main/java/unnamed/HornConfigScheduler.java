/*
 * A single shared ScheduledTask whose schedule call just runs HornConfigHandler2.runScheduled; the
 * private constructor keeps INSTANCE the only one.
 */
package unnamed;

final class HornConfigScheduler implements Executor2.ScheduledTask {

    private static final HornConfigScheduler INSTANCE = new HornConfigScheduler();

    private HornConfigScheduler() {

    }

    public static Executor2.ScheduledTask getInstance() {
        return INSTANCE;
    }

    @Override
    public void schedule() {
        HornConfigHandler2.runScheduled();
    }
}
