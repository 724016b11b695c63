package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads settings from a CIPS channel. Each getter also names the section (the older
 * SharedPreferences file) the value was kept in before it moved to the channel: a value found only
 * there is copied into the channel on first read and served from the channel from then on.
 */
public class ConfigStore3 {

    private final CIPStorageCenter center;

    private ConfigStore3(CIPStorageCenter center) {
        this.center = center;
    }

    /** Null when there is no channel to read. */
    public static ConfigStore3 from(CIPStorageCenter center) {
        return center == null ? null : new ConfigStore3(center);
    }

    public static ConfigStore3 wrap(CIPStorageCenter center) {
        return from(center);
    }

    public CIPStorageCenter getStorageCenter() {
        return center;
    }

    public boolean getBoolean(String key, boolean defaultValue, String section) {
        if (!center.isExist(key)) {
            SharedPreferences legacy = legacy(section);
            if (legacy != null && legacy.contains(key)) {
                try {
                    center.setBoolean(key, legacy.getBoolean(key, defaultValue));
                } catch (ClassCastException e) {
                    return defaultValue;
                }
            }
        }
        return center.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue, String section) {
        if (!center.isExist(key)) {
            SharedPreferences legacy = legacy(section);
            if (legacy != null && legacy.contains(key)) {
                try {
                    Set<String> old = legacy.getStringSet(key, null);
                    if (old != null) {
                        center.setStringSet(key, new HashSet<>(old));
                    }
                } catch (ClassCastException e) {
                    return defaultValue;
                }
            }
        }
        return center.getStringSet(key, defaultValue);
    }

    private static SharedPreferences legacy(String section) {
        Context context = CIPStorageCenter.sContext;
        if (context == null || TextUtils.isEmpty(section)) {
            return null;
        }
        return context.getSharedPreferences(section, Context.MODE_PRIVATE);
    }
}
