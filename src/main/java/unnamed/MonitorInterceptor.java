/*
 * Rx interceptor on the nvnetwork request chain that hands each request's URL to DpMonitorUtil.F,
 * then continues by passing the same Request object to chain.a and returning its Observable.
 */
package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;

import rx.Observable;

public class MonitorInterceptor implements RxInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8677023211170147314L);
    }

    @Override // com.dianping.nvnetwork.RxInterceptor
    public Observable<Response> intercept(RxInterceptor.a chain) {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch, its Observable is returned, and neither the URL call
        // nor chain.a runs.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15724606)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15724606);
        }
        Request request = chain.request();
        DpMonitorUtil.F(request.url());
        return chain.a(request);
    }
}
