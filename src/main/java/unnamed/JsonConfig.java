/*
 * Contract for a JSON-backed configuration with options, initialisation and an on/off switch.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonConfig {
    JSONObject getConfigJson();
    LibraryLoader2 getOptions();
    JsonConfig init();
    boolean enable();
}
