/*
 * Receives four int values whenever a web view's scroll position changes.
 */
package com.meituan.msc.modules.page.render.webview;

public interface WebViewScrollListener {
    void onScrollChanged(int i, int i2, int i3, int i4);
}
