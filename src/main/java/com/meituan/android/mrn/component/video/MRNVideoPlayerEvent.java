/*
 * Carries a video player state change from native code to JavaScript as a React Native event.
 * obtain builds one and binds it to a view tag, and dispatch then sends the extra data under the
 * JS name that the event type gives.
 */
package com.meituan.android.mrn.component.video;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.Paladin;

public class MRNVideoPlayerEvent extends Event<MRNVideoPlayerEvent> {
    static {
        Paladin.record(-5366529340733083765L);
    }
    public MRNVideoPlayerEventType eventType;
    public WritableMap extraData;

    public static MRNVideoPlayerEvent obtain(int viewTag,
                                             MRNVideoPlayerEventType eventType,
                                             @Nullable WritableMap extraData){
        MRNVideoPlayerEvent videoPlayerEvent = new MRNVideoPlayerEvent(eventType, extraData);
        // init must run before dispatch, because getViewTag supplies the target view.
        videoPlayerEvent.init(viewTag);
        return videoPlayerEvent;
    }

    public MRNVideoPlayerEvent(MRNVideoPlayerEventType eventType, WritableMap extraData){
        // A null type becomes STATE_ERROR, so getEventName always has a type to ask for its name.
        this.eventType = eventType == null ? MRNVideoPlayerEventType.STATE_ERROR : eventType;
        this.extraData = extraData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), extraData);
    }

    @Override
    public String getEventName() {
        return eventType.getJSEventName();
    }
}
