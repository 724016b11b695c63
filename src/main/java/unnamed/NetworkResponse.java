package unnamed;

/**
 * A prefetched network answer as the data prefetch reads it: the body as text and its content
 * type.
 */
public interface NetworkResponse {
    String bodyString();

    String contentType();
}
