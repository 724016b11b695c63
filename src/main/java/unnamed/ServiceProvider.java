/*
 * Hands out one shared ServiceApi, a DefaultServiceApi built from the NetworkGlobals application
 * and network client. The holder class is initialized on the first getService call, so the
 * instance is created then and never again. The JVM runs that initialization once, even when
 * several threads make the first call at the same time.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServiceProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-327223220501968426L);
    }

    public static ServiceApi getService() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2442184)) {
            return (ServiceApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2442184);
        }
        return ServiceHolder.getInstance();
    }

    private static class ServiceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static ServiceApi instance = createInstance();

        public ServiceHolder() {
        }

        public static ServiceApi getInstance() {
            return instance;
        }

        /**
         * If this throws, holder initialization fails and every later getService call fails too.
         */
        private static ServiceApi createInstance() {
            if (com.meituan.robust.PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14099835)) {
                return (ServiceApi) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14099835);
            }
            return new DefaultServiceApi(NetworkGlobals.getApplication(), NetworkGlobals.getNetworkClient());
        }
    }
}
