package unnamed;

/**
 * Hands an API result to the caller's callback.
 */
public class SuccessResultTask<T> implements Runnable {
    public final AsyncApiDispatcher dispatcher;
    public final ResultCallback47<T> callback;
    public final T result;

    public SuccessResultTask(AsyncApiDispatcher dispatcher, ResultCallback47<T> callback, T result) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
