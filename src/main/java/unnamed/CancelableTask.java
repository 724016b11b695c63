/*
 * Contract for a task that can be canceled and asked whether it is ready, finished or successful.
 */
package unnamed;

public interface CancelableTask {
    void cancel();

    boolean isCanceled();

    boolean isFinished();

    boolean isReady();

    boolean isSuccess();
}
