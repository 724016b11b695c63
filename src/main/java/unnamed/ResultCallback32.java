/*
 * Callback that receives one result as a map from string keys to arbitrary values.
 */
package unnamed;

import java.util.Map;

public interface ResultCallback32 {
    void onResult(Map<String, Object> result);
}
