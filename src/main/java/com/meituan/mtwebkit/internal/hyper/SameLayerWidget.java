package com.meituan.mtwebkit.internal.hyper;

import com.meituan.mtwebkit.MTValueCallback;

/**
 * A native widget drawn in the same layer as the web page; it can run script in that page.
 */
public interface SameLayerWidget {

    void evaluateJavaScript(String script, MTValueCallback<String> resultCallback);
}
