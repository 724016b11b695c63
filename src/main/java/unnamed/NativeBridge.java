/*
 * String-in, string-out methods that a WebView can expose to page JavaScript, each marked
 * @JavascriptInterface.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public interface NativeBridge {
    @JavascriptInterface
    String getNativeModuleConfig(String moduleName);

    @JavascriptInterface
    String nativeCallSyncHook(String moduleName, String methodName, String args);

    @JavascriptInterface
    void nativeFlushQueueImmediate(String queueJson);
}
