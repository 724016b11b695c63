package unnamed;

/**
 * The result of an asynchronous operation: once complete it either succeeded with a result, failed
 * with an exception, or was cancelled.
 *
 * @param <TResult> the result type
 */
public abstract class Task3<TResult> {

    /** True once the task succeeded, failed or was cancelled. */
    public abstract boolean isComplete();

    /** True when the task completed with a result. */
    public abstract boolean isSuccessful();

    /** True when the task was cancelled. */
    public abstract boolean isCanceled();

    /** The result; throws IllegalStateException while not complete, or the failure wrapped. */
    public abstract TResult getResult();

    /** The exception the task failed with, or null. */
    public abstract Exception getException();
}
