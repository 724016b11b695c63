/*
 * Holds an optional data map for one view tag and, once React Native's event dispatcher delivers
 * the event, sends a copy of that map to JavaScript under the name onPress. The only required
 * order is to construct it with the data and then let the dispatcher call dispatch.
 */
package com.meituan.android.mrn.components.boxview.component.touchable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MBoxTouchableEvent extends Event<MBoxTouchableEvent> {
    public static final String EVENT_NAME = "onPress";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; dispatch copies its entries into a new map instead of sending this map itself.
     */
    public WritableMap mDispatchData;

    static {
        Paladin.record(9104659391674562472L);
    }

    public MBoxTouchableEvent(int viewTag, WritableMap data) {
        super(viewTag);
        Object[] objArr = {Integer.valueOf(viewTag), data};
        ChangeQuickRedirect changeQuickRedirect = MBoxTouchableEvent.changeQuickRedirect;
        // When PatchProxy supports this method, the call is redirected and mDispatchData is not
        // assigned, so it stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14307471)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14307471);
        } else {
            mDispatchData = data;
        }
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] objArr = {rctEventEmitter};
        ChangeQuickRedirect changeQuickRedirect = MBoxTouchableEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11771335)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11771335);
            return;
        }
        // A new map is built on every dispatch, so null data yields an empty payload rather than a
        // null one.
        WritableMap writableMap = Arguments.createMap();

        if (mDispatchData != null) {
            writableMap.merge(mDispatchData);
        }
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), writableMap);
    }

    @Override
    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MBoxTouchableEvent.changeQuickRedirect;
        // This name must match the key the manager exports in its direct event constants, or
        // JavaScript won't receive the event.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1145834)?(String)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1145834) : EVENT_NAME;
    }
}
