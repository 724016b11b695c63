/*
 * Lazily builds one shared ProjectManageApiService through RetrofitManager2 and returns that same
 * instance on later calls, using double-checked locking on the class so creation runs once.
 */
package com.sankuai.merchant.deal.api;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public class ProjectManageApiServiceProvider {
    /**
     * volatile lets a thread that skips the lock see a fully published instance.
     */
    private static volatile ProjectManageApiService apiService;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("eac361ed135a3c9a45b910e1846af9b9");
    }

    public static ProjectManageApiService getProjectManageApiService() {
        // When PatchProxy reports a redirect is supported, the dispatched result is returned and
        // the lazy creation below is skipped.
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "047d50023e2cbe0cdd2bafd1813d7dcb",
                4611686018427387904L)) {
            return (ProjectManageApiService) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true,
                    "047d50023e2cbe0cdd2bafd1813d7dcb");
        }
        if (apiService == null) {
            synchronized (ProjectManageApiServiceProvider.class) {
                // Rechecked under the lock so two threads racing past the first check don't each
                // create a service.
                if (apiService == null) {
                    apiService = RetrofitManager2
                                .getInstance()
                                .create(ProjectManageApiService.class, "https://merchant.example");
                }
            }
        }
        return apiService;
    }
}
