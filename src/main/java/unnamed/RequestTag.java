package unnamed;

/**
 * Names a variant of an image request (for example a size class such as "big"). Requests for the
 * same address with different tags are kept apart in the memory cache.
 */
public interface RequestTag {
    String tag();
}
