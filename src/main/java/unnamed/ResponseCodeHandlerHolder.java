/*
 * Process-wide response handler. When TunnelConfigManager enables response handlers, it hands HTTP
 * 418 responses to a YodaRiskInterceptor2 together with a cloned call; every other case returns
 * false. The single instance is created lazily with double-checked locking. The Context from the
 * first getInstance call is the one passed to the interceptor, and contexts from later calls are
 * ignored.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

public class ResponseCodeHandlerHolder extends BaseResponseHandler2 {

    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * lock.
     */
    public static volatile ResponseCodeHandlerHolder instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public ResponseHandler2 responseHandler;

    static {
        com.meituan.android.paladin.Paladin.record(1875404799284981050L);
    }

    public ResponseCodeHandlerHolder(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = ResponseCodeHandlerHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 8413775)) {
            PatchProxy.accessDispatch(params, this, redirect, 8413775);
            return;
        }
        responseHandler = new YodaRiskInterceptor2(context);
    }

    public static ResponseCodeHandlerHolder getInstance(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = ResponseCodeHandlerHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 9839215)) {
            return (ResponseCodeHandlerHolder) PatchProxy.accessDispatch(params, null, redirect, 9839215);
        }
        // The unlocked check avoids synchronizing once the instance exists. The second check
        // inside the lock stops two racing threads from each building an instance.
        if(null == instance) {
            synchronized (ResponseCodeHandlerHolder.class) {
                if(null == instance) {
                    instance = new ResponseCodeHandlerHolder(context);
                }
            }
        }
        return instance;
    }

    @Override
    public boolean handleResponse(Call call, Response response, NetworkCallback4 callback) {
        Object[] params = {call, response, callback};
        ChangeQuickRedirect redirect = ResponseCodeHandlerHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 2958640)) {
            return (Boolean) PatchProxy.accessDispatch(params, this, redirect, 2958640);
        }
        // When the switch is off, every response is left unhandled here.
        if (!TunnelConfigManager.isResponseHandlerEnabled()) {
            return false;
        }

        // Example: with the switch on, a 418 goes to the interceptor and its boolean is returned.
        // A 200, or a 418 with the switch off, returns false.
        if (response.code() == 418) {
            // call.clone() yields a fresh, unexecuted copy, because a Retrofit call that has
            // already run cannot be executed again.
            return responseHandler.handle(call.clone(), response, callback);
        }
        return false;
    }
}
