package com.meituan.msc.jse.bridge;

import org.json.JSONArray;

/**
 * Where the JS engine's calls into native modules go: a flushed queue of calls, one call, a synchronous call, and
 * a module's config.
 */
public interface IMessageInterface {
    void batchInvoke(String flushedQueueJson);

    void invoke(String moduleName, String methodName, JSONArray args);

    Object invokeSync(ICallFunctionContext context, String moduleName, String methodName, JSONArray args);

    JSONArray getConfig(String moduleName);
}
