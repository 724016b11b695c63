/*
 * Bridge API that confirms a page's prerender has finished. It checks the prerender module of the
 * host context. If that module reports prerender mode, it answers the caller with success and then
 * dispatches the knb.prerender.success event; otherwise it answers with an error.
 */
package unnamed;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.msi.api.ApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrerenderSuccessApi extends KnbBaseApi implements AsyncAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3011845866152622704L);
    }

    public PrerenderSuccessApi(KnbHost host) {
        // Java requires the superclass constructor to run before the patch check. The constructor
        // has no further body, so the patch call has nothing to skip.
        super(host);
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect = PrerenderSuccessApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3881193)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3881193);
        }
    }

    @Override
    public void asyncInvoke(MsiContext cbContext, Object arg) throws Exception {
        Object[] objArr = {cbContext, arg};
        ChangeQuickRedirect changeQuickRedirect = PrerenderSuccessApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4371031)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4371031);
            return;
        }
        KnbModule module = mKnbContext.getModule(KnbModuleType.KNB_PRERENDER);
        // A missing module, a module that is not a Checker, or a false check all count as not
        // prerendering.
        boolean prerender = (module instanceof Checker && ((Checker) module).check());
        if (prerender) {
            KnbLog.j("knb_bridge", "PrerenderSuccessApi", "current is prerender mode, prerenderSuccess ok");
            // The caller is answered before the prerender success event is dispatched to the
            // page.
            cbContext.onSuccess(null);
            KnbBridgeHelper.dispatchEvent(mKnbContext, "knb.prerender.success");
        } else {
            KnbLog.e("knb_bridge", "PrerenderSuccessApi", "current is not prerender mode, prerenderSuccess failed");
            // The error uses API_EXCEPTION with a message stating the page is not in prerender
            // mode, and the page receives no success event.
            cbContext.onError(ApiResponse.API_EXCEPTION, "非预渲染模式", com.meituan.msi.api.e.d(10001));
        }
    }
}
