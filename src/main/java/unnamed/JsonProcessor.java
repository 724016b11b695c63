package unnamed;

import org.json.JSONObject;

/**
 * Implementations transform a JSON object and report readiness via isReady.
 */
public interface  JsonProcessor {

    JSONObject process(final JSONObject params);

    boolean isReady();
}
