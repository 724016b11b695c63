/*
 * Callback receiving an event as category, action, JSON data and label.
 */
package unnamed;

import com.google.gson.JsonObject;

public interface AudioEventListener {
    void onEvent(String category, String action, JsonObject data, String label);
}
