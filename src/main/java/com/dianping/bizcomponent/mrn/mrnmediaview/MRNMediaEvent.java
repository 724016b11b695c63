/*
 * Defines a React Native UI event that sends a media event to JavaScript. obtain builds a new
 * event and binds it to a view tag through init. When the event dispatcher later calls dispatch,
 * the payload goes to the emitter under the JavaScript name taken from the event type. No pooling
 * is done, so each obtain call creates a new object.
 */
package com.dianping.bizcomponent.mrn.mrnmediaview;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNMediaEvent extends Event<MRNMediaEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null once the constructor body has run, because a null argument is replaced.
     */
    public MRNMediaEventType eventType;
    /**
     * Sent unchanged as the JavaScript payload and may be null.
     */
    public WritableMap extraData;

    static {
        Paladin.record(-2447778246747868351L);
    }

    public MRNMediaEvent(MRNMediaEventType type, WritableMap writableMap) {
        Object[] objArr = {type, writableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3610818)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3610818);
            return;
        }
        // A null type falls back to STATE_PREVIEW_CALLBACK, so getEventName always has a type to
        // ask for its name.
        if (type == null) {
            type = MRNMediaEventType.STATE_PREVIEW_CALLBACK;
        }
        this.eventType = type;
        this.extraData = writableMap;
    }

    /**
     * The int is the view tag handed to Event.init, which ties the event to the native view that
     * dispatch reports to JavaScript.
     */
    public static MRNMediaEvent obtain(int i, MRNMediaEventType type, @Nullable WritableMap writableMap) {
        Object[] objArr = {Integer.valueOf(i), type, writableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 770657)) {
            return (MRNMediaEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 770657);
        }
        MRNMediaEvent event = new MRNMediaEvent(type, writableMap);
        event.init(i);
        return event;
    }

    @Override
    public void dispatch(RCTEventEmitter emitter) {
        Object[] objArr = {emitter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8284435)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8284435);
        } else {
            // Sends the view tag, the name derived from eventType and the optional map to the
            // JavaScript side.
            emitter.receiveEvent(getViewTag(), getEventName(), this.extraData);
        }
    }

    @Override
    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8696053)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8696053);
        }
        // The JavaScript event name comes from the type, so two events with the same type share
        // one name.
        return this.eventType.getJSEventName();
    }
}
