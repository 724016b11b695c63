/*
 * Runnable that, while holding the owner's lock, calls the release callback and then counts down
 * the latch of the owner's result, which must be a CountDownWaiter. Nothing happens while that
 * result is null.
 */
package unnamed;

public class ReleaseRunnable implements Runnable {
    public final ReleaseCallback callback;
    public final ExecutionHolder owner;

    @Override // java.lang.Runnable
    public void run() {
        synchronized (this.owner.lock) {
            TaskResult result = this.owner.result;
            if (result != null) {
                this.callback.onRelease();
                ((CountDownWaiter) result).latch.countDown();
            }
        }
    }

    public ReleaseRunnable(ExecutionHolder executionHolder, ReleaseCallback releaseCallback) {
        this.owner = executionHolder;
        this.callback = releaseCallback;
    }
}
