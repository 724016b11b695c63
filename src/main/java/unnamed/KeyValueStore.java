package unnamed;

import java.util.Collection;

/**
 * Minimal map-like store: get, put, remove and key listing.
 */
public interface KeyValueStore<K, V> {
    V get(K k);

    Collection<K> keys();

    boolean put(K k, V v);

    void remove(K k);
}
