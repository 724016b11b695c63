/*
 * Event for the camera view that reports a camera error or a denied permission, delivered to
 * JavaScript as "onBindError" with an empty payload for the view tag passed to the constructor.
 */
package com.meituan.doraemon.api.media.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.a;

public class OnCameraErrorEvent extends Event {

    public static final String EVENT_NAME = "onBindError";

    static {
        a.c(8494488195440838768L);
    }
    public OnCameraErrorEvent(int viewTag) {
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
