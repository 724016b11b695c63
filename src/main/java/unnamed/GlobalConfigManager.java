/*
 * Holds one process-wide GlobalConfig, built with default builder settings when the manager is
 * constructed. getInstance creates the manager lazily using double-checked locking on the class.
 * The volatile field lets other threads see the fully built instance.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 配置管理类
 */
public class GlobalConfigManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile GlobalConfigManager instance;
    public GlobalConfig config;

    static {
        com.meituan.android.paladin.a.c(1998933350039626612L);
    }

    public GlobalConfigManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect handles construction, the method returns before config is
        // assigned, so config stays null.
        if (PatchProxy.isSupport(args, this, redirect, 14007286)) {
            PatchProxy.accessDispatch(args, this, redirect, 14007286);
            return;
        }
        this.config = new GlobalConfig.Builder().build();
    }

    public static GlobalConfigManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4692156)) {
            return (GlobalConfigManager) PatchProxy.accessDispatch(args, null, redirect, 4692156);
        }
        if (instance == null) {
            synchronized (GlobalConfigManager.class) {
                // This second check runs under the lock, so two threads that both passed the first
                // check still create only one instance.
                if (instance == null) {
                    instance = new GlobalConfigManager();
                }
            }
        }
        return instance;
    }

    public GlobalConfig getConfig() {
        return this.config;
    }
}
