package unnamed;

import org.json.JSONObject;

/**
 * Implementations transform a JSON object and report readiness via isReady.
 */
public interface  JsonProcessor {

    JSONObject process(final JSONObject params);

    boolean isReady();

    /** Hands a message of the dev tools to the processor; its answer goes back to the caller. */
    default JSONObject sendMessage(JSONObject message) {
        return process(message);
    }

    /** Whether debugging through the processor is on: it is once the processor is ready. */
    default boolean isDebugEnabled() {
        return isReady();
    }
}
