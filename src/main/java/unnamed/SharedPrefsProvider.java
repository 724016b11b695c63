/*
 * Gives static access to two SharedPreferences stores obtained from AppContextHolder.appContext: a
 * private file named merchant_default_share_pref and the app's default preferences. Each store is
 * offered either as the store itself or as a new Editor. Every method reads appContext on each
 * call, so that field must be set before first use or the call throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SharedPrefsProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2679626978387716768L);
    }

    public static SharedPreferences getMerchantPrefs() {
        Object[] merchantPrefsArgs = new Object[0];
        ChangeQuickRedirect merchantPrefsRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(merchantPrefsArgs, null, merchantPrefsRedirect, 7984358)) {
            return (SharedPreferences) PatchProxy.accessDispatch(merchantPrefsArgs, null, merchantPrefsRedirect, 7984358);
        }
        // MODE_PRIVATE limits the file to this app. The store is looked up again on every call
        // rather than cached here.
        return AppContextHolder.appContext.getSharedPreferences("merchant_default_share_pref",
                Context.MODE_PRIVATE);
    }

    public static Editor getMerchantPrefsEditor() {
        Object[] merchantEditorArgs = new Object[0];
        ChangeQuickRedirect merchantEditorRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(merchantEditorArgs, null, merchantEditorRedirect, 10852324)) {
            return (Editor) PatchProxy.accessDispatch(merchantEditorArgs, null, merchantEditorRedirect, 10852324);
        }
        // Each call returns a fresh Editor, so changes must be committed or applied on the same
        // Editor they were made on.
        return AppContextHolder.appContext.getSharedPreferences("merchant_default_share_pref",
                Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences getDefaultPrefs() {
        Object[] defaultPrefsArgs = new Object[0];
        ChangeQuickRedirect defaultPrefsRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(defaultPrefsArgs, null, defaultPrefsRedirect, 2535591)) {
            return (SharedPreferences) PatchProxy.accessDispatch(defaultPrefsArgs, null, defaultPrefsRedirect, 2535591);
        }
        // Backed by the default preference file of appContext, which is separate from the merchant
        // file above.
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.appContext);
    }

    public static Editor getDefaultPrefsEditor() {
        Object[] defaultEditorArgs = new Object[0];
        ChangeQuickRedirect defaultEditorRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(defaultEditorArgs, null, defaultEditorRedirect, 4299124)) {
            return (Editor) PatchProxy.accessDispatch(defaultEditorArgs, null, defaultEditorRedirect, 4299124);
        }
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.appContext).edit();
    }

}
