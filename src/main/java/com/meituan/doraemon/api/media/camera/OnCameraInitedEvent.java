/*
 * Event sent when the camera view reports initialisation, delivered to JavaScript as
 * "onBindInitDone" with an empty payload for the given view tag; it carries no success flag, so it
 * cannot tell success from failure.
 */
package com.meituan.doraemon.api.media.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.a;

public class OnCameraInitedEvent extends Event {

    public static final String EVENT_NAME = "onBindInitDone";

    static {
        a.c(-8128768815344176952L);
    }
    public OnCameraInitedEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(),
                getEventName(),
                Arguments.createMap());
    }
}
