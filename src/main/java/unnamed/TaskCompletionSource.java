/*
 * Completes its ReleaseCallback task at most once. setException and setResult both take the task's
 * lock and return early when it is already completed, so whichever call gets the lock first
 * decides the outcome.
 */
package unnamed;

public class TaskCompletionSource<TResult> {
    public final ReleaseCallback task = new ReleaseCallback();

    // only the first exception or result is kept
    public void setException(Exception exception) {
        ReleaseCallback releaseCallback = this.task;
        synchronized (releaseCallback.lock) {
            if (releaseCallback.completed) {
                return;
            }

            releaseCallback.completed = true;
            releaseCallback.exception = exception;
            // Waiters are woken and listeners notified while the lock is still held, so listeners
            // run on the completing thread inside it.
            releaseCallback.lock.notifyAll();
            releaseCallback.notifyListeners();
        }
    }

    public void setResult(TResult result){
        ReleaseCallback releaseCallback = this.task;
        synchronized (releaseCallback.lock) {
            if (releaseCallback.completed) {
                return;
            }

            releaseCallback.completed = true;
            releaseCallback.result = result;
            releaseCallback.lock.notifyAll();
            releaseCallback.notifyListeners();
        }
    }
}
