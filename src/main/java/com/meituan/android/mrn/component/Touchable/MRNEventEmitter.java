package com.meituan.android.mrn.component.Touchable;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

/**
 * JS-side module that receives MRN component events (the newer path of {@link MTouchableEvent});
 * the JS runtime implements it, native code calls it through
 * {@code ReactContext.getJSModule(MRNEventEmitter.class)}.
 */
public interface MRNEventEmitter extends JavaScriptModule {

    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
