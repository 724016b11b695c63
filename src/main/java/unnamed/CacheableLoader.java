package unnamed;

/**
 * A model loader that caches what it loads and can drop the entry of one model.
 */
public interface CacheableLoader {
    void evict(Object model);
}
