package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServiceLocator {

    public static LazyValue<CashierService> provider;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null until setProvider has been called. After that, the provider is asked for its
     * instance on each call.
     */
    public static CashierService getCashier() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12836097)) {
            return (CashierService)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12836097);
        } else if (provider != null) {
            return provider.getInstance();
        } else {
            return null;
        }
    }

    public static void setProvider(LazyValue<CashierService> theProvider) {
        provider = theProvider;
    }
}
