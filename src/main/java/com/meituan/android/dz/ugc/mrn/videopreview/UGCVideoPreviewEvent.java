/*
 * Carries a named React Native UI event and its payload map for a video preview view. The create
 * factory binds the event to a view tag with init, and dispatch then sends that tag, name and
 * payload to the JavaScript event emitter.
 */
package com.meituan.android.dz.ugc.mrn.videopreview;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class UGCVideoPreviewEvent extends Event<UGCVideoPreviewEvent> {
    public String eventName;
    public WritableMap eventData;

    public UGCVideoPreviewEvent(String eventName, WritableMap eventData) {
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), eventName, eventData);
    }

    /**
     * Preferred over the bare constructor, because dispatch reads getViewTag, which is only set by
     * init. The payload may be null.
     */
    public static UGCVideoPreviewEvent create(int viewTag, String eventName, @Nullable WritableMap eventData) {
        UGCVideoPreviewEvent event = new UGCVideoPreviewEvent(eventName, eventData);
        event.init(viewTag);
        return event;
    }

}
