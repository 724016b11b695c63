/*
 * Carries a scan result string from a native view to React Native JavaScript. The event is
 * addressed to a view tag and named onScanResult, and dispatch sends a map whose only key,
 * "result", holds the scanned text.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanResultEvent extends Event {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String scanResult;

    static {
        com.meituan.android.paladin.a.c(-4327175157523005252L);
    }

    public ScanResultEvent(int viewTagId, String scanResult) {
        // The view tag is passed to the base Event first, so it is set even when the call is
        // redirected, though scanResult then stays unassigned.
        super(viewTagId);
        Object[] args = {new Integer(viewTagId), scanResult};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16535084)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16535084);
            return;
        }
        this.scanResult = scanResult;
    }

    @Override
    public String getEventName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5670679)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5670679);
        }
        return "onScanResult";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] args = {rctEventEmitter};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11547814)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11547814);
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("result", scanResult);
        // getEventName is reused here so the dispatched name always matches the one the event
        // reports.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), params);
    }
}
