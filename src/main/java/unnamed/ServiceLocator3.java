/*
 * Lazily creates one EMeishiService client through NetworkApiManager for a fixed base URL and
 * returns that same instance on later calls. The volatile field and the second null check inside
 * the lock ensure that concurrent first callers create only one service. The method asks
 * PatchProxy first and returns its result when a replacement is registered.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.api.EMeishiService;

public class ServiceLocator3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile EMeishiService service;

    static {
        com.meituan.android.paladin.a.c(-3766256927089202501L);
    }

    public static EMeishiService getService() {
        ChangeQuickRedirect changeQuickRedirect = ServiceLocator3.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2825988)) {
            return (EMeishiService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2825988);
        }
        if (service == null) {
            synchronized (ServiceLocator3.class) {
                if (service == null) {
                    service = NetworkApiManager.getInstance().createServiceForUrl(EMeishiService.class, "https://api.example");
                }
            }
        }
        return service;
    }
}
