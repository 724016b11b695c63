package unnamed;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept by key in the map that getCache gives (a plain HashMap unless a subclass brings its
 * own, e.g. one bounded in size).
 */
public class ItemMap<K, V> {
    private Map<K, V> map;

    @NonNull
    public Map<K, V> getCache() {
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    public void put(K key, V value) {
        getCache().put(key, value);
    }
}
