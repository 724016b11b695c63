package com.meituan.msc.jse.bridge;

import org.json.JSONObject;

/**
 * The page's script module that takes data the native side reports about the page (timings of its rendering).
 */
public interface PageData extends JavaScriptModule {
    void onNativeDataChange(JSONObject data);
}
