/*
 * Keeps the value stored under key simulateID in a private SharedPreferences file named
 * switchaccount. The app shares one lazily created instance. Callers get it from getInstance, then
 * read or write the id, or wipe the file with clear. Every method, the constructor included, first
 * offers the call to PatchProxy.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitchAccountPrefs {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SharedPreferences preferences;
    /**
     * Marked volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    public static volatile SwitchAccountPrefs instance;

    static {
        com.meituan.android.paladin.a.c(6097638732229420219L);
    }

    /**
     * When a patch takes over, this constructor leaves the preferences field unassigned.
     */
    public SwitchAccountPrefs(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SwitchAccountPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14601065)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14601065);
        } else {
            this.preferences = context.getSharedPreferences("switchaccount", Context.MODE_PRIVATE);
        }
    }

    public static SwitchAccountPrefs getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SwitchAccountPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2006833)) {
            return (SwitchAccountPrefs) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2006833);
        }
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances. Only the first caller's context
        // is used, and later contexts are ignored.
        if (instance == null) {
            synchronized (SwitchAccountPrefs.class) {
                if (instance == null) {
                    instance = new SwitchAccountPrefs(context);
                }
            }
        }
        return instance;
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SwitchAccountPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11293271)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11293271);
        } else {
            // commit() writes synchronously and blocks the caller, unlike the apply() used in
            // setSimulateId.
            this.preferences.edit().clear().commit();
        }
    }

    public String getSimulateId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SwitchAccountPrefs.changeQuickRedirect;
        // Falls back to an empty string when the key is absent, for example after clear().
        return (String) (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4554393) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4554393) : this.preferences.getString("simulateID", ""));
    }

    public void setSimulateId(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = SwitchAccountPrefs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1599695)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1599695);
        } else {
            // apply() updates the in-memory copy at once and writes to disk later, so a
            // getSimulateId right after this call already sees the new value.
            this.preferences.edit().putString("simulateID", str).apply();
        }
    }
}
