/*
 * Receives parameter and tracker maps when they are prepared and when they change.
 */
package unnamed;

import java.util.Map;

public interface ParamsCallback {
    void onParamsPrepared(Map<String, Object> paramsMap, Map<String, Object> trackers);

    void onParamsChanged(Map<String, Object> paramsMap, Map<String, Object> trackers);
}
