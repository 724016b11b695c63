package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The task that a TaskCompletion completes: it takes the first of a result, an exception or a
 * cancellation, and tells its completion callbacks once.
 */
class TaskImpl<TResult> extends Task3<TResult> {
    private final Object lock = new Object();
    private final List<CompletionCallback<TResult>> callbacks = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new IllegalStateException("Task is already canceled");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Adds a callback, told at once when the task is already complete. */
    void addCallback(CompletionCallback<TResult> callback) {
        synchronized (lock) {
            if (!complete) {
                callbacks.add(callback);
                return;
            }
        }
        callback.onComplete(this);
    }

    void setResult(TResult value) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        notifyCallbacks();
    }

    void setException(Exception error) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            exception = error;
        }
        notifyCallbacks();
    }

    void cancel() {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            canceled = true;
        }
        notifyCallbacks();
    }

    private void notifyCallbacks() {
        List<CompletionCallback<TResult>> pending;
        synchronized (lock) {
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (CompletionCallback<TResult> callback : pending) {
            callback.onComplete(this);
        }
    }
}
