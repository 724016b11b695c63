/*
 * Lazily builds one shared manager that opens a storage helper under "alita_glocal_config" and
 * wraps it in a ConfigCache for callers to read. getInstance uses double-checked locking on the
 * volatile instance field. Both getInstance and the constructor first ask PatchProxy whether the
 * call is redirected; if it is, they return the dispatched result and skip their own body.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlitaConfigManager {

    public static volatile AlitaConfigManager instance = null;
    public static ConfigCache configCache;
    public static CipStorageHelper configStorage;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-5366113552951688155L);
    }

    public static AlitaConfigManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8591697)) {
            return (AlitaConfigManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8591697);
        }
        if (instance == null){
            synchronized (AlitaConfigManager.class){
                if (instance == null){
                    instance = new AlitaConfigManager();
                }
            }
        }
        return instance;
    }

    public AlitaConfigManager (){
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5901703)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5901703);
            return;
        }
        // Both fields are static, so any further construction replaces the cache that every
        // instance returns.
        configStorage = new CipStorageHelper("alita_glocal_config");
        configCache = new ConfigCache(configStorage);
    }

    public ConfigCache getConfigCache(){
        return configCache;
    }
}
