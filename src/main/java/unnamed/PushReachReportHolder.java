/*
 * Lazily creates the PushReachReportService through NetworkApiManager for a fixed base URL and
 * caches it in a static volatile field. Double-checked locking makes concurrent first callers
 * share one instance, and later calls skip the lock.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.push.reachreport.api.PushReachReportService;

public class PushReachReportHolder {

    public static volatile PushReachReportService service;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1148934350523450974L);
    }

    public static PushReachReportService getService() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PushReachReportHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15338762)) {
            return (PushReachReportService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15338762);
        }

        // The outer check avoids locking once the service exists; the inner check stops a second
        // thread that waited on the lock from creating another instance.
        if (service == null) {
            synchronized (PushReachReportHolder.class) {
                if (service == null) {
                    service = NetworkApiManager.getInstance().createServiceForUrl(PushReachReportService.class, "https://api.example");
                }
            }
        }
        return service;
    }
}
