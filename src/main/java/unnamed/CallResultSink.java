package unnamed;

/**
 * Receives the outcome of a call run elsewhere: its result, or the exception it threw.
 */
public interface CallResultSink {
    void setResult(Object result);

    void setException(Exception e);
}
