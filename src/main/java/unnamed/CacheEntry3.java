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
    /** When the route's container was first seen, and when its launch started (ms); 0 until bound. */
    public volatile long firstVisibleTime;
    public volatile long launchStartTime;

    public CacheEntry3(String path, long timestamp) {
        this.key = path;
        this.timestamp = timestamp;
    }
}
