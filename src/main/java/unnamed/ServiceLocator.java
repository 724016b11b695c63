/*
 * Static lookup for two services. getCashier returns the instance from a LazyValue provider
 * installed by provideProvider, or null until one is installed. getService and getMerchantApi both
 * return ServiceLocator3.getService.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.api.EMeishiService;

public class ServiceLocator {

    /**
     * Public and replaceable at any time; each getCashier call reads whichever provider is
     * current.
     */
    public static LazyValue<CashierService> provider;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CashierService getCashier() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12836097)) {
            return (CashierService)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12836097);
        } else if (provider != null) {
            // Each call asks the provider again; any reuse of one instance depends on LazyValue.
            return provider.getInstance();
        } else {
            return null;
        }
    }

    public static void provideProvider(LazyValue<CashierService> theProvider) {
        provider = theProvider;
    }

    /**
     * The merchant API service; one instance is shared with ServiceLocator3.
     */
    public static EMeishiService getService() {
        return ServiceLocator3.getService();
    }

    /**
     * The same merchant API service, as the account screens name it.
     */
    public static EMeishiService getMerchantApi() {
        return ServiceLocator3.getService();
    }
}
