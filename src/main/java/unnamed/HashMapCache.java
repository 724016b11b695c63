package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HashMapCache<K, V> extends AbstractCache<K, V> {
    private HashMap<K, CacheEntry<K, V>> entries;

    public HashMapCache() {
        entries = new HashMap<>();
    }

    /**
     * Retrieves the item associated with the provided key. If the key is not contained in the cache,
     * the provided item is put into the cache
     *
     * @param key  The key whose associated value is to be returned
     * @param item The value to be associated with the specified key
     * @return The value to which the specified key is mapped, or
     * null if there was no mapping for the key
     */
    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V item) {
        // An existing value is returned without being replaced. A null return means the item was
        // newly stored.
        CacheEntry<K, V> existing = get(key);
        if (existing != null) {
            return existing.value;
        }

        // The entry returned by put is indexed in the local map, because get and contains read
        // only that map.
        entries.put(key, put(key, item));
        return null;
    }

    /**
     * Removes the entry associated with the provided key from the cache, if it exists
     *
     * @param key The key with which the item to be removed is associated
     * @return The value removed from the cache
     */
    @Override
    public V remove(@NonNull K key) {
        // The entry is removed from the base structure first, then from the local index, so the
        // two stay in step.
        V item = super.remove(key);
        entries.remove(key);
        return item;
    }

    public Map.Entry<K, V> getEntry(K key) {
        // This returns the entry held in previous, not the key's own entry. It returns null when
        // the key is absent.
        if (contains(key))
            return entries.get(key).previous;
        return null;
    }

    @Override
    protected CacheEntry<K, V> get(K key) {
        return entries.get(key);
    }

    public boolean contains(K key) {
        return entries.containsKey(key);
    }
}
