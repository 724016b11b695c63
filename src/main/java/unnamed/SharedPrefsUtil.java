/*
 * Small helpers over a private SharedPreferences file named by the caller: read one string with a
 * default, or write every entry of a map in one commit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class SharedPrefsUtil {
    public static String getString4(Context context, String fileName, String defaultKey, String defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(defaultKey, defaultValue);
    }

    public static void putStringMap(Context context, String fileName, Map<String, String> map) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            // The map must not be null, since its key set is read directly.
            for (String key : map.keySet()) {
                editor.putString(key, map.get(key));
            }
            // commit writes synchronously and applies all puts together; an empty map adds
            // nothing.
            editor.commit();
        }
    }
}
