/*
 * Loads one JSON object from a stream at construction and answers slash-separated path lookups
 * against it, returning the caller's default for any path it cannot resolve.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link StringProvider} which reads strings from JSONObject.
 */
class JsonConfigReader implements StringProvider {
    private final JSONObject json;

    JsonConfigReader(InputStream stream) {
        // A null stream, a read error or invalid JSON all leave an empty object, so every lookup
        // returns its default.
        json = parseJson(stream);
    }

    private JSONObject parseJson(InputStream stream) {
        if (stream != null) {
            try {
                return new JSONObject(StreamUtils.readString(stream, "UTF-8"));
            } catch (IOException | JSONException e) {

            }
        }
        return new JSONObject();
    }

    @Override
    public String getString(String path, String defaultValue) {
        if (path.endsWith("/")) {
            return defaultValue;
        }
        final String[] splitPath = path.split("/");
        try {
            // Starts at 1 because the text before the first slash is skipped. "/a/b" splits to "",
            // "a", "b", descends into a and returns b as text. "a" alone never enters the loop and
            // returns the default.
            int index = 1;
            JSONObject jsonObject = json;
            while (index < splitPath.length) {
                if (index == splitPath.length - 1) {
                    return jsonObject.get(splitPath[index]).toString();
                }
                jsonObject = jsonObject.getJSONObject(splitPath[index]);
                index++;
            }
        } catch (JSONException e) {
            new StringBuilder("JSONException when reading 'path': ").append(path);
        }
        return defaultValue;
    }
}
