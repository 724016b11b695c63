/*
 * Builds and sends a label-tap event for a view. setPoint stores the tap coordinates, getEventData
 * packs them with an explicit null "index" into a map, and dispatch hands the view tag, event
 * name, that map and the view to the emitter for the emitter's current page. Every method but the
 * constructor first asks PatchProxy whether a patch applies and, if so, returns the patched result
 * instead of running its own body.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LabelTapEvent extends WeakViewHolder<LabelTapEvent> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Boxed coordinates that stay null until setPoint runs; getEventData reads both, so setPoint
     * should be called before the event is dispatched.
     */
    public Double coordX;
    public Double coordY;
    static {
        com.meituan.android.paladin.a.c(-1815745844766102702L);
    }
    @Override
    public WritableMap getEventData() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 2254990)) {
            return (WritableMap) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 2254990);
        }
        WritableMap map = Arguments.createMap();
        map.putDouble("x", coordX);
        map.putDouble("y", coordY);
        // The "index" key is always sent, but with no value.
        map.putNull("index");
        return map;
    }

    /**
     * Returns this so the call can be chained directly after construction.
     */
    public LabelTapEvent setPoint(double x, double y) {
        Object[] patchArgs = {x, y};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 14183372)) {
            return (LabelTapEvent) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 14183372);
        }
        this.coordX = x;
        this.coordY = y;
        return this;
    }

    public LabelTapEvent(int viewTag, View view) {
        super(viewTag, view);
        Object[] patchArgs = {viewTag, view};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 9979431)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 9979431);
        }
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] patchArgs = {rctEventEmitter};
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 10365947)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 10365947);
            return;
        }
        // The data map is built at dispatch time, so the last coordinates passed to setPoint are
        // the ones sent.
        rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
    }

    @Override
    public String getEventName() {
        Object[] patchArgs = new Object[0];
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 2744118)) {
            return (String) PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 2744118);
        }
        return "onLabelTap";
    }
}
