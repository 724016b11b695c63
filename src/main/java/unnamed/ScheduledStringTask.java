/*
 * Captures a string through the static create factory and passes it to ScheduledTaskRunner.runTask
 * each time schedule is called.
 */
package unnamed;

final class ScheduledStringTask implements Executor2.ScheduledTask {
    private final String text;

    private ScheduledStringTask(String str) {
        this.text = str;
    }

    public static Executor2.ScheduledTask create(String str) {
        return new ScheduledStringTask(str);
    }

    @Override
    public void schedule() {
        ScheduledTaskRunner.runTask(this.text);
    }
}
