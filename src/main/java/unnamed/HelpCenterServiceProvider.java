/*
 * Lazily creates one shared HelpCenterService from NetworkApiManager, bound to a fixed base URL,
 * and returns that same service on every later call unless a PatchProxy patch supplies the result.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.api.HelpCenterService;

public class HelpCenterServiceProvider {

    /**
     * volatile lets the unsynchronized first null check see a fully published service.
     */
    public static volatile HelpCenterService helpCenterService;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-32760398518555268L);
    }

    public static HelpCenterService getHelpCenterService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HelpCenterServiceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5719720)) {
            return (HelpCenterService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5719720);
        }
        if (helpCenterService == null) {
            synchronized (HelpCenterServiceProvider.class) {
                // This second check inside the lock stops two racing threads from each creating a
                // service.
                if (helpCenterService == null) {
                    helpCenterService = NetworkApiManager.getInstance().createServiceForUrl(HelpCenterService.class, "https://e.merchant.example");
                }
            }
        }
        return helpCenterService;
    }
}
