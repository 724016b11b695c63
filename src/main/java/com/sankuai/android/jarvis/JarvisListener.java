/*
 * Callback pair: one method receives a text message, the other a parameter map.
 */
package com.sankuai.android.jarvis;

import java.util.Map;

public interface JarvisListener {
    void onMessage(String message);

    void onParams(Map<String, Object> params);
}
