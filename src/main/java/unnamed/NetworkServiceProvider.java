/*
 * Lazily creates one shared factory that turns a Request into a RawCall, backed by a configured
 * NVDefaultNetworkService. The constructor builds the delegate once through buildNetworkService,
 * and get forwards each Request to it. getInstance guards creation with double-checked locking on
 * a volatile field.
 */
package unnamed;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class NetworkServiceProvider implements HttpClient.Builder {

    public static volatile NetworkServiceProvider instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once in the constructor and never rebuilt; it is null when buildNetworkService found
     * NVGlobal uninitialised or no ReccePlatform context.
     */
    public HttpClient.Builder delegate;

    static {
        com.meituan.android.paladin.a.c(196527738279445435L);
    }

    public NetworkServiceProvider() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkServiceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9719101)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9719101);
        } else {
            delegate = buildNetworkService();
        }
    }

    private NvCallFactory buildNetworkService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkServiceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6669505)) {
            return (NvCallFactory) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6669505);
        }
        // Both conditions must hold when the provider is constructed; otherwise no service is
        // built and null is returned.
        if (NVGlobal.isInit() && ReccePlatform.getContext() != null) {
            NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(ReccePlatform.getContext());
            // Shared configuration is applied to the builder before the interceptors and the mock
            // flag are added.
            NetworkBuilderHelper.configure(builder);
            // The user-agent interceptor is registered before the NetInterceptorProxy, which
            // receives the same context.
            builder.addRxInterceptor(new UserAgentInterceptor2());
            builder.addRxInterceptor(new NetInterceptorProxy(ReccePlatform.getContext()));
            // Mock mode is switched on only when ConfigManager5 reports it enabled at build time.
            if (ConfigManager5.getInstance().isMockEnabled()) {
                builder.enableMock(true);
            }
            // NvCallFactory adapts the built service to the HttpClient.Builder type that this
            // class exposes and stores as its delegate.
            return NvCallFactory.create(builder.build());
        }
        return null;
    }

    public static NetworkServiceProvider getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NetworkServiceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11641899)) {
            return (NetworkServiceProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11641899);
        }
        if (instance == null) {
            synchronized (NetworkServiceProvider.class) {
                if (instance == null) {
                    instance = new NetworkServiceProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public RawCall get(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = NetworkServiceProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2222411)) {
            return (RawCall) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2222411);
        }
        return delegate.get(request);
    }
}
