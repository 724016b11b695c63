/*
 * Lazily looks up the ModuleLauncher registered under "msc_devtools_provider" through
 * MetaServiceLoader and caches it in a static field. The getter is synchronized, so concurrent
 * first calls load only once. When nothing is registered, the cache stays null and the lookup runs
 * again on the next call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DevToolsProviderHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8614688196810136623L);
    }

    public static ModuleLauncher devToolsProvider;

    /**
     * 获取调试工具提供者，首次调用时通过服务加载器查找
     */
    public static synchronized ModuleLauncher getDevToolsProvider() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DevToolsProviderHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8944491)) {
            return (ModuleLauncher) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8944491);
        }
        if(devToolsProvider == null) {
            Object realObject = null;
            List<ModuleLauncher> list = MetaServiceLoader.loadServices(ModuleLauncher.class, "msc_devtools_provider");
            // When several implementations are registered, only the first one in the returned list
            // is used.
            if(list != null && list.size() > 0) {
                realObject = list.get(0);
            }
            devToolsProvider = (ModuleLauncher) realObject;
        }
        return devToolsProvider;
    }

}
