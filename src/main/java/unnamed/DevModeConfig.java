package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.v;

import java.util.Map;
import java.util.Set;

/**
 * Moves the values of an older SharedPreferences file into a CIP storage, once: each key the
 * storage doesn't hold yet is copied with its type, then the old file is cleared.
 */
public class DevModeConfig {

    public static void migrate(CIPStorageCenter storage, v config, String spName) {
        Context context = CIPStorageCenter.sContext;
        if (storage == null || context == null || spName == null) {
            return;
        }
        SharedPreferences old = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        Map<String, ?> values = old.getAll();
        if (values.isEmpty()) {
            return;
        }
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (storage.isExist(key)) {
                continue;
            }
            if (value instanceof String) {
                storage.setString(key, (String) value, config);
            } else if (value instanceof Boolean) {
                storage.setBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                storage.setInteger(key, (Integer) value);
            } else if (value instanceof Long) {
                storage.setLong(key, (Long) value, config);
            } else if (value instanceof Float) {
                storage.setFloat(key, (Float) value);
            } else if (value instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> set = (Set<String>) value;
                storage.setStringSet(key, set);
            }
        }
        old.edit().clear().apply();
    }
}
