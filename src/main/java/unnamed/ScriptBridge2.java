/*
 * Both methods carry @JavascriptInterface, which Android requires before WebView page JavaScript
 * may call them.
 */
package unnamed;

import android.webkit.JavascriptInterface;

/**
 * JSBridge - JS 代码桥接
 */
public interface ScriptBridge2 extends JsInvokeBridge {

    /**
     * 注入 js 模块
     */
    @JavascriptInterface
    String importScripts(String fullPath, String script);

    @Override
    @JavascriptInterface
    String invoke(String className, String methodName, String args);

}
