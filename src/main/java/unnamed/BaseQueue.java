package unnamed;

/**
 * A plain queue of stream values: offer adds one, poll takes the head or null when empty.
 */
public interface BaseQueue<T> {
    boolean offer(T value);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
