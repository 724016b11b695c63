/*
 * Gives the whole process one wrapper around a private SharedPreferences file named
 * "default_wm_print_sp", for reading and writing string and long values. The single instance is
 * created in the static initializer. It takes its context from PrintSdk, so PrintSdk must already
 * hold a context when this class is first used. Reads go straight to the preferences. Writes use
 * apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrintPreferences {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once when the class loads; getInstance only returns it and never creates it.
     */
    public static PrintPreferences instance;
    public Context context;
    public SharedPreferences preferences;

    public static PrintPreferences getInstance() {
        return instance;
    }

    static {
        com.meituan.android.paladin.a.c(5068069821940246857L);
        instance = new PrintPreferences();
    }

    public PrintPreferences() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15103864)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15103864);
            return;
        }
        // If PrintSdk has no context yet, the next line throws and class initialization fails.
        Context context2 = PrintSdk.getInstance().getContext();
        this.context = context2;
        // Uses the application context, so the preferences are not tied to the lifetime of the
        // caller's component.
        this.preferences = context2.getApplicationContext().getSharedPreferences("default_wm_print_sp", Context.MODE_PRIVATE);
    }

    public String getString(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8543641)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8543641);
        }
        // Returns str2 when no value is stored under key str.
        return this.preferences.getString(str, str2);
    }

    public void putString2(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9610330)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9610330);
        } else {
            // apply() returns without waiting for the disk write, and a later getString already
            // sees the new value.
            this.preferences.edit().putString(str, str2).apply();
        }
    }

    public long getLong(String str, long j) {
        Object[] objArr = {str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12292075)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12292075)).longValue();
        }
        // Returns j when no value is stored under key str.
        return this.preferences.getLong(str, j);
    }

    public void putLong2(String str, long j) {
        Object[] objArr = {str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14859284)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14859284);
        } else {
            this.preferences.edit().putLong(str, j).apply();
        }
    }
}
