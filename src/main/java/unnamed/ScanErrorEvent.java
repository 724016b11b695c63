/*
 * Carries a scan error message to React Native as an event named onScanError, aimed at the view id
 * passed in. The constructor stores the message, and dispatch copies it under three keys and sends
 * it through the RCTEventEmitter along with the view tag and event name.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** ErrorEvent */
public class ScanErrorEvent extends Event {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5310449475132247790L);
    }

    public String message;

    public ScanErrorEvent(int viewId, String msg) {
        // Java requires super first, so the view id is set before the PatchProxy check, even when
        // the rest of the constructor is dispatched.
        super(viewId);
        Object[] objArr = {new Integer(viewId), msg};
        ChangeQuickRedirect changeQuickRedirect = ScanErrorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1102365)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1102365);
        } else {
            this.message = msg;
        }
    }

    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] objArr = {rctEventEmitter};
        ChangeQuickRedirect changeQuickRedirect = ScanErrorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1884165)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1884165);
        } else {
            WritableMap params = Arguments.createMap();
            // The same message goes under errorMsg, type and msg, so a receiver reading any one of
            // these keys gets it.
            params.putString("errorMsg", this.message);
            params.putString("type", this.message);
            params.putString("msg", this.message);
            // Targets the view tag set in the constructor and the name returned by getEventName.
            rctEventEmitter.receiveEvent(this.getViewTag(), this.getEventName(), params);
        }
    }

    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ScanErrorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14932194)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14932194);
        } else {
            return "onScanError";
        }
    }
}
