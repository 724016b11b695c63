/*
 * Hands a fixed list of remote config classes to the Knb remote config manager once per process.
 * The static block builds the class array and an AtomicBoolean guard at class load.
 * registerRemoteConfigs flips the guard and then passes each class, in array order, to h on the
 * object returned by KnbRemoteConfigManager.f(). Exceptions are logged under the knb_core tag and
 * never rethrown to the caller.
 */
package unnamed;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteConfigRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true before the first class is handed over and never reset, so a later call does
     * nothing even if an earlier call threw partway through.
     */
    public static final AtomicBoolean registered;
    /**
     * Holds 22 classes, handed over in this order; adding a class to this array is enough for it
     * to be passed along on the first call.
     */
    public static final Class<?>[] remoteConfigClasses;

    static {
        com.meituan.android.paladin.a.c(7614285210066507702L);
        registered = new AtomicBoolean(false);
        remoteConfigClasses = new Class[]{
                ShareRemoteConfig.class,
                KnbOfflineConfig.class,
                PrefetchConfig.class,
                KnbPluginConfig.class,
                KnbCommonConfig.class,
                OfflineBlacklistConfig.class,
                PrefetchBlackList.class,
                PrerenderConfig.class,
                CacheRemoteConfig.class,
                JsBridgeRemoteConfig.class,
                DocPrefetchConfig.class,
                DocPrefetchBlacklistConfig.class,
                KnbRouterConfig.class,
                KnbRaptorConfig.class,
                StorageRemoteConfig.class,
                PageLoadBlacklistConfig.class,
                DomCacheConfig.class,
                DomCacheBlackList.class,
                KnbRequestConfig.class,
                RequestBlacklistConfig.class,
                BusinessParamConfig.class,
                AccountRemoteConfig.class
        };
    }

    public static void registerRemoteConfigs() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7479580)) {
            PatchProxy.accessDispatch(args, null, redirect, 7479580);
            return;
        }
        try {
            // Registers only once
            if (registered.compareAndSet(false, true)) {
                for (Class cls : remoteConfigClasses) {
                    KnbRemoteConfigManager.f().h(cls);
                }
            }
        } catch (Exception e) {
            KnbLog.f("knb_core", "RemoteConfigRegistry", "register failed", e);
        }
    }
}
