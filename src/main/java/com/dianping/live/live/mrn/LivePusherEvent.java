/*
 * Wraps a pusher event type and its payload as a React Native UI event aimed at one view,
 * delivered under the type's JS event name.
 */
package com.dianping.live.live.mrn;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class LivePusherEvent extends Event<LivePusherEvent> {
    private MLivePusherEventType type;
    private WritableMap data;

    public LivePusherEvent(MLivePusherEventType type, WritableMap data) {
        // A null type falls back to STATE_ERROR, so getEventName never dereferences null.
        this.type = type == null ? MLivePusherEventType.STATE_ERROR : type;
        this.data = data;
    }

    @Override
    public String getEventName() {
        return type.getJSEventName();
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }

    /**
     * init(viewId) sets the view tag that dispatch sends to, so build events through this factory.
     */
    public static LivePusherEvent create(int viewId, MLivePusherEventType type, @Nullable WritableMap data) {
        LivePusherEvent event = new LivePusherEvent(type, data);
        event.init(viewId);
        return event;
    }
}
