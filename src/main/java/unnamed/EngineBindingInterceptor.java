/*
 * Intercepts MSI API calls, hands the AppEngine fixed at construction to any API implementation
 * that is an EngineListener, then passes the same request down the chain and returns its response.
 * It reports a fixed priority of 50 to the interceptor chain.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EngineBindingInterceptor implements com.meituan.msi.interceptor.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(7132672912240822047L);
    }

    /**
     * Assigned only in the constructor; if PatchProxy takes the constructor, the assignment is
     * skipped and this stays null.
     */
    public AppEngine engine;

    public EngineBindingInterceptor(AppEngine engine) {
        if (PatchProxy.isSupport(new Object[]{engine}, this, changeQuickRedirect, 1008950)) {
            PatchProxy.accessDispatch(new Object[]{engine}, this, changeQuickRedirect, 1008950);
            return;
        }
        this.engine = engine;
    }

    @Override
    public int priority() {
        // A constant, so every instance reports the same priority.
        return 50;
    }

    @Override
    public ApiResponse<?> intercept(com.meituan.msi.interceptor.a.a_2 chain) throws ApiException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 4922865)) {
            return (ApiResponse<?>) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 4922865);
        }
        ApiRequest<?> request = chain.request();
        // Only EngineListener implementations are notified, and this happens on every request
        // before it is passed on, so the implementation has the engine before it handles the call.
        if (request.getApiImpl() instanceof EngineListener) {
            ((EngineListener) request.getApiImpl()).onEngineReady(engine);
        }
        // The request is passed on unchanged and the downstream response is returned as is, with
        // no wrapping or inspection.
        return chain.a(request);
    }
}
