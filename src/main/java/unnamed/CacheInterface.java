package unnamed;

/**
 * A gryphon cache bucket: binary values stored and looked up by key.
 */
public interface CacheInterface {

    /** Whether a value is stored under the key. */
    boolean contains(String key);

    /** Stores bytes under the key, replacing any earlier value. */
    boolean putBytes(byte[] bytes, String key);
}
