/*
 * Carries a named loading event with an optional map payload from a native view to React Native
 * JavaScript; the factory binds it to a view tag, and dispatch delivers name and payload to that
 * view.
 */
package com.meituan.android.dz.ugc.mrn.image;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.PaladinResources;

public class FilterLoadingEvent extends Event<FilterLoadingEvent> {

    public String eventName;
    public WritableMap payload;

    static {
        PaladinResources.register("52d3c9036b086d7581dfe9dfd85623f6");
    }

    public FilterLoadingEvent(String eventName, WritableMap payload) {
        this.eventName = eventName;
        this.payload = payload;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), eventName, payload);
    }

    public static FilterLoadingEvent create(int viewTag, String eventName, @Nullable WritableMap payload) {
        FilterLoadingEvent event = new FilterLoadingEvent(eventName, payload);
        // init stores the view tag that dispatch later reads through getViewTag, so it must run
        // before the event is queued.
        event.init(viewTag);
        return event;
    }
}
