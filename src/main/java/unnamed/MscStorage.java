/*
 * Gives static access to the application context held by MSCEnvHelper's environment info, and
 * opens named SharedPreferences backed by CipSharedPreferences. getMscPreferences chains the two
 * by opening the store named "msc" with that context. openPreferences builds a new
 * CipSharedPreferences object on every call instead of caching one, so callers who want one
 * instance must keep it themselves.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MscStorage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2061946423463491244L);
    }

    public static Context getAppContext() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12698173)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12698173);
        }
        return MSCEnvHelper.getEnvInfo().getApplicationContext();
    }

    /**
     * 获取名为msc的SharedPreferences
     */
    public static SharedPreferences getMscPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 283294)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 283294);
        }
        return openPreferences(getAppContext(), "msc");
    }

    public static SharedPreferences openPreferences(Context context, String storeName) {
        if (PatchProxy.isSupport(new Object[]{context, storeName}, null, changeQuickRedirect, 7117622)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context, storeName}, null, changeQuickRedirect, 7117622);
        }
        return new CipSharedPreferences(context, storeName);
    }
}
