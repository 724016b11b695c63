package unnamed;

import java.util.concurrent.Executor;

/**
 * Listens for when the {@link Task3} completes and notifies the associated listener on the given
 * executor.
 *
 * @param <TResult> The result type.
 */
public final class ExecutorCompleteListener<TResult> implements CompletionCallback<TResult> {
    /**
     * Guards listener between cancel and the executor's run.
     */
    private final Object lock = new Object();

    /**
     * The listener that will become notified when the task completes; null once cancelled.
     */
    private OnCompleteListener<TResult> listener;

    /** The executor that will be used to run the complete listener. */
    Executor executor;

    /**
     * Creates a new instance with the given executor and complete listener.
     *
     * @param executor The executor to use to notify the listener.
     * @param listener The listener to notify.
     */
    ExecutorCompleteListener(final Executor executor, final OnCompleteListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    /**
     * Clears the listener so that it is no longer notified.
     */
    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onComplete(final Task3<TResult> task) {
        // The null check happens when the executor runs, so a cancel made before then suppresses
        // the callback. The listener runs while holding the lock, so a cancel from another thread
        // waits until it returns.
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }

}
