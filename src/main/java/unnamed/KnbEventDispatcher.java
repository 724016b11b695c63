/*
 * Routes bridge events back to a KnbHost held only through a weak reference, so once the host is
 * gone each dispatch logs an error and returns. dispatch answers a callback id either through
 * KnbBridgeHelper or by evaluating a JavaScript snippet, chosen by the host's KnbCommonConfig, and
 * dispatchInner reacts only to "onJumpToLink" by closing the host page. Every method first defers
 * to a supported PatchProxy dispatch.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class KnbEventDispatcher implements EventDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The weak reference leaves the host collectable, so each use must call get and check for
     * null.
     */
    public WeakReference<KnbHost> knbContextRef;

    static {
        com.meituan.android.paladin.a.c(6734223171850663125L);
    }

    public KnbEventDispatcher(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect = KnbEventDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1376369)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1376369);
            return;
        }
        knbContextRef = new WeakReference<>(knbHost);
    }

    @Override
    public void dispatch(EventType eventType, String dispatchInfo, String callbackId, BroadcastEvent broadcastEvent) {
        Object[] objArr = {eventType, dispatchInfo, callbackId, broadcastEvent};
        ChangeQuickRedirect changeQuickRedirect = KnbEventDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 94827)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 94827);
            return;
        }
        KnbHost knbHost = knbContextRef.get();
        if (knbHost == null) {
            KnbLog.e("knb_bridge", "KnbEventDispatcher", "knbContext is null when dispatch");
            return;
        }
        KnbCommonConfig knbCommonConfig = knbHost.getService(KnbCommonConfig.class, new KnbCommonConfig());
        // Only a returned config with shouldAddSingleQuote false takes the helper path; a null
        // config or a true flag evaluates the quoted JavaScript callback instead.
        if (knbCommonConfig != null && !knbCommonConfig.shouldAddSingleQuote) {
            KnbBridgeHelper.invokeKnbBridgeBack(callbackId, knbHost, null, null);
        } else {
            evaluateCallback(knbHost, callbackId);
        }
    }

    @Override
    public void dispatchInner(String dispatchInfo, String nativeCallback) {
        Object[] objArr = {dispatchInfo, nativeCallback};
        ChangeQuickRedirect changeQuickRedirect = KnbEventDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6256532)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6256532);
            return;
        }
        // dispatchInfo must be non-null because equals is called on it, and any other value
        // returns without touching the host.
        if (dispatchInfo.equals("onJumpToLink")) {
            KnbHost knbHost = knbContextRef.get();
            if (knbHost == null) {
                KnbLog.e("knb_bridge", "KnbEventDispatcher", "knbContext is null when dispatchInner");
                return;
            }
            knbHost.getNavigation().closePage();
        }
    }

    private void evaluateCallback(KnbHost knbHost, String callId) {
        Object[] objArr = {knbHost, callId};
        ChangeQuickRedirect changeQuickRedirect = KnbEventDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15929424)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15929424);
            return;
        }
        // The callback id is placed between single quotes, so "42" yields invokeBack('42'), and
        // the && guards make the script do nothing in a page without the bridge.
        String callback = StringFormatUtil.getFormatString("window.KNBBridge && window.KNBBridge.invokeBack &&" +
                " window.KNBBridge.invokeBack('%s');", callId);
        // An empty formatted script is logged and nothing is evaluated.
        if (TextUtils.isEmpty(callback)) {
            KnbLog.e("knb_bridge", "KnbEventDispatcher", "js is empty");
        } else {
            // Evaluation errors are logged rather than rethrown, so dispatch never fails on them.
            try {
                knbHost.evaluateJavascript(callback);
            } catch (Exception e) {
                KnbLog.f("knb_bridge", "KnbEventDispatcher", "evaluateJavascript error", e);
            }
        }
    }
}
