/*
 * Lazily creates one shared EComService through NetworkApiManager for a fixed base URL and returns
 * that cached instance on later calls.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.api.EComService;

public class EComServiceHolder {
    /**
     * Volatile so that the double-checked locking in getService publishes a fully built service to
     * other threads.
     */
    public static volatile EComService service;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1930065749084888254L);
    }

    public static EComService getService() {
        // When PatchProxy supports a redirect, its result is returned instead of the lazy creation
        // below.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4734532)) {
            return (EComService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4734532);
        }
        if (service == null) {
            synchronized (EComServiceHolder.class) {
                // The second check inside the class lock stops two threads that both saw null from
                // creating two services.
                if (service == null) {
                    service = NetworkApiManager.getInstance().createServiceForUrl(EComService.class, "https://ecom.example");
                }
            }
        }
        return service;
    }

}
