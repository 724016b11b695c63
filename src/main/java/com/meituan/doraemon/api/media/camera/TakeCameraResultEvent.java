/*
 * Reports the result of taking a photo to a React Native view. The constructor stores the view tag
 * and the saved image path. The event dispatcher then calls dispatch, which sends an
 * onTakePhotoResult event with that path under tempImagePath.
 */
package com.meituan.doraemon.api.media.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TakeCameraResultEvent extends Event<TakeCameraResultEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EVENT_NAME = "onTakePhotoResult";
    /**
     * Assigned only when the constructor body runs, not when a patch redirect handles it. A null
     * value is allowed and is sent as an explicit null.
     */
    public String path;

    static {
        a.c(1724886588387251848L);
    }

    public TakeCameraResultEvent(int viewTag, String path) {
        super(viewTag);
        Object[] params = {new Integer(viewTag), path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11091508)) {
            PatchProxy.accessDispatch(params, this, redirect, 11091508);
        } else {
            this.path = path;
        }
    }

    @Override // com.facebook.react.uimanager.events.Event
    public void dispatch(RCTEventEmitter emitter) {
        Object[] params = {emitter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 8172666)) {
            PatchProxy.accessDispatch(params, this, redirect, 8172666);
            return;
        }
        WritableMap eventData = Arguments.createMap();
        if (this.path == null) {
            // A missing path becomes an explicit null entry rather than an absent key, so
            // listeners always find tempImagePath in the payload.
            eventData.putNull("tempImagePath");
        } else {
            eventData.putString("tempImagePath", this.path);
        }
        emitter.receiveEvent(getViewTag(), getEventName(), eventData);
    }

    @Override // com.facebook.react.uimanager.events.Event
    public String getEventName() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4915214)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, 4915214);
        }
        // This literal repeats EVENT_NAME, and the two must stay equal for listeners registered
        // under the constant's value to receive the event.
        return "onTakePhotoResult";
    }
}
