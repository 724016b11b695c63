/*
 * Lazily creates one shared API service bound to a fixed base URL and hands the same instance to
 * every caller.
 */
package unnamed;

import com.sankuai.merchant.deal.api.ProjectManageApiService;

public class ProjectManageApiProvider {
    static {
        com.meituan.android.paladin.a.c(-5802200871023360733L);
    }

    public static volatile ProjectManageApiService service;

    /**
     * Double-checked locking on the volatile field ensures that only the first caller builds the
     * service through the network manager.
     */
    public static ProjectManageApiService getService() {
        if (service == null) {
            synchronized (ProjectManageApiProvider.class) {
                if (service == null) {
                    service = NetworkApiManager.getInstance().createServiceForUrl(ProjectManageApiService.class, "https://deal-api.example");
                }
            }
        }
        return service;
    }
}
