package unnamed;

/**
 * How a loader caches what it loads; NoOpCacheStrategy.instance caches nothing.
 */
public interface CacheStrategy {
}
