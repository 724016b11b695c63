package unnamed;

/**
 * The host of a multi-step flow as its step screens see it: step back, finish the flow, move on
 * to the step named by its tag, or report an error.
 */
public interface TaskCallback2 {
    void onBack();

    void onFinish();

    void onSuccess(String uniqueKey);

    void onError(Throwable throwable);
}
