package unnamed;

/**
 * Key-value store that checks whether a key exists and stores integer values.
 */
public interface KeyValueStore3 {
     boolean contains(String key);

    void put(String key, int i);
}
