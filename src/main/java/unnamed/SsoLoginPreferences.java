/*
 * Process-wide wrapper over one SharedPreferences file for SSO login data. getInstance lazily
 * creates a single instance using double-checked locking on a volatile field, and init must then
 * be called with a Context to open the file named by preferencesName. The preferences handle is
 * static, so every instance shares it, whichever instance called init. Before init, each getter
 * returns its default and each put or remove is silently dropped. Writes use apply, which updates
 * memory at once and writes to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SsoLoginPreferences {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so double-checked locking in getInstance publishes a fully constructed instance.
     */
    public static volatile SsoLoginPreferences instance;

    static {
        com.meituan.android.paladin.a.c(-8765313489341584809L);
        // Assigned in the static block, which runs before getInstance or init can read it.
        preferencesName = "SSO_LOGIN_BASE_PREFERENCES";
    }

    public static SharedPreferences preferences;
    public static String preferencesName;

    public static SsoLoginPreferences getInstance() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5617744)) {
            return (SsoLoginPreferences) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5617744);
        }
        if (instance == null) {
            synchronized (SsoLoginPreferences.class) {
                // The second check, made under the lock, stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new SsoLoginPreferences();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5930295)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5930295);
            return;
        }
        // Only the first context is used and later init calls change nothing.
        if (preferences == null) {
            // MODE_PRIVATE limits the file to this app. A null context on the first init throws
            // NullPointerException.
            preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object[] objArr = {key, new Byte(defValue ? (byte) 1 : 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10801435)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10801435)).booleanValue();
        }
        if (preferences != null) {
            // SharedPreferences returns defValue when the key is absent.
            return preferences.getBoolean(key, defValue);
        }
        return defValue;
    }

    public void putBoolean2(String key, boolean value) {
        Object[] objArr = {key, new Byte(value ? (byte) 1 : 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12818612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12818612);
            return;
        }
        if (preferences != null) {
            // Each put opens its own editor, so consecutive puts are separate applies rather than
            // one batch.
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public String getString(String key, String defValue) {
        Object[] objArr = {key, defValue};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4373589)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4373589);
        }
        if (preferences != null) {
            return preferences.getString(key, defValue);
        }
        return defValue;
    }

    public void putString3(String key, String value) {
        Object[] objArr = {key, value};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6629596)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6629596);
            return;
        }
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public long getLong(String key, long defValue) {
        Object[] objArr = {key, new Long(defValue)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5384136)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5384136)).longValue();
        }
        if (preferences != null) {
            // SharedPreferences.getLong throws ClassCastException if the key holds a value that is
            // not a long.
            return preferences.getLong(key, defValue);
        }
        return defValue;
    }

    public void putLong3(String key, long value) {
        Object[] objArr = {key, new Long(value)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11430537)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11430537);
            return;
        }
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public void remove3(String key) {
        Object[] objArr = {key};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12242033)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12242033);
            return;
        }
        if (preferences != null) {
            // Removing an absent key has no effect; after removal, getters return their defaults.
            preferences.edit().remove(key).apply();
        }
    }
}
