/*
 * Process-wide string map in static state backed by ConcurrentHashMap. Concurrent get and put are
 * allowed, and null keys or values throw NullPointerException.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StringCache {

    public static Map<String, String> cache = new ConcurrentHashMap<>();

    /**
     * Returns the map's live key view, so removing a key from it removes that entry.
     */
    public static Set<String> getKeys() {
        return cache.keySet();
    }

    public static String get(String key) {
        return cache.get(key);
    }

    public static void put(String key, String value) {
        cache.put(key, value);
    }

}
