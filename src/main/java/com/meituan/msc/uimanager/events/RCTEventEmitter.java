/*
 * JavaScript module through which native code sends events and touch lists to a page, identified
 * by getPageId; DoNotStrip keeps it from being stripped.
 */
package com.meituan.msc.uimanager.events;

import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.msc.jse.bridge.JavaScriptModule;
import com.meituan.msc.jse.bridge.WritableArray;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.jse.common.annotations.DoNotStrip;

@DoNotStrip
public interface RCTEventEmitter extends JavaScriptModule {
    int getPageId();

    void receiveEvent(int i, int i2, String str, @Nullable WritableMap writableMap);

    /**
     * This overload also passes the View the event came from; in both overloads the event map may
     * be null.
     */
    void receiveEvent(int i, int i2, String str, @Nullable WritableMap writableMap, View view);

    /**
     * Sends touch data as two WritableArrays under a string event name, together with a boolean
     * flag.
     */
    void receiveTouches(int i, String str, WritableArray writableArray, WritableArray writableArray2, boolean z);
}
