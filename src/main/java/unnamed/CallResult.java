package unnamed;

/**
 * What a call run through ExclusiveExecutor gave: its value, or the exception it caught.
 */
public class CallResult {

    public final Object value;

    public final Exception error;

    public CallResult(Object value, Exception error) {
        this.value = value;
        this.error = error;
    }
}
