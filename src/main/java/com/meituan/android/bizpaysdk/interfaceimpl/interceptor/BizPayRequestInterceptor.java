/*
 * For each chain given to intercept, first hands the chain to every listener registered in
 * MTBizPayDataUtils.INSTANCE. It then derives a key with MTBizPayUrlUtils.getInterceptorKey and,
 * if a PayInterceptorHandler is registered under that key, returns the handler's result.
 * Otherwise, or when anything throws, it returns chain.a(chain.a()).
 */
package com.meituan.android.bizpaysdk.interfaceimpl.interceptor;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.bizpaysdk.utils.MTBizPayDataUtils;
import com.meituan.android.bizpaysdk.utils.MTBizPayUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.v;

import java.io.IOException;
import java.util.Map;

public class BizPayRequestInterceptor implements v {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("889bf31a24ba528caad2f5b3924d1381");
    }

    @Override
    public com.sankuai.meituan.retrofit2.raw.b intercept(a chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 38614)) {
            return (com.sankuai.meituan.retrofit2.raw.b) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 38614);
        }

        try {
            // Notify every registered listener, then let a handler registered for this request take it over
            Map<String, InterceptorListener> listenerMap = MTBizPayDataUtils.INSTANCE.getAllInterceptorListeners();
            if (listenerMap != null) {
                // Listeners run in the map's iteration order and each receives its own key. A
                // listener that throws stops the rest and skips the handler lookup.
                for (String s : listenerMap.keySet()) {
                    InterceptorListener listener = listenerMap.get(s);
                    if (listener != null && listener instanceof InterceptorListener) {
                        MTBizPayLogger.a("MTBizPayInterceptor1, {0}", s);
                        listener.onRequest(s, chain);
                    }
                }
            }

            String key = MTBizPayUrlUtils.getInterceptorKey(chain.a().b());
            PayInterceptorHandler interceptorHandler = MTBizPayDataUtils.INSTANCE.getInterceptor(key);
            if (interceptorHandler != null) {
                MTBizPayLogger.a("MTBizPayInterceptor2, {0}", key);
                // The handler's result is returned as is; chain.a is not called on this path.
                return interceptorHandler.handle(chain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.a(chain.a());
    }
}
