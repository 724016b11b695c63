package unnamed;

import java.util.concurrent.Executor;

/**
 * Listener associated with a {@link Task3} that reports a failure of the task
 * to a {@link FailureListener}. The callback is invoked on the given {@link Executor}.
 */
public final class ExecutorTaskListener2<TResult> implements CompletionCallback<TResult> {

    /**
     * Lock for synchronization
     */
    private final Object lock = new Object();

    /**
     * Failure listener to notify.
     * Canceling a listener means setting this reference to null.
     */
    private FailureListener listener;

    /**
     * Executor instance with which to invoke a listener's callback.
     */
    private Executor executor;

    ExecutorTaskListener2(Executor executor, FailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    /**
     * Cancel a listener -- stop a listener from receiving any more events by
     * setting its callback to null.
     */
    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    /**
     * Invoked when a task associated with this listener is complete.
     * If the task neither succeeded nor was canceled, the failure callback
     * is run on the provided executor.
     *
     * @param task The task that has completed.
     */
    @Override
    public final void onComplete(final Task3<TResult> task) {

        if (!task.isSuccessful() && !task.isCanceled()) {

            // execute listener callback on executor
            executor.execute(
                    new Runnable() {
                        @Override
                        public final void run() {
                            // The cancel check happens when the callback runs, not when it is
                            // scheduled, so cancel() after scheduling still suppresses it. The
                            // callback runs while holding the lock, so cancel() waits for a
                            // running callback to finish.
                            synchronized (lock) {
                                // check if we have been canceled
                                if (listener != null) {
                                    // The exception is read on the executor thread at run time,
                                    // not when onComplete was called.
                                    listener.onFailed(task.getException());
                                }
                            }
                        }

                    });
        }

    }
}
