/*
 * Callback for a JSON result with its render host, or an error with its stage and Activity.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

public interface ResultCallback40 {
    void onResult(JSONObject params40, PageRenderHost renderHost);
    void onError(String errorStage, Throwable throwable, Activity currentActivity);
}
