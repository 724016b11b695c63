package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads a raw resource of "key=value" lines (java.util.Properties text) into a map. ErrorCodeHelper
 * keeps one such table a module: API path hash to the module's error code.
 */
public final class ResourceLookup2 {

    private ResourceLookup2() {
    }

    /** The table of resource resId; empty when the context is null or the resource can't be read. */
    public static Map<String, String> loadMap(Context context, int resId) {
        Map<String, String> map = new HashMap<>();
        if (context == null) {
            return map;
        }
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(resId);
            Properties properties = new Properties();
            properties.load(in);
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
        } catch (Exception e) {
            // an unreadable table maps nothing
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return map;
    }
}
