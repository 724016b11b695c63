package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Keeps one config of the given class under a key; load hands it the config's JSON text.
 */
public abstract class BaseStore<Config> {
    private static final Gson GSON = new Gson();

    public final String key;
    public final Class<? extends Config> configClass;
    public Config config;

    public BaseStore(String key, Class<? extends Config> configClass) {
        this.key = key;
        this.configClass = configClass;
    }

    public abstract void load(String json);

    /** The config read from its JSON text; null for empty or unreadable text. */
    public Config parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, configClass);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
