/*
 * Holds one process-wide PrivacyManagerFactory, stored by the first setInstance call; getInstance
 * returns it, or null before any call.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigHolder4 {

    static {
        Paladin.record(-1191630696298597070L);
    }

    /**
     * Read by PatchProxy to decide whether a call is dispatched elsewhere instead of running the
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static PrivacyManagerFactory instance;
    public static boolean initialized = false;

    public static synchronized void setInstance(PrivacyManagerFactory factory) {
        Object[] objArr = {factory};
        ChangeQuickRedirect changeQuickRedirect = ConfigHolder4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13834177)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13834177);
            return;
        }
        // Only the first call stores a factory; later calls return here, so even a null passed
        // first stays for good.
        if (initialized) {
            return;
        }
        initialized = true;
        ConfigHolder4.instance = factory;
    }

    public static PrivacyManagerFactory getInstance() {
        return instance;
    }
}
