package unnamed;

/**
 * A file the EH engine fetched: its cache path (eh/eh_config/..., eh/eh_skeleton/...,
 * eh/eh_js/...) and content, posted on the bus for the disk cache to write.
 */
public final class CacheUpdateEvent {

    private final String path;
    private final String json;

    private CacheUpdateEvent(String path, String json) {
        this.path = path;
        this.json = json;
    }

    public static CacheUpdateEvent create(String path, String json) {
        return new CacheUpdateEvent(path, json);
    }

    public String getPath() {
        return path;
    }

    public String getJson() {
        return json;
    }
}
