package unnamed;

import com.bumptech.glide.Priority;

/**
 * Retrieves the data used to load a resource.
 *
 * @param <T> The type of the data that will be retrieved.
 */
public interface ImageDataFetcher<T> {
    /**
     * Cleans up after the load.
     */
    void cleanup();

    /**
     * Cancels the load.
     */
    void cancel();

    String getId();

    /**
     * Called with the requested Glide priority; any failure is thrown to the caller.
     */
    T loadData(Priority priority) throws Exception;
}
