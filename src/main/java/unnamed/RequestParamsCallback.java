/*
 * Receives a sign string together with the request parameters built alongside it.
 */
package unnamed;

import java.util.Map;

public interface RequestParamsCallback {
    void onParamsReady(String sign, Map<String, String> requestParams);
}
