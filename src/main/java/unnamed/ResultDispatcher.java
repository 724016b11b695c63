/*
 * When run, hands a ReleaseCallback to the owner's current listener, reading and calling the
 * listener while holding the owner's lock; a null listener means nothing happens.
 */
package unnamed;

public class ResultDispatcher implements Runnable {
    public final ExecutorTaskDispatcher owner;
    public final ReleaseCallback payload;

    public ResultDispatcher(ExecutorTaskDispatcher executorTaskDispatcher, ReleaseCallback releaseCallback) {
        this.owner = executorTaskDispatcher;
        this.payload = releaseCallback;
    }

    @Override
    public void run() {
        synchronized (this.owner.lock) {
            CompletionListener listener = this.owner.listener;
            if (listener != null) {
                listener.onComplete(this.payload);
            }
        }
    }
}
