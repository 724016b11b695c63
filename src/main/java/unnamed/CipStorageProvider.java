package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one CipStorageHelper per storage name, made on first request and shared after that.
 */
public final class CipStorageProvider {
    private static final ConcurrentHashMap<String, CipStorageHelper> HELPERS = new ConcurrentHashMap<>();

    private CipStorageProvider() {
    }

    public static CipStorageHelper obtain(String name) {
        CipStorageHelper helper = HELPERS.get(name);
        if (helper == null) {
            CipStorageHelper created = new CipStorageHelper(name);
            helper = HELPERS.putIfAbsent(name, created);
            if (helper == null) {
                helper = created;
            }
        }
        return helper;
    }
}
