/*
 * Runs a subclass's execute() with the current thread renamed to a name formatted once at
 * construction, then restores the thread's previous name.
 */
package unnamed;

public abstract class NamedThreadRunnable implements Runnable {
    protected final String threadName;

    public NamedThreadRunnable(String fmt, Object... args) {
        this.threadName = String.format(fmt, args);
    }

    @Override // java.lang.Runnable
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.threadName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    protected abstract void execute();
}
