package com.meituan.msc.jse.bridge;

import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;

import org.json.JSONArray;

/**
 * A JS engine that runs a program's service code: native code calls its modules' functions and callbacks,
 * evaluates scripts in it, and registers Java functions and a message interface for its calls back.
 */
public interface CatalystInstance extends JSFunctionCaller {
    void destroy();

    boolean isDestroyed();

    /** Lets through the calls held until the JS context is ready. */
    void notifyContextReady();

    /** Calls a method of a JS module synchronously; its result, or null. */
    String executeJSFunction(String moduleID, String methodID, String params);

    String executeListFunction(String moduleID, String methodID, String params, String invokeID, String dispatchTouchEventParams);

    <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface);

    void registerJSObject(String objectName, JavaFunctionsInterface function);

    void setGlobalVariableString(String key, String rawValue);

    void startCPUProfiling(String profileFilename, int duration);

    void stopCPUProfiling(String profileFilename, String traceType);

    String evaluateJavaScript(byte[] jsBundle, String sourceURL, String encryptKey, LoadJSCodeCacheCallback codeCacheCallback,
                              boolean crossPlatformOptimize);

    String evaluateJSNative(String jsPath, String sourceURL, String encryptKey, String codeCachePath, String codeCacheName,
                            boolean checkCache, LoadJSCodeCacheCallback codeCacheCallback, boolean crossPlatformOptimize);

    void changeV8InspectorName(String inspectorName);

    int bizCacheAdd(String pagePath, String nativeJsonData);

    void registerJavaCallback(String funcName, JavaCallback javaCallback);

    void setMessageInterface(IMessageInterface messageInterface);

    ReactQueueConfiguration getReactQueueConfiguration();

    void invokeCallback(int callbackID, JSONArray arguments);

    void invokeCallback(int callbackID, NativeArray arguments);

    void handleMemoryPressure(int level);

    long getMemoryUsage();

    void garbageCollect();

    String getName();

    long getJSRuntimePtr();
}
