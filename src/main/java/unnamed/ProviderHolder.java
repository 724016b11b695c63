/*
 * Supplies one shared ProviderHolder through getInstance, whose provider starts as a
 * DefaultNetProvider.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProviderHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and non-final, so callers may replace the provider; getProvider returns whatever is
     * assigned at that moment.
     */
    public NetProvider provider;

    static {
        Paladin.record(4468188537162844616L);
    }

    public static ProviderHolder getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12302703)) {
            return (ProviderHolder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12302703);
        }
        return SingletonHolder.getInstance();
    }

    public ProviderHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4792429)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4792429);
            return;
        }
        provider = new DefaultNetProvider();
    }

    public NetProvider getProvider() {
        return provider;
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when SingletonHolder is first initialized, on the first getInstance call; the
         * JVM serializes class initialization, so no explicit lock is needed.
         */
        public static final ProviderHolder INSTANCE = new ProviderHolder();

        public static ProviderHolder getInstance() {
            return INSTANCE;
        }
    }

}
