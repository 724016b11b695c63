/*
 * Declares a boolean hook over a bridge method call's context, instance id, method name, method
 * id, arguments and promise, plus a failure notice with an int code.
 */
package com.meituan.doraemon.api.mrn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

public interface IMCFilterMethodListener {
    boolean filter(ReactApplicationContext reactContext, int instanceId, String methodName, String methodId, ReadableMap args, Promise promise);
    void onMethodInvokeFail(ReactApplicationContext reactContext, int instanceId, String methodName, String methodId, int ret);
}
