/*
 * Adapts a Dispatcher2 into an Executor2.ScheduledTask. The factory wraps a single dispatcher, and
 * each schedule() call passes that same dispatcher to the static Dispatcher2.doSchedule.
 */
package unnamed;

final class ScheduleCallback implements Executor2.ScheduledTask {
    private final Dispatcher2 target;

    private ScheduleCallback(Dispatcher2 rHelper) {
        this.target = rHelper;
    }

    public static Executor2.ScheduledTask create(Dispatcher2 rHelper) {
        return new ScheduleCallback(rHelper);
    }

    @Override
    public void schedule() {
        Dispatcher2.doSchedule(this.target);
    }
}
