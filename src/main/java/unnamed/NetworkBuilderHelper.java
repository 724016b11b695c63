package unnamed;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.merchant.platform.net.NetConfig;

import java.util.List;

/**
 * The app-wide setup of every NV network service the modules build: the Rx interceptors the app
 * sets on NetConfig (its dp interceptors) are added to the builder, each once.
 */
public final class NetworkBuilderHelper {
    private NetworkBuilderHelper() {
    }

    public static NVDefaultNetworkService.Builder configure(NVDefaultNetworkService.Builder builder) {
        if (builder == null) {
            return null;
        }
        List<RxInterceptor> interceptors = NetConfig.getDpInterceptors();
        if (interceptors != null) {
            for (RxInterceptor interceptor : interceptors) {
                if (interceptor != null && !builder.getRxInterceptors().contains(interceptor)) {
                    builder.addRxInterceptor(interceptor);
                }
            }
        }
        return builder;
    }
}
