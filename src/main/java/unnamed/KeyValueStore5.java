/*
 * Declares string key-value storage with single-key and group-wide removal.
 */
package unnamed;

public interface KeyValueStore5 {

    boolean contains(String key);

    void remove(String key);

    void put(String key, String value);

    void removeGroup(String type);
}
