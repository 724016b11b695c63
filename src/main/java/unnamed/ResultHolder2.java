package unnamed;

/**
 * The outcome of one script import: the callback to answer, and the error (message and exception)
 * when the import failed; an empty message means it succeeded.
 */
public class ResultHolder2 {
    public CompleteCallback callback;
    public String errorMessage;
    public Exception exception;

    public ResultHolder2(CompleteCallback callback) {
        this.callback = callback;
    }
}
