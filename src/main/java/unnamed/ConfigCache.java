package unnamed;

/**
 * The Alita config cache, over the storage that keeps the config across starts.
 */
public class ConfigCache {
    private final CipStorageHelper storage;

    public ConfigCache(CipStorageHelper storage) {
        this.storage = storage;
    }
}
