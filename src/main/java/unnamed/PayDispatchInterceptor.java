/*
 * Intercepts requests on the payment network chain in two stages. First, every listener registered
 * in the shared MTBizPayDataUtils store is handed the chain along with its key. Then, if an
 * interceptor is registered for the request URL after it passes through SslFormatUtils.stripQuery,
 * that interceptor produces the response. Otherwise, or if any step throws, the request proceeds
 * unchanged down the chain.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class PayDispatchInterceptor implements o {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2470513196578324749L);
    }

    @Override
    public RawResponse intercept(o.a chain) throws IOException {
        Object[] args = {chain};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 38614)) {
            return (RawResponse) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 38614);
        }
        try {
            // Every registered listener sees the chain first.
            Map<String, ResponseHandler4> allInterceptorListeners = MTBizPayDataUtils.INSTANCE
                    .getAllInterceptorListeners();
            if (allInterceptorListeners != null) {
                // Listeners run in the map's own iteration order; a key mapped to null is skipped.
                Iterator<String> keys = allInterceptorListeners.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    ResponseHandler4 responseHandler = allInterceptorListeners.get(key);
                    if (null != responseHandler) {
                        MTBizPayLogger.g("MTBizPayInterceptor1, {0}", key);
                        responseHandler.handle(key, chain);
                    }
                }
            }
            // An interceptor registered for this URL takes over the request.
            String stripQuery = SslFormatUtils.stripQuery(chain.request().url());
            // The lookup key is the stripped URL, so it must match exactly the form used when the
            // interceptor was registered.
            RequestInterceptor2 requestInterceptor2 = MTBizPayDataUtils.INSTANCE
                    .getInterceptor(stripQuery);
            if (requestInterceptor2 != null) {
                MTBizPayLogger.g("MTBizPayInterceptor2, {0}", stripQuery);
                // A matched interceptor replaces the normal chain call below, so the request is
                // sent only if it proceeds with the chain itself.
                return requestInterceptor2.intercept(chain);
            }
        } catch (Exception e) {
            // Any exception is swallowed, whether it comes from a listener partway through the
            // loop, from the lookup or from the matched interceptor, and the request then falls
            // through to the normal chain.
            e.printStackTrace();
        }
        return chain.a(chain.request());
    }
}
