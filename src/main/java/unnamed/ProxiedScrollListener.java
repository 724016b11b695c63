package unnamed;

/**
 * Marks a list's scroll listener that is already the recording proxy, so that it is not wrapped
 * twice.
 */
public interface ProxiedScrollListener {
}
