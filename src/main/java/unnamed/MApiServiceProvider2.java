/*
 * Provides one shared provider through a lazily loaded holder class. On each call, getMApiService
 * builds a service from the factory classes registered in MetaServiceLoader under
 * MApiServiceFactory's class name. If none yields a service, it falls back to a DefaultMApiService
 * on the application context.
 */
package unnamed;

import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MApiServiceProvider2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8438433312092391857L);
    }

    static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when SingletonHolder is first touched, that is on the first getInstance call;
         * class initialization makes this happen once.
         */
        public static MApiServiceProvider2 INSTANCE = new MApiServiceProvider2();

        public SingletonHolder() {
        }
    }

    public static MApiServiceProvider2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public MApiService2 getMApiService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MApiServiceProvider2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12602314)) {
            return (MApiService2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12602314);
        }
        Map<String, String> spInitMap = (Map) MetaServiceLoader.getServiceMap().get(MApiServiceFactory.class.getName());
        MApiService2 mapiService = null;
        if (spInitMap != null && !spInitMap.isEmpty()) {
            // Factories are tried in the map's value order. A class that fails to load,
            // instantiate or build is logged and the next one is tried. The loop stops at the
            // first call that does not throw, even if it returned null.
            for (String className : spInitMap.values()) {
                try {
                    mapiService = ((MApiServiceFactory) Class.forName(className).newInstance()).mapiService();
                    break;
                } catch (Exception e) {
                    Logger12.logError(Logger12.stackTraceOf(e));
                }
            }
        }
        // Nothing is cached: each call builds a new factory and service, or a new
        // DefaultMApiService.
        return mapiService == null ? new DefaultMApiService(AppContext.getContext()) : mapiService;
    }
}
