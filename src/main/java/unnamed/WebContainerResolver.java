/*
 * Finds the JsContainer for a JS handler's host by asking WeakBridgeRegistry, first keyed by the
 * host activity and otherwise by the host's web view.
 */
package unnamed;

import android.app.Activity;

import com.dianping.titans.js.jshandler.JsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WebContainerResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8602496550068482046L);
    }

    // Looks the container up by the host activity first, then by the web view.
    public static JsContainer resolveContainer(JsHandler jsHandler) {
        Object[] objArr = {jsHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7676434)) {
            return (JsContainer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7676434);
        }
        Activity activity = jsHandler.jsHost().getActivity();
        // When the activity lookup succeeds it is called a second time to return the value; if
        // both lookups find nothing, null from the web view lookup is returned.
        return WeakBridgeRegistry.getByActivity(activity) != null ? WeakBridgeRegistry.getByActivity(activity) : WeakBridgeRegistry.getByWebView(jsHandler.jsHost().getWebView());
    }
}
