package unnamed;

import com.dianping.luban.LubanService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The remote config that Shield and MaxNative components read by key (for example
 * "shielder_config", "expose_check_interval"). By default it reads the app's Luban "merConfig"
 * module, the same source as the pages' ConfigManager4; a host may set another provider.
 */
public final class RemoteConfig3 {

    /** Reads one remote config value by key; null when there is none. */
    public interface Provider {
        String getConfigProperty(String key);
    }

    public static volatile Provider provider = new LubanProvider();

    private RemoteConfig3() {
    }

    /**
     * Values of "merConfig": a string value is given without its JSON quotes, any other value as
     * JSON text. Null before Luban is initialised, or when the module or key is missing.
     */
    static final class LubanProvider implements Provider {
        @Override
        public String getConfigProperty(String key) {
            if (key == null || !LubanService.isInited()) {
                return null;
            }
            try {
                JsonObject config = LubanService.instance().get("merConfig");
                JsonElement value = config == null ? null : config.get(key);
                if (value == null || value.isJsonNull()) {
                    return null;
                }
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    return value.getAsString();
                }
                return value.toString();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
