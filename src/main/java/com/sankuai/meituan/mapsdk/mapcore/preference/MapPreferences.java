/*
 * Keeps map SDK settings in one SharedPreferences fetched from ServiceRegistry, behind a lazily
 * created shared instance. Callers reach it through getInstance, then use setters and getters that
 * work on fixed string keys; each setter edits and applies a single key. When a key is absent,
 * getters fall back to defaults: null, an empty string, a fixed user key, zero, or a device key
 * built from the stored uuid. Each constructor and method first asks PatchProxy whether to
 * redirect the call.
 */
package com.sankuai.meituan.mapsdk.mapcore.preference;

import android.content.SharedPreferences;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mapcore.ServiceRegistry;

/**
 * 类描述：MapPreferences 用于存储全局属性的类，所有数据处于明文
 */
public class MapPreferences {

    /**
     * PatchProxy checks this at the start of each method to decide whether the call is dispatched
     * elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check in getInstance also
     * sees the constructor's write to preferences.
     */
    private static volatile MapPreferences instance;
    /**
     * Set once in the constructor and read by every accessor, so a null here makes every getter
     * and setter throw NullPointerException.
     */
    private SharedPreferences preferences;
    static { b.a("a2c25faf2a3e23790f9e4a2d53ef3ad9"); }

    public MapPreferences() {
        // If PatchProxy reports a redirect, accessDispatch handles the call and the return skips
        // the registry lookup; the same guard-then-return pattern opens each method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1b5d519058a7082f66c90e93d0fa3e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1b5d519058a7082f66c90e93d0fa3e4");
            return;
        }

        // The cast throws ClassCastException if the registered object is not a SharedPreferences;
        // a null result passes the cast and fails later instead.
        this.preferences = (SharedPreferences) ServiceRegistry.getService("STORAGE_PREFERENCES");
    }

    public static MapPreferences getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1029fc5e85d515046128462d5e10166d", 4611686018427387904L)) {
            return (MapPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1029fc5e85d515046128462d5e10166d");
        }
        // The first check skips the lock once the instance exists, so most calls do not
        // synchronize.
        if (instance == null) {
            synchronized (MapPreferences.class) {
                // Rechecked under the lock because two threads can both pass the outer check while
                // it is null; without this, each would build its own instance.
                if (instance == null) {
                    instance = new MapPreferences();
                }
            }
        }
        return instance;
    }

    public void setMapConfig(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "1011d688a54d62e4cc35758609a4d575", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "1011d688a54d62e4cc35758609a4d575");
            return;
        }

        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure, so a getter called right after sees the new value.
        preferences.edit().putString("map_config", value).apply();
    }

    public String getUuid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "497d5b73bbecf1e904e245eb13abc444", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "497d5b73bbecf1e904e245eb13abc444");
        }

        // Returns null, not an empty string, when no uuid has been stored.
        return preferences.getString("uuid", null);
    }

    public void setUuid(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "c628992e9ec1ec11766879296e37b5d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "c628992e9ec1ec11766879296e37b5d1");
            return;
        }

        preferences.edit().putString("uuid", value).apply();
    }

    public String getSig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47de4d33cfdec6f3f452744c5a059dae", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47de4d33cfdec6f3f452744c5a059dae");
        }

        return preferences.getString("sig", null);
    }

    public void setSig(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "a24c3a54f6efd887c41f65393fff24eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "a24c3a54f6efd887c41f65393fff24eb");
            return;
        }

        preferences.edit().putString("sig", value).apply();
    }

    public void setMapKey(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "09083d0165979130e2b8b609863ffc4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "09083d0165979130e2b8b609863ffc4f");
            return;
        }

        preferences.edit().putString("map_key", value).apply();
    }

    public String getMapKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0678bf7114bc903a8a14acb60a41ad0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0678bf7114bc903a8a14acb60a41ad0");
        }

        // Unlike getUuid and getSig, this falls back to an empty string, so callers cannot tell an
        // unset key from one stored as empty.
        return preferences.getString("map_key", "");
    }

    public void setIdentityUserKey(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "12bcc5207fdfd1ec28327d9decb2fbc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "12bcc5207fdfd1ec28327d9decb2fbc5");
            return;
        }

        preferences.edit().putString("identity_user_key", value).apply();
    }

    public String getIdentityUserKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e349f222a40b1348b357b1d87ded5a9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e349f222a40b1348b357b1d87ded5a9");
        }

        // Falls back to a fixed default string when no user key has been stored.
        return preferences.getString("identity_user_key", "meituan:-1");
    }

    public void setIdentityDeviceKey(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "6539715455c93ee17300de366b22f1de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "6539715455c93ee17300de366b22f1de");
            return;
        }

        preferences.edit().putString("identity_device_key", value).apply();
    }

    public String getIdentityDeviceKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca4d89ae61f1bf30c88b4f925a28d2c8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca4d89ae61f1bf30c88b4f925a28d2c8");
        }

        // getUuid runs on every call, even when a device key is stored, because Java evaluates the
        // default argument first; with uuid "abc" stored and no device key the result is
        // "uuid:abc", and with neither stored it is "uuid:null".
        return preferences.getString("identity_device_key", "uuid:" + getUuid());
    }

    public void setAppId(int value) {
        // The int is boxed into an Integer because PatchProxy takes its arguments as an Object
        // array.
        if (PatchProxy.isSupport(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, "cf37e4d0747f6a335516bcf64e9f1f38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, "cf37e4d0747f6a335516bcf64e9f1f38");
            return;
        }

        preferences.edit().putInt("appId", value).apply();
    }

    public int getAppId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3de39c22e7878da6e1e4630c5ad5caa2", 4611686018427387904L)) {
            // The dispatched result comes back as an Object, is cast to Integer and then unboxed
            // to int.
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3de39c22e7878da6e1e4630c5ad5caa2");
        }

        // Returns 0 when unset; the value is stored with putInt, so reading the same key with a
        // different type would throw ClassCastException.
        return preferences.getInt("appId", 0);
    }

    public void setSdkConfigJson(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "5ec774ac2e08afa33eda643964ba94c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "5ec774ac2e08afa33eda643964ba94c8");
            return;
        }

        // The JSON is stored as a raw string with no parsing or validation here.
        preferences.edit().putString("mt_map_sdk_config_json", value).apply();
    }

    public String getSdkConfigJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56dcc62be13f2bd1744811b0c1a024c8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56dcc62be13f2bd1744811b0c1a024c8");
        }

        // Returns an empty string when unset, so callers must handle that before parsing it as
        // JSON.
        return preferences.getString("mt_map_sdk_config_json", "");
    }
}
