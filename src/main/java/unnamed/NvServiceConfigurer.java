package unnamed;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.RxInterceptor;

/**
 * The last step of setting up an NV network service: the debug URL redirect goes at the end of
 * the chain, once. It rewrites a request only while NetworkGlobals has debug on.
 */
public final class NvServiceConfigurer {
    private NvServiceConfigurer() {
    }

    public static NVDefaultNetworkService.Builder configure(NVDefaultNetworkService.Builder builder) {
        if (builder == null) {
            return null;
        }
        for (RxInterceptor interceptor : builder.getRxInterceptors()) {
            if (interceptor instanceof UrlRedirectInterceptor2) {
                return builder;
            }
        }
        builder.addRxInterceptor(new UrlRedirectInterceptor2());
        return builder;
    }
}
