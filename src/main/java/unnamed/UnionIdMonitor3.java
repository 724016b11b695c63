/*
 * Supplies a monitor whose union id is read lazily from the AccountService2 provider and cached
 * once it is non-empty; until then it returns "". One instance is built through the holder class
 * on the first getInstance call, using the provider's app id or -1. Each method first asks
 * PatchProxy whether a redirect applies for its constant and, if so, returns the dispatched result
 * instead of running its body.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionIdMonitor3 extends com.dianping.monitor.impl.a {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String unionId;

    static {
        com.meituan.android.paladin.a.c(5971038025439993652L);
    }

    @Override
    public String getUnionid() {
        final ChangeQuickRedirect changeQuickRedirect = UnionIdMonitor3.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1354859)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1354859);
        }
        // The provider is queried only while the cached id is empty, so a later call can pick the
        // id up once the account supplies it.
        if (TextUtils.isEmpty(this.unionId) && AccountService2.getProvider() != null) {
            this.unionId = AccountService2.getProvider().getUnionId();
        }
        // A null or empty id is returned as "".
        if (TextUtils.isEmpty(this.unionId)) {
            return "";
        }
        return this.unionId;
    }

    public UnionIdMonitor3(final Context context, final int n) {
        // super must run first, so any PatchProxy dispatch here can only act after base
        // construction, not replace it.
        super(context, n);
        final Object[] array = {context, n};
        final ChangeQuickRedirect changeQuickRedirect = UnionIdMonitor3.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, 5951692)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, 5951692);
        }
    }

    public static UnionIdMonitor3 getInstance() {
        final ChangeQuickRedirect changeQuickRedirect = UnionIdMonitor3.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15357944)) {
            return (UnionIdMonitor3)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15357944);
        }
        return SingletonHolder.getInstance();
    }

    /**
     * INSTANCE is created during class initialization, which the JVM runs once, thread-safely, on
     * the first access.
     */
    private static class SingletonHolder
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static UnionIdMonitor3 INSTANCE;

        static {
            INSTANCE = createInstance();
        }

        public SingletonHolder() {
        }

        private static UnionIdMonitor3 createInstance() {
            final ChangeQuickRedirect changeQuickRedirect = SingletonHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14892680)) {
                return (UnionIdMonitor3)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14892680);
            }
            // -1 stands in for the app id when no provider is registered yet.
            int appId = (AccountService2.getProvider() != null) ? AccountService2.getProvider().getAppId() : -1;
            return new UnionIdMonitor3(AccountService2.getContext(), appId);
        }

        public static UnionIdMonitor3 getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
