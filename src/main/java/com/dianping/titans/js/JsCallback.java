package com.dianping.titans.js;

import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * receives the answers of a bridge call made from native code (BridgeManager) instead of a page.
 */
public interface JsCallback {
    void jsCallback(JSONObject result);
}
