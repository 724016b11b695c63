/*
 * Supplies per-app storage settings for an MSC engine: an app id, a byte quota and
 * SharedPreferences chosen by name. getDefaultPreferences takes its preference name from getAppId,
 * so both fall back to "msc" together when no id is available.
 */
package unnamed;

import android.content.SharedPreferences;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MscStorageConfig implements StorageConfig {
    static {
        com.meituan.android.paladin.a.c(-4441654774636825251L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable. getAppId reads it on every call, so replacing it changes later ids and
     * default preference names.
     */
    public com.meituan.msc.modules.engine.AppEngine engine;

    public MscStorageConfig(com.meituan.msc.modules.engine.AppEngine engine) {
        Object[] objArr = {engine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 762117)) {
            // When dispatched, engine is never assigned and stays null, so getAppId then returns
            // "msc".
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 762117);
        } else {
            this.engine = engine;
        }
    }

    @Override
    public String getAppId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 275106)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 275106);
        }
        // Two fallbacks give the same default: a null engine and a null result from engine.J().c()
        // both yield "msc".
        if (engine == null) {
            return "msc";
        }
        String realAppId = engine.J().c();
        if (realAppId == null) {
            return "msc";
        }
        return realAppId;
    }

    @Override
    public long getStorageQuota() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11601045)) {
            return (Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11601045);
        }
        // 10 MB, or 5 MB when the rollback switch is on and the engine asks for the smaller quota
        long storageQuota = MSCHornRollbackConfig.P() ? (engine == null || !engine.W().a3()) ? 10485760L : 5242880L : 10485760L;
        // The quota above traces as follows. P() false gives 10485760 (10 x 1024 x 1024) whatever
        // the engine. P() true with a null engine also gives 10485760. P() true with
        // engine.W().a3() true gives 5242880 (5 x 1024 x 1024).
        return storageQuota;
    }

    @Override
    public SharedPreferences getDefaultPreferences() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1995544)) {
            return (SharedPreferences) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1995544);
        }
        // Apps with different ids get separate preference sets, while every engine without an id
        // shares the one named "msc".
        String appId = getAppId();
        return MSCEnvHelper.getSharedPreferences(MSCEnvHelper.getContext(), appId);
    }

    @Override
    public SharedPreferences getPreferences(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10253740)) {
            return (SharedPreferences) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10253740);
        }
        // The name is passed through as given; unlike getDefaultPreferences, no app id is involved
        // in this call.
        return MSCEnvHelper.getSharedPreferences(MSCEnvHelper.getContext(), name);
    }
}
