/*
 * Ways to run a Runnable: after a delay, immediately, on a background thread or on the main
 * thread.
 */
package unnamed;

public interface TaskExecutor3 {

    void postDelayed(Runnable task, long delay);

    void runImmediately(Runnable task);

    void runOnBackgroundThread(Runnable task);

    void runOnMainThread(Runnable task);

}
