package unnamed;

/**
 * Lifecycle callbacks for a task; onSuccess receives its unique key.
 */
public interface TaskCallback2 {
    void onStart();

    void onFinish();

    void onSuccess(String uniqueKey);

    void onError(Throwable throwable);
}
