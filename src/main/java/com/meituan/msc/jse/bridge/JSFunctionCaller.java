package com.meituan.msc.jse.bridge;

import org.json.JSONArray;

/**
 * Calls a method of a JS module with its arguments.
 */
public interface JSFunctionCaller {
    void callFunction(String module, String method, JSONArray arguments);
}
