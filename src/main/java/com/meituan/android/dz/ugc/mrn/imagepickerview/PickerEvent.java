/*
 * Wraps an event name and an optional payload so React Native's event system can deliver them to
 * the JavaScript side of one view. create builds the event and calls init with the view tag, and
 * dispatch later sends that tag with the name and payload to the emitter.
 */
package com.meituan.android.dz.ugc.mrn.imagepickerview;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class PickerEvent extends Event<PickerEvent> {

    public String eventName;
    public WritableMap payload;

    public PickerEvent(String eventName, WritableMap payload) {
        this.eventName = eventName;
        this.payload = payload;
    }

    @Override
    public String getEventName() {
        return this.eventName;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), this.eventName, this.payload);
    }

    public static PickerEvent create(int viewTag, String eventName, @Nullable WritableMap payload) {
        PickerEvent event = new PickerEvent(eventName, payload);
        // init must run before the event is dispatched, because dispatch sends getViewTag() as the
        // target view.
        event.init(viewTag);
        return event;
    }

}
