/*
 * Declares a task whose lifecycle status can be queried and cancelled.
 */
package unnamed;

public interface CancelableTask2 {
    boolean isCanceled();

    boolean isFinished();

    boolean isRunning();

    boolean isStarted();

    void cancel();
}
