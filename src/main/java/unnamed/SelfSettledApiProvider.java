/*
 * Lazily builds one SelfSettledApiService through NetworkApiManager for a fixed base URL and hands
 * that instance to callers. getApi and getService simply forward to getApiService.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.api.SelfSettledApiService;

public class SelfSettledApiProvider {
    /**
     * volatile lets the double-checked lock in getApiService publish a fully built service to
     * other threads.
     */
    public static volatile SelfSettledApiService apiService;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8033414871549563855L);
    }

    public static SelfSettledApiService getApiService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14620661)) {
            return (SelfSettledApiService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14620661);
        }
        if (apiService == null) {
            synchronized (SelfSettledApiProvider.class) {
                // Checked again under the class lock, so two threads that both pass the first
                // check create the service only once.
                if (apiService == null) {
                    apiService = NetworkApiManager.getInstance().createServiceForUrl(SelfSettledApiService.class, "https://merchant-api.example");
                }
            }
        }
        return apiService;
    }

    /** The same service as {@link #getApiService()}. */
    public static SelfSettledApiService getApi() {
        return getApiService();
    }

    public static SelfSettledApiService getService() {
        return getApiService();
    }
}
