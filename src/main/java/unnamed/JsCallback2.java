/*
 * Reports an outcome either as a string-keyed result map on success or as an error string on
 * failure.
 */
package unnamed;

import java.util.Map;

public interface JsCallback2 {
    void onSuccess(Map<String, Object> retMap);

    void onFailure(String error);
}
