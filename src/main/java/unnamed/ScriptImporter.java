package unnamed;

import android.support.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a list of scripts into a JS engine off the caller's thread and reports when they ran.
 */
public interface ScriptImporter {
    void importScriptsAsync(JSONArray scripts, String source, @Nullable CompleteCallback<Void> callback,
            @Nullable CompleteCallback<JSONObject> resultCallback);
}
