/*
 * Runs one-off data migrations keyed on the integer preference "migration_last_version" in the
 * default SharedPreferences. A stored 0, which includes an absent key, saves the current
 * MerchantEnv.versionCode and clears two DAO tables on the DAO single pool. A value from 1 to 51
 * cuts the preferences down to a few user keys and then saves the version. At 52 or more nothing
 * runs and the stored value is left as is.
 */
package com.sankuai.merchant.business;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.platform.base.dao.DaoManager;
import com.sankuai.merchant.platform.utils.sharepref.SharedPrefUtils;

import java.util.Map;

/**
 * @description app升级时对应的迁移操作
 */
public class AppMigrationManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("a90b5efe8a174d8945b63d5dd5b0501b");
    }

    private static AppMigrationManager instance;

    /**
     * Returns one shared instance, which is created on the first call.
     */
    public static AppMigrationManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "04aa6c94f98d4085ebbbaa98e7b6cf7e", 4611686018427387904L)) {
            return (AppMigrationManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "04aa6c94f98d4085ebbbaa98e7b6cf7e");
        }
        if (null == instance) {
            instance = new AppMigrationManager();
        }
        return instance;
    }

    /**
     * 做一些升级操作
     */
    public void migrate() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9dd375ba56290c0577a3a5bce3d01d09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9dd375ba56290c0577a3a5bce3d01d09");
            return;
        }
        SharedPreferences prefs = SharedPrefUtils.getDefaultPreferences();
        int lastVersionCode = prefs.getInt("migration_last_version", 0);
        if (lastVersionCode == 0) {
            // The version is saved before the cleanup is queued, so a cleanup that fails or is
            // never submitted is not retried on a later launch.
            prefs.edit().putInt("migration_last_version", MerchantEnv.versionCode).apply();
            try {
                // The deletion runs off the calling thread, and any exception thrown while
                // submitting it is dropped.
                DaoManager.getInstance().getSinglePool().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f57a65169e3e1566f41ff753083b5e0e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f57a65169e3e1566f41ff753083b5e0e");
                            return;
                        }
                        DaoManager.getInstance().getAMContactDao().deleteAll();
                        DaoManager.getInstance().getAppStartAdsDao().deleteAll();
                    }
                });
            } catch (Exception ignored) {/*ignore*/}
        } else if (lastVersionCode < 52) {
            // This must run before the version is written, because its editor clears every key,
            // "migration_last_version" included. Writing the version first would lose it. Example:
            // a stored 45 triggers the rewrite, and then the current versionCode is saved.
            rewritePreferences(prefs);
            prefs.edit().putInt("migration_last_version", MerchantEnv.versionCode).apply();
        }
    }

    private void rewritePreferences(SharedPreferences preferences) {
        if (PatchProxy.isSupport(new Object[]{preferences}, this, changeQuickRedirect, false, "ed702fce46f3c45fc15a360964841f5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{preferences}, this, changeQuickRedirect, false, "ed702fce46f3c45fc15a360964841f5a");
            return;
        }
        // The map is read before clearing because Editor.clear is applied ahead of the puts
        // whatever the call order, so only values copied from this snapshot survive.
        Map<String, ?> preferenceMap = preferences.getAll();
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // A missing string key gives putString a null, which leaves that key absent.
        editor.putString("pref_poiid", (String) preferenceMap.get("pref_poiid"));
        editor.putString("pref_poiname", (String) preferenceMap.get("pref_poiname"));
        editor.putString("pref_city_name", (String) preferenceMap.get("pref_city_name"));
        // A missing flag defaults to false, and a missing count below defaults to 0.
        editor.putBoolean("shortcut_mt_link", preferenceMap.get("shortcut_mt_link") == null ? false : (boolean) preferenceMap.get("shortcut_mt_link"));
        Integer newCount = (Integer) preferenceMap.get("pref_poicount");
        editor.putInt("pref_poicount", newCount != null ? newCount : 0);
        editor.apply();
        // After the rewrite, the router starts the "action_refresh_userinfo" action of the
        // "merchant-user" component, with the application as context.
        new Router.RouterBuilder().setContext(MerchantEnv.getApplication()).setComponent("merchant-user").setType("action").start("action_refresh_userinfo");
    }

}
