package unnamed;

import android.app.Application;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.base.NetRequestContext;

public class NetworkGlobals {
    /**
     * Before init, application and networkClient are null and debugEnabled is false.
     */
    public static Application application;
    public static boolean debugEnabled;
    public static NetRequestContext networkClient;

    static {
        Paladin.record(-6054752735606898973L);
    }

    /**
     * Each call overwrites all three values, and nothing here stops a later call from replacing an
     * earlier one.
     */
    public static void init(Application application, NetRequestContext networkClient, boolean debugEnabled) {
        NetworkGlobals.application = application;
        NetworkGlobals.networkClient = networkClient;
        NetworkGlobals.debugEnabled = debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static Application getApplication() {
        return application;
    }

    // Falls back to the shared default when init has not supplied one
    public static NetRequestContext getNetworkClient() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkGlobals.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6037487)) {
            return (NetRequestContext) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6037487);
        }
        NetRequestContext netRequestContext = networkClient;
        // This also applies when init was called with a null client.
        return netRequestContext == null ? NetRequestContext.EMPTY : netRequestContext;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
