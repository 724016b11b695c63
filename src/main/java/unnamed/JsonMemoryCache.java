package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * JSON objects kept in memory under a key for the Picasso pages of this process; they last until
 * removed or the process ends. A key may hold null.
 */
public class JsonMemoryCache {
    private static final JsonMemoryCache INSTANCE = new JsonMemoryCache();

    private final Map<String, JSONObject> cache = new HashMap<>();

    public static JsonMemoryCache getInstance() {
        return INSTANCE;
    }

    /** A key that no entry uses yet. */
    public String newCacheId() {
        return UUID.randomUUID().toString();
    }

    public synchronized void put(String key, JSONObject value) {
        cache.put(key, value);
    }

    public synchronized JSONObject get(String key) {
        return cache.get(key);
    }

    public synchronized void remove(String key) {
        cache.remove(key);
    }
}
