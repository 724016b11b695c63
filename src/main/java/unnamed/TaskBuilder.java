package unnamed;

import java.util.List;

/**
 * A builder to aggregate multiple data requests.
 */
public interface TaskBuilder {

    /**
     * Add keys to create callbacks for.
     */
    TaskBuilder addKeys(String... vararg);

    /**
     * Set the callback for successful completion.
     */
    TaskBuilder setOnSuccess(ContextualCallback<List<String>> onSuccess);

    /**
     * Set the callback for failure.
     */
    TaskBuilder setOnFailure(Callback2<List<String>> onFailure);

    /**
     * Set the callback for completion.
     */
    TaskBuilder setOnComplete(Callback2<List<String>> onComplete);

    /**
     * Start the task.
     */
    void start();
}
