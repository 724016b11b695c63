/*
 * Callbacks for a JSON result, closing, orientation (0 to 2), status and title.
 */
package unnamed;

import android.support.annotation.IntRange;

import org.json.JSONObject;

public interface JsBridgeCallback {
    void onJsonResult(JSONObject json);

    void onClose();

    void setOrientation(@IntRange(from = 0, to = 2) int orientation);

    void setStatus(int status);

    void setTitle(String title);
}
