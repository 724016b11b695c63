/*
 * Declares one method that returns an activity result as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface ActivityResultProvider {

    JSONObject getActivityResult();
}
