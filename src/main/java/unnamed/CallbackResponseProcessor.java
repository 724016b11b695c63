package unnamed;

import org.json.JSONObject;

/**
 * As {@link ResponseProcessor}, for a transformation that also needs the request that was sent.
 */
public interface CallbackResponseProcessor {
    /** The key configs name it by; must be non-empty and unique. */
    String getKey();

    JSONObject transform(JSONObject prefetchData, JSONObject deviceInfo, ActionRequest request);
}
