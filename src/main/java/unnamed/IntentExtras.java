package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the extras of a container's intent safely: a value may come as an extra or as a query parameter of the
 * intent's data, a missing intent or value gives the default, and a bad extra (a class that can't be unparcelled)
 * counts as missing instead of throwing.
 */
public class IntentExtras {

    /** The extra key, else the data's query parameter key; null when there is neither. */
    public static String getString(Intent intent, String key) {
        String value = getStringExtra(intent, key);
        if (value == null) {
            value = queryParameter(intent, key);
        }
        return value;
    }

    public static String getStringExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The boolean extra key, else the data's query parameter key ("true" or "false"), else defaultValue. */
    public static boolean getBoolean(Intent intent, String key, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            if (intent.hasExtra(key)) {
                Object value = intent.getExtras() != null ? intent.getExtras().get(key) : null;
                if (value instanceof Boolean) {
                    return (Boolean) value;
                }
                if (value instanceof String) {
                    return Boolean.parseBoolean((String) value);
                }
            }
        } catch (RuntimeException e) {
            return defaultValue;
        }
        String query = queryParameter(intent, key);
        return TextUtils.isEmpty(query) ? defaultValue : Boolean.parseBoolean(query);
    }

    public static boolean getBooleanExtra(Intent intent, String key, boolean defaultValue) {
        return getBoolean(intent, key, defaultValue);
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getIntExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static float getFloatExtra(Intent intent, String key, float defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getFloatExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private static String queryParameter(Intent intent, String key) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null || data.isOpaque()) {
            return null;
        }
        try {
            return data.getQueryParameter(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
