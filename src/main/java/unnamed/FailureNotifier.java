/*
 * Runnable that, when run, passes a stored error code and message to the callback's onFailure,
 * doing nothing if the callback is null; only the callback, code and message are stored.
 */
package unnamed;

public class FailureNotifier implements Runnable {
    public final ResultCallback47 callback;
    public final int errorCode;
    public final String errorMessage;

    public FailureNotifier(AsyncApiDispatcher asyncApiDispatcher, ResultCallback47 failureResultCallback, int i, String str) {
        this.callback = failureResultCallback;
        this.errorCode = i;
        this.errorMessage = str;
    }

    @Override
    public void run() {
        ResultCallback47 failureResultCallback = this.callback;
        if (failureResultCallback != null) {
            failureResultCallback.onFailure(this.errorCode, this.errorMessage);
        }
    }
}
