package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Run when a component is destroyed while dynamic update is on: drops the EH engine's in-memory
 * copies of its files (the caches that the config's "caches" array names: "config", "skeleton",
 * "js"; all three without the array) and loads them again from storage, so that the next component
 * uses the files updated while this one was open.
 */
public class ComponentCleaner {

    private final JsonElement config;

    public ComponentCleaner(JsonElement config) {
        this.config = config;
    }

    public void clean() {
        EhCacheManager manager = EhCacheManager.instance;
        if (manager == null) {
            return;
        }
        JsonArray caches = JsonUtils2.toJsonArray(JsonUtils2.get(config, "caches"));
        if (caches == null || names(caches, "config")) {
            manager.configCache.clear();
        }
        if (caches == null || names(caches, "skeleton")) {
            manager.skeletonCache.clear();
        }
        if (caches == null || names(caches, "js")) {
            manager.jsCache.clear();
        }
        manager.initCache();
    }

    private static boolean names(JsonArray caches, String name) {
        for (JsonElement element : caches) {
            if (name.equals(JsonUtils2.asString(element, null))) {
                return true;
            }
        }
        return false;
    }
}
