/*
 * Sends the file path of a taken photo to the JavaScript side as the "onTakePhotoResult" event for
 * one view. The path is kept from the constructor, and dispatch puts it into a map under
 * "tempImagePath" and passes it to the RCTEventEmitter together with the view tag. Both methods
 * check PatchProxy first and defer to a patch when one is present.
 */
package com.meituan.doraemon.reactpackage.views.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TakeCameraResultEvent extends Event<TakeCameraResultEvent> {

    public static final String EVENT_NAME = "onTakePhotoResult";

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Path passed in at construction, possibly null; it is left unset when a patch takes over the
     * constructor, which makes dispatch report null.
     */
    protected String path;

    public TakeCameraResultEvent(int viewTag, String path) {
        super(viewTag);
        Object[] args = {viewTag, path};
        ChangeQuickRedirect redirect = TakeCameraResultEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "26a3dc95a71670d9a8d205c5a709346b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "26a3dc95a71670d9a8d205c5a709346b");
            return;
        }
        // Assigned only after the patch check, so when a patch handles construction this field is
        // not written here.
        this.path = path;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] args = {rctEventEmitter};
        ChangeQuickRedirect redirect = TakeCameraResultEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "60e043e4bb459960074adb1356e4f75d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "60e043e4bb459960074adb1356e4f75d");
            return;
        }
        WritableMap event = Arguments.createMap();
        // The null branch uses putNull so every payload carries the tempImagePath key, with null
        // standing for an absent path.
        if (path == null) {
            event.putNull("tempImagePath");
        } else {
            event.putString("tempImagePath", path);
        }
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
