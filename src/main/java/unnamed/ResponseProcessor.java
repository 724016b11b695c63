package unnamed;

import org.json.JSONObject;

/**
 * A transformation of prefetched data that the host registers (service loader) under a key; a
 * prefetch config names it as its response handler.
 */
public interface ResponseProcessor {
    /** The key configs name it by; must be non-empty and unique. */
    String getKey();

    /** The data the page gets for the prefetched data, with the device info. */
    JSONObject transform(JSONObject prefetchData, JSONObject deviceInfo);
}
