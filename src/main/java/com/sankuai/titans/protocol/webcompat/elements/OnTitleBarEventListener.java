package com.sankuai.titans.protocol.webcompat.elements;

import org.json.JSONObject;

/**
 * Told of what happens on a title bar (a button tapped, a tab switched), as the page gets it.
 */
public interface OnTitleBarEventListener {
    void onEvent(JSONObject event);
}
