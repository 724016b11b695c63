/*
 * Supplies an activity result to callers as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface ActivityResultProvider2 {
    JSONObject getActivityResult();
}
