/*
 * Carries a blur-view event from native code to JavaScript. obtain builds an instance holding an
 * event type and an optional payload, then binds it to a view tag through init. dispatch later
 * hands the tag, the name derived from the type, and the payload to the RCTEventEmitter. The event
 * name is never stored: getEventName reads it from eventType on every call, so it always matches
 * the type the event was built with.
 */
package com.meituan.android.mrn.component.realtimeblurview;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RealTimeBlurViewEvent extends Event<RealTimeBlurViewEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3936324758767074000L);
    }

    /**
     * Only getEventName reads this, so the type decides which JavaScript handler receives the
     * event.
     */
    public RealTimeBlurViewEventType eventType;
    public WritableMap extraData;

    public RealTimeBlurViewEvent(RealTimeBlurViewEventType eventType, WritableMap extraData) {
        Object[] objArr = {eventType, extraData};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewEvent.changeQuickRedirect;
        // If PatchProxy.isSupport reports a replacement for this constructor, the call goes
        // through accessDispatch and returns before the two assignments below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6138972)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6138972);
            return;
        }
        this.eventType = eventType;
        this.extraData = extraData;
    }

    /**
     * Use this rather than the constructor, because init records the view tag that dispatch later
     * reads through getViewTag.
     */
    public static RealTimeBlurViewEvent obtain(int viewTag, RealTimeBlurViewEventType eventType, @Nullable WritableMap extraData) {
        Object[] objArr = {new Integer(viewTag), eventType, extraData};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16234207)) {
            return (RealTimeBlurViewEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16234207);
        }
        // extraData may be null; it is passed along unchanged and becomes the payload given to
        // receiveEvent.
        RealTimeBlurViewEvent event = new RealTimeBlurViewEvent(eventType, extraData);
        event.init(viewTag);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] objArr = {rctEventEmitter};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8559900)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8559900);
        } else {
            // The payload is sent exactly as stored, so a null extraData reaches JavaScript as an
            // event with no body.
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), extraData);
        }
    }

    @Override
    public String getEventName() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15590317)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15590317);
        }
        // A null eventType throws NullPointerException here. The manager registers the same
        // getJSEventName values as direct events, so an event whose name comes from this call
        // always matches a registered name.
        return eventType.getJSEventName();
    }
}
