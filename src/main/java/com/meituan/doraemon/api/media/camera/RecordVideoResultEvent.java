/*
 * Reports the result of a video recording to a React Native view. The constructor stores the view
 * tag and a file path. The event dispatcher then calls dispatch, which sends an
 * onVideoRecordResult event carrying that path.
 */
package com.meituan.doraemon.api.media.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecordVideoResultEvent extends Event<RecordVideoResultEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EVENT_NAME = "onVideoRecordResult";
    /**
     * Set only when no patch redirect takes over the constructor. It may be null, and dispatch
     * then sends an explicit null.
     */
    public String path;

    static {
        a.c(-4011428704850768761L);
    }

    public RecordVideoResultEvent(int viewTag, String path) {
        super(viewTag);
        Object[] params = {new Integer(viewTag), path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 150583)) {
            PatchProxy.accessDispatch(params, this, redirect, 150583);
        } else {
            this.path = path;
        }
    }

    @Override // com.facebook.react.uimanager.events.Event
    public void dispatch(RCTEventEmitter emitter) {
        Object[] params = {emitter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4288184)) {
            PatchProxy.accessDispatch(params, this, redirect, 4288184);
            return;
        }
        WritableMap eventData = Arguments.createMap();
        if (this.path == null) {
            // The key is tempImagePath even though this is a video result, so listeners read the
            // video path from that key. A null path still puts the key with a null value, so the
            // key is present either way.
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
        if (PatchProxy.isSupport(params, this, redirect, 5310531)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, 5310531);
        }
        // Returns the same literal as EVENT_NAME. If one is changed without the other, the
        // constant no longer matches the name that is actually dispatched.
        return "onVideoRecordResult";
    }
}
