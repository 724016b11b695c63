/*
 * Receives data from a web view as a map with string keys.
 */
package com.meituan.msc.modules.page.render.webview;

import java.util.HashMap;

public interface WebViewDataListener {
    void onData(HashMap<String, Object> hashMap);
}
