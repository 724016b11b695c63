package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The scripts of shared Picasso modules (such as "@dp/picasso-module"), by module name, for the
 * script engine to require. A later registration under the same name replaces the earlier one.
 */
public final class PicassoRegistry {

    private static final ConcurrentHashMap<String, String> MODULES = new ConcurrentHashMap<>();

    private PicassoRegistry() {
    }

    public static void registerModule(String name, String script) {
        if (name == null || script == null) {
            return;
        }
        MODULES.put(name, script);
    }
}
