package unnamed;

import org.json.JSONArray;

public class CacheEntry3 {
    public      String key;
    public     long timestamp;
    /**
     * Starts as "notSet"; status and jsonData are volatile so other threads see their writes.
     */
    public volatile    String status = "notSet";
    public  volatile JSONArray jsonData;

    public EventHub extras = new EventHub();

    public CacheEntry3(String path, long timestamp) {
        this.key = path;
        this.timestamp = timestamp;
    }
}
