/*
 * Abstract scheduler that reports whether it is running and accepts posted Runnables, returning a
 * TaskScheduler.
 */
package unnamed;

public abstract class TaskScheduler {
    public abstract boolean isRunning();

    public abstract TaskScheduler post(Runnable runnable);

}
