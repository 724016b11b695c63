/*
 * Intercepts web resource requests at network priority by fetching each one through
 * KnbRetrofitUtils.fetchResource with the host and returning that response. When no response is
 * returned, the request is passed on to the chain. b accepts a request only when the host's DOM
 * cache module is a DomCacheModule whose isCurrentKey holds for the request URL.
 */
package unnamed;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.android.knb.request.IKnbRequestInterceptor;
import com.meituan.android.knb.request.KnbRetrofitUtils;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

public class KnbNetworkInterceptorImpl implements IKnbRequestInterceptor {

    public KnbHost knbHost;

    public KnbNetworkInterceptorImpl(KnbHost knbHost) {
        this.knbHost = knbHost;
    }

    @Override
    public MTWebResourceResponse a(IKnbRequestInterceptor.a chain) {
        KnbLog.h(knbHost, "knb_request", "KnbNetworkInterceptor", "网络库拦截");
        MTWebResourceResponse response = null;
        try {
            response = KnbRetrofitUtils.fetchResource(knbHost, chain.request());
            if(response != null) {
                KnbLog.h(knbHost, "knb_request", "KnbNetworkInterceptor", "网络库拦截成功");
                return response;
            } else {
                KnbLog.l(knbHost, "knb_request", "KnbNetworkInterceptor", "网络库拦截失败，继续链式拦截");
                return chain.a(chain.request());
            }
        } catch (Exception e) {
            KnbLog.d(knbHost, "knb_request", "KnbNetworkInterceptor", "网络库拦截异常", e);
            // A null response and any exception both hand the same request to the chain, so a
            // failed fetch never ends the request in this interceptor.
            return chain.a(chain.request());
        }
    }

    @Override
    public PRIORITY priority() {
        return PRIORITY.NETWORK;
    }

    @Override
    public boolean b(MTWebResourceRequest request) {
        if(request == null){
            return false;
        }
        KnbModule knbModule = knbHost.getModule(KnbModuleType.KNB_DOM_CACHE);
        if (!(knbModule instanceof DomCacheModule)) {
            return false;
        }
        return ((DomCacheModule) knbModule).isCurrentKey(request.getUrl().toString());
    }
}
