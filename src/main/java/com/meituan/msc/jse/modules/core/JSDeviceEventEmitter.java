/*
 * JavaScript module interface that sends a named event, with optional data, through emit.
 */
package com.meituan.msc.jse.modules.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.msc.jse.bridge.JavaScriptModule;

public interface JSDeviceEventEmitter extends JavaScriptModule {
    void emit(@NonNull String eventName, @Nullable Object data);
}
