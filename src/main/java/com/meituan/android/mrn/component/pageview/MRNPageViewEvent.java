/*
 * A React Native UI event that carries any event name and an optional map payload, used to send
 * named events from a native view to JavaScript.
 */
package com.meituan.android.mrn.component.pageview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class MRNPageViewEvent extends Event<MRNPageViewEvent> {

    public String eventName;

    public WritableMap extraData;

    public MRNPageViewEvent(
            String eventName,
            WritableMap extraData) {
        this.eventName = eventName;
        this.extraData = extraData;
    }

    /**
     * The factory binds the event to the target view's tag through init; the constructor alone
     * leaves it without a tag, so use this method.
     */
    public static MRNPageViewEvent obtain(int viewTag, @NonNull String eventName, @Nullable WritableMap extraData) {
        MRNPageViewEvent event = new MRNPageViewEvent(
                eventName,
                extraData
        );
        event.init(viewTag);
        return event;
    }

    @Override
    public String getEventName() {
        return this.eventName;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        // Delivers the payload, which may be null, to the JS handler registered under eventName
        // for this view tag.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), extraData);
    }
}
