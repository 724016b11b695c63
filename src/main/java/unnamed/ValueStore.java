/*
 * Store contract: put saves a StoredValue under a String key, and get reads it back.
 */
package unnamed;

public interface ValueStore {
    void put(String key, StoredValue defer);

    StoredValue get(String key);

}
