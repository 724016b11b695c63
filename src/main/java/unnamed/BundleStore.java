package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The values of an ObservableBundle. Each put says whether the value persists: persistent keys
 * are the ones kept when the page saves its state (see getPersistentKeys).
 */
public class BundleStore {

    private Bundle data;
    private final Set<String> persistentKeys = new HashSet<>();

    public BundleStore() {
        this(null, true);
    }

    /** Copies the source bundle, or with copyData false works on the source itself. */
    public BundleStore(Bundle source, boolean copyData) {
        if (source == null) {
            data = new Bundle();
        } else {
            data = copyData ? new Bundle(source) : source;
        }
    }

    public Set<String> getPersistentKeys() {
        return persistentKeys;
    }

    private void mark(String key, boolean persist) {
        if (persist) {
            persistentKeys.add(key);
        } else {
            persistentKeys.remove(key);
        }
    }

    public Object get(String key) {
        return data.get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return data.getBoolean(key, defaultValue);
    }

    public Serializable getSerializable(String key, Serializable defaultValue) {
        Serializable value = data.getSerializable(key);
        return value != null ? value : defaultValue;
    }

    public void putSerializable(String key, Serializable value, boolean persist) {
        data.putSerializable(key, value);
        mark(key, persist);
    }

    public void putString(String key, String value, boolean persist) {
        data.putString(key, value);
        mark(key, persist);
    }

    public void putStringArray(String key, String[] value, boolean persist) {
        data.putStringArray(key, value);
        mark(key, persist);
    }

    public void putBoolean(String key, boolean value, boolean persist) {
        data.putBoolean(key, value);
        mark(key, persist);
    }

    public void putBooleanArray(String key, boolean[] value, boolean persist) {
        data.putBooleanArray(key, value);
        mark(key, persist);
    }

    public void putBundle(String key, Bundle value, boolean persist) {
        data.putBundle(key, value);
        mark(key, persist);
    }

    public void putDouble(String key, double value, boolean persist) {
        data.putDouble(key, value);
        mark(key, persist);
    }

    public void putDoubleArray(String key, double[] value, boolean persist) {
        data.putDoubleArray(key, value);
        mark(key, persist);
    }

    public void putFloat(String key, float value, boolean persist) {
        data.putFloat(key, value);
        mark(key, persist);
    }

    public void putInt(String key, int value, boolean persist) {
        data.putInt(key, value);
        mark(key, persist);
    }

    public void putIntArray(String key, int[] value, boolean persist) {
        data.putIntArray(key, value);
        mark(key, persist);
    }

    public void putParcelableList(String key, ArrayList<? extends Parcelable> value, boolean persist) {
        data.putParcelableArrayList(key, value);
        mark(key, persist);
    }

    /** Starts over with a copy of the bundle (none: empty); nothing is persistent yet. */
    public void initialize(Bundle bundle) {
        data = bundle == null ? new Bundle() : new Bundle(bundle);
        persistentKeys.clear();
    }

    /** Puts back values a page saved; they stay persistent. */
    public void restore(Bundle bundle) {
        data.putAll(bundle);
        persistentKeys.addAll(bundle.keySet());
    }

    public void clear() {
        data.clear();
        persistentKeys.clear();
    }
}
