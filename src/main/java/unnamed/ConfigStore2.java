package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

// Singleton store of string key-value pairs
public class ConfigStore2 {

    // Singleton instance
    public static ConfigStore2 instance;
    static {
        com.meituan.android.paladin.a.c(5636828676267793072L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    // Map to hold key-value pairs of configurations
    public Map<String, String> values;

    // Constructor
    public ConfigStore2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConfigStore2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6950153)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6950153);
            return;
        }
        // Initialize the map for storing configurations
        values = new HashMap<>();
    }

    // Method to get the singleton instance
    public static ConfigStore2 getInstance() {
        // Object array for patch
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConfigStore2.changeQuickRedirect;
        // Check if patch support is available
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13390609)) {
            // Return instance through patch dispatch
            return (ConfigStore2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13390609);
        }
        // Create instance if null
        if (instance == null) {
            // Created on the first call, and again after clear() drops the instance.
            instance = new ConfigStore2();
        }
        return instance;
    }

    // Method to clear configurations
    public void clear() {
        // Object array for patch
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConfigStore2.changeQuickRedirect;
        // Check if patch support is available
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3791044)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3791044);
            return;
        }
        // Clear the configurations
        values.clear();
        // The map is emptied before the instance is dropped. Callers still holding the old
        // reference see an empty store, and the next getInstance returns a new one.
        instance = null;
    }

    // Method to get a configuration by key
    public String get(String key) {
        // Object array for patch
        Object[] objArr = {key};
        // Returns null both for an absent key and for a key stored with a null value.
        ChangeQuickRedirect changeQuickRedirect = ConfigStore2.changeQuickRedirect;
        // Check if patch support is available
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6857611)) {
            // Return result through patch dispatch
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6857611);
        }
        // Get value by key
        return values.get(key);
    }

    // Method to put a configuration
    public void put(String key, String value) {
        // Object array for patch
        Object[] objArr = {key, value};
        // An existing key is overwritten. HashMap accepts null keys and values.
        ChangeQuickRedirect changeQuickRedirect = ConfigStore2.changeQuickRedirect;
        // Check if patch support is available
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16146028)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16146028);
            return;
        }
        // Put key-value pair
        values.put(key, value);
    }
}
