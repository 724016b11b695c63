package unnamed;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.merchant.platform.net.NetConfig;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The app-wide setup of every OkHttp client the modules build: the interceptors the app sets on
 * NetConfig.setOkInterceptors are added to the builder. The modules then add their own timeouts
 * and interceptors.
 */
public final class HttpClientConfigurer {
    private HttpClientConfigurer() {
    }

    public static OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
        if (builder == null) {
            return null;
        }
        List<Interceptor> interceptors = NetConfig.getOkInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null && !builder.interceptors().contains(interceptor)) {
                    builder.addInterceptor(interceptor);
                }
            }
        }
        return builder;
    }

    /**
     * The NV side of the same setup: the passport interceptor, when a provider is registered
     * and enabled, is added to the builder once.
     */
    public static NVDefaultNetworkService.Builder configure(NVDefaultNetworkService.Builder builder) {
        if (builder == null) {
            return null;
        }
        if (PassportInterceptorHolder.isEnabled()) {
            RxInterceptor interceptor = PassportInterceptorHolder.getRxInterceptor();
            if (interceptor != null && !builder.getRxInterceptors().contains(interceptor)) {
                builder.addRxInterceptor(interceptor);
            }
        }
        return builder;
    }
}
