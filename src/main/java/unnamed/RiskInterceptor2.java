/*
 * Network interceptor that sends each request through a RiskSignInterceptor when the SDK config
 * reports the risk component available, and straight down the chain otherwise. It wraps the chain
 * in a CountingChain so that, if the component throws, it can tell whether the request has already
 * gone onward. A failure before any onward call is logged and the request proceeds without the
 * component; a failure after one is rethrown, so the request is not sent twice.
 */
package unnamed;

import android.content.Context;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public class RiskInterceptor2 implements RxInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built from the Context in the constructor and reused for every request this interceptor
     * handles.
     */
    public RiskSignInterceptor riskComponent;

    static {
        com.meituan.android.paladin.a.c(-6003142648927391258L);
    }

    public RiskInterceptor2(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5595349)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5595349);
        } else {
            riskComponent = new RiskSignInterceptor(context);
        }
    }

    @Override
    public Observable<Response> intercept(RxInterceptor.a aVar) {
        Object[] objArr = {aVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15900061)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15900061);
        }
        // When the component is reported unavailable, the request continues unchanged through the
        // original chain.
        if (!MApiSdkConfig.getInstance().isRiskComponentAvailable()) {
            return aVar.a(aVar.request());
        }
        // Fresh per request, so callCount shows only whether this request was passed onward.
        CountingChain countingChain = new CountingChain(aVar);
        try {
            // Only errors thrown synchronously by intercept reach the catch below; an error
            // emitted later through the returned Observable is not caught here.
            return riskComponent.intercept(countingChain);
        } catch (Throwable th) {
            // 风控组件已经继续调用过链路时不能再重复请求
            if (countingChain.callCount > 0) {
                throw th;
            }
            // callCount is 0 here, so nothing was sent yet: the error is logged and the original
            // request goes once through the unwrapped chain.
            MapiLogger.logError("risk.handle.error", "[RISK] Risk component error.", th, true);
            return aVar.a(aVar.request());
        }
    }

    /**
     * Pass-through chain that counts calls to a(Request) and otherwise forwards everything to the
     * wrapped chain.
     */
    private static final class CountingChain implements RxInterceptor.a {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RxInterceptor.a delegate;
        public int callCount;

        public CountingChain(RxInterceptor.a aVar) {
            Object[] objArr = {aVar};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13396731)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13396731);
            } else {
                this.callCount = 0;
                this.delegate = aVar;
            }
        }

        @Override // com.dianping.nvnetwork.RxInterceptor.a
        public Observable<Response> a(Request request) {
            Object[] objArr = {request};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1189390)) {
                return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1189390);
            }
            // Counted before delegating, so even a call whose delegate throws counts as sent
            // onward.
            this.callCount++;
            return this.delegate.a(request);
        }

        @Override // com.dianping.nvnetwork.RxInterceptor.a
        public Request request() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1533013) ? (Request) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1533013) : this.delegate.request();
        }
    }
}
