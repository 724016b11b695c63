/*
 * Empty marker type that is passed to listeners once a web view is ready.
 */
package com.meituan.msc.modules.page.render.webview;

public interface WebViewHandle {
}
